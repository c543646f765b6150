/*
 * Shows a dialog asking for a rating; its positive button opens the store page for this app's own
 * package through a market: address.
 */
package videos.imagenes.chistosas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.botijonline.foodfatcarboprotein.R;

/**
 * Asks the user to rate the app; the rate button opens the app's store page.
 */
public class AppRater {

	/**
	 * Needs a Context that can start an activity, because the intent built below carries no
	 * new-task flag.
	 */
	public static void showRateDialog(final Context mContext) {
		new AlertDialog.Builder(mContext)
			.setMessage(R.string.msgPuntuar)
			.setPositiveButton(R.string.action_puntuar, (dialog, which) -> mContext.startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()))))
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
