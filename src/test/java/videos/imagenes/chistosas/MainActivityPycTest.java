/*
 * Robolectric tests for MainActivityPyc. The first seeds the database, launches the app through
 * its launch intent, checks that the stored address is listed, and checks that a tap opens it. The
 * second checks that an empty field only raises a toast. It then checks that a typed address is
 * stored, listed and opened. assertOpens pops the next started intent, so each call consumes one.
 */
package videos.imagenes.chistosas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.botijonline.foodfatcarboprotein.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import videos.imagenes.chistosas.rss.RssDataHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPycTest {

	static void assertOpens(Activity activity, String url) {
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewImage.class.getName(), opened.getComponent().getClassName());
		assertEquals(url, opened.getStringExtra("url"));
	}

	// Starts the app as the launcher does
	@Test
	public void startListsTheStoredAddresses() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		RssDataHelper myHelper = new RssDataHelper(app).openToWrite();
		myHelper.insert("http://a/1.jpg");
		myHelper.close();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolves the launcher activity from the manifest rather than naming MainActivityPyc, so
		// the test fails if that activity has no such list.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		ListView lista = activity.findViewById(R.id.lista);
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("http://a/1.jpg", lista.getAdapter().getItem(0));

		// No view and id 0 are passed; the listener only uses the position, so this still opens
		// row 0.
		lista.performItemClick(null, 0, 0);
		assertOpens(activity, "http://a/1.jpg");
	}

	@Test
	public void typedAddressesAreStoredListedAndOpened() {
		MainActivityPyc activity = Robolectric.buildActivity(MainActivityPyc.class).setup().get();
		EditText campo = activity.findViewById(R.id.url);
		activity.findViewById(R.id.ver).performClick();
		assertEquals(activity.getString(R.string.msgUrlVacia), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		campo.setText("http://a/1.jpg");
		activity.findViewById(R.id.ver).performClick();
		assertOpens(activity, "http://a/1.jpg");
		// Item 0 is the typed address because Ver reran listar after inserting, and each
		// Robolectric test starts with an empty database.
		assertEquals("http://a/1.jpg", activity.lista.getAdapter().getItem(0));
	}
}
