/*
 * Fetches an image over HTTP on a background thread and shows it in the given ImageView on the UI
 * thread. doInBackground stores the decoded bitmap in a field and returns true, or null when the
 * URL is malformed or reading fails. onPostExecute then reads that same field, so the two steps
 * share state through the instance and it shows the bitmap only for a true result.
 */
package com.soldania.eurunners.modelo.thumb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadImagenDetalle extends AsyncTask<Void, Void, Object> {
	private ImageView img;
	private String urlString;
	private Bitmap bmp ;
	private HttpURLConnection ucon;
	private InputStream is;
	
	public DownloadImagenDetalle(String elUrl, ImageView imge, Activity ac){
		urlString = elUrl;
		img = imge;
	}
	@Override
	protected Object doInBackground(Void... params) {
		try {
			URL url = new URL(urlString);
			ucon = (HttpURLConnection) url.openConnection();
			is = ucon.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			return true;

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Releases the connection and its stream here, so a task whose onPostExecute never
			// runs holds neither.
			if (ucon != null)
				ucon.disconnect();
		}
		// Reached only after a caught exception; returning null makes onPostExecute leave the view
		// as it was.
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The view becomes visible only after success.
		if (result != null && (Boolean) result) {
			img.setImageBitmap(bmp);
			img.setVisibility(View.VISIBLE);
		}
	}


}
