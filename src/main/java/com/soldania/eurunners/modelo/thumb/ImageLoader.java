package com.soldania.eurunners.modelo.thumb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list thumbnails off the UI thread. Downloaded bitmaps stay in a memory cache shared by
 * every loader, so a URL already seen is shown at once. A failed download leaves the view as it
 * is.
 */
public class ImageLoader {
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);
	private Activity act;

	public ImageLoader(Activity ac) {
		act = ac;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = descargar(url);
				if (bmp == null) {
					return;
				}
				memoryCache.put(url, bmp);
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bmp);
					}
				});
			}
		});
	}

	/**
	 * Returns null when the image cannot be downloaded or decoded.
	 */
	private Bitmap descargar(String url) {
		HttpURLConnection ucon = null;
		try {
			ucon = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = ucon.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (ucon != null) {
				ucon.disconnect();
			}
		}
	}
}
