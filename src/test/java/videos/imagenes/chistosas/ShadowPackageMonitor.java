/*
 * Gives PackageMonitor's register and unregister empty bodies under Robolectric, so code that
 * registers a monitor during tests runs without failing there.
 */
package videos.imagenes.chistosas;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import com.android.internal.content.PackageMonitor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: ShareActionProvider reaches PackageMonitor.register on SDK 35, which Robolectric 4.18.1 lacks.
 */
@Implements(value = PackageMonitor.class, isInAndroidSdk = false)
public class ShadowPackageMonitor {

	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}

	@Implementation
	protected void unregister() {
	}
}
