/*
 * Stand-in for android-smart-image-view's SmartImageView, which no registry here serves: an ImageView
 * that downloads an image off the UI thread and shows it on the UI thread.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {

	/**
	 * Only this constructor exists here, unlike the library's class, which also has one taking
	 * just a Context.
	 */
	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				handler.post(() -> setImageBitmap(bitmap));
			} catch (IOException e) {
				// The view stays empty when the address can't be read.
			}
		}).start();
	}
}
