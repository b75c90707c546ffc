/*
 * Sends each link the WebView would follow to an outside app instead of loading it in the view.
 * Single quotes are removed from the URL, both raw and as %27, and the result is started as an
 * ACTION_VIEW intent from the given activity.
 */
package com.soldania.eurunners.modelo.evento;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewOpenExternalBrowser extends WebViewClient{
	Activity actividad;
	public WebViewOpenExternalBrowser(Activity act){
		this.actividad=act;
	}
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		//quito comillas simples
		String cad=url.replace("'", "");
		cad=cad.replace("%27", "");

		Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(cad));
		if(actividad!=null){
			try {
				actividad.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				System.out.println("Ninguna app puede abrir la url: " + cad);
			}
		}else{
			System.out.println("ACtividad no encontrada! no se puede abrir url");
		}

		// Returning true makes the WebView treat the load as handled, even when no app opened the
		// link.
		return true;
	}
}
