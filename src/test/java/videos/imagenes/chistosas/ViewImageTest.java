/*
 * Robolectric tests for ViewImage, fed by a local HTTP server that serves one small PNG for the
 * whole class. Each test builds a fresh activity pointed at that address. shownImage waits for the
 * downloaded bitmap, tap picks menu items by id, and tapNotif checks one toggle of the
 * notification preference.
 */
package videos.imagenes.chistosas;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ActivityChooserModel;
import android.widget.ShareActionProvider;

import com.botijonline.foodfatcarboprotein.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewImageTest {

	static String url;
	ViewImage activity;

	// Serves a PNG 6 pixels wide on 127.0.0.1
	@BeforeClass
	public static void serve() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 6x4 image: width 6 is what the tests look for, both in the view and in the saved JPEG.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system choose a free port, which is read back to build url.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/img.png", exchange -> {
			// Sending the exact length lets the client know where the body ends before close.
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
	}

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ViewImage.class, new Intent().putExtra("url", url)).setup().get();
	}

	Bitmap shownImage() throws InterruptedException {
		// Polls up to 200 times. Each pass sleeps 20 ms of real time for the download thread, then
		// runs the main looper so the posted setImageBitmap can happen. That gives about 4 s
		// before the line below throws on a missing bitmap.
		for (int i = 0; i < 200 && !(activity.img.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		return ((BitmapDrawable) activity.img.getDrawable()).getBitmap();
	}

	// Chooses a menu item as a user's tap does
	void tap(int id) {
		// Goes through the window's options panel, as a real tap does, then idles so posted work
		// such as toasts and dialogs has run.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void showsTheImageAtTheUrl() throws Exception {
		assertEquals(6, shownImage().getWidth());
	}

	@Test
	public void sharesTheSavedJpeg() throws Exception {
		shownImage();
		// The JPEG is read only after a further idle, so work queued after the image appeared has
		// run.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		File jpg = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + url.hashCode() + ".jpg");
		assertEquals(6, BitmapFactory.decodeFile(jpg.getPath()).getWidth());
		// Reads the intent handed to the share provider through its history model, since that is
		// where ShareActionProvider keeps it.
		Intent share = ActivityChooserModel.get(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(jpg), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	// A failed image is retried only until onDestroy
	@Test
	public void destroyStopsTheRetries() throws Exception {
		shownImage();
		// A second activity with an address other than the served one is created and destroyed at
		// once.
		Robolectric.buildActivity(ViewImage.class, new Intent().putExtra("url", url + "x")).setup().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		// After idling, a next task time of zero means nothing is left scheduled, so the destroyed
		// activity's retries were dropped.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void notifTurnsNotificationsOffAndOn() throws Exception {
		// The Menu the activity kept is read by reflection, because the test has no other way to
		// reach it.
		Field menuShare = ViewImage.class.getDeclaredField("menuShare");
		menuShare.setAccessible(true);
		MenuItem item = ((Menu) menuShare.get(activity)).findItem(R.id.action_notif);
		assertEquals(activity.getString(R.string.action_notif), item.getTitle().toString());
		// The first tap stores "1" and switches the title to action_notifon; the second stores an
		// empty string and restores action_notif.
		tapNotif(item, "1", R.string.msgNotifsOff, R.string.action_notifon);
		tapNotif(item, "", R.string.msgNotifsOn, R.string.action_notif);
	}

	void tapNotif(MenuItem item, String notifsoff, int msg, int title) {
		tap(R.id.action_notif);
		// Both the preferences file and the key inside it are named notifsoff.
		assertEquals(notifsoff, activity.getSharedPreferences("notifsoff", Context.MODE_PRIVATE).getString("notifsoff", null));
		assertEquals(activity.getString(msg), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(title), item.getTitle().toString());
	}

	@Test
	public void puntuarOpensTheStorePage() {
		tap(R.id.action_puntuar);
		// Clicks the positive button of the dialog the menu item raised, then idles so the
		// resulting intent is recorded.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
	}

	@Test
	public void salirFinishes() {
		tap(R.id.action_salir);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void inicioOpensMainActivityPyc() {
		tap(R.id.action_inicio);
		assertEquals(MainActivityPyc.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
