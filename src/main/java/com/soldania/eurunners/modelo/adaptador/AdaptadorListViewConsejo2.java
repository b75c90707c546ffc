/*
 * Builds a single row view for one recommendation. The layout with a thumbnail is chosen when a
 * thumb URL is present. The first sentence of the body is justified into a WebView, the share area
 * fires an analytics event and then shares the body, and the thumbnail is loaded asynchronously
 * through ImageLoader.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRecommendationListing;
import com.soldania.eurunners.modelo.thumb.ImageLoader;

import java.util.StringTokenizer;

@SuppressLint("NewApi")
public class AdaptadorListViewConsejo2
{	
    /**
     * Static, so the latest constructor's inflater is used by every instance.
     */
    private static LayoutInflater inflater = null;
    private BeanRecommendationListing.Data.Recomendations data;
    private TextView contenido;
    private ImageLoader imageLoader;  
    private Herramienta h;
    public AdaptadorListViewConsejo2(LayoutInflater infla,BeanRecommendationListing.Data.Recomendations bean,Activity act)
    {
        data = bean;
        inflater = infla;
        imageLoader=new ImageLoader(ActividadMain.actividadMain);
        h= new Herramienta(act);      
    }
	    
	public View getView(){		
		View vi = null;		
		ViewHolder holder= new ViewHolder();;
		
		// vi is still null here, so this block runs on every call and a fresh row is inflated each
		// time.
		if(vi==null){
		// With a non-null thumb URL the image layout is used and holder.image is set. Otherwise
		// the no-image layout leaves holder.image null, which the thumb check further down relies
		// on.
		if(data.getThumb_url()!=null){
			vi = inflater.inflate(R.layout.listview_row_consejo, null);
			if(data.getThumb_url()!=null){
				holder.image=(ImageView) vi.findViewById(R.id.thumbConsejo);	
			}
			
		}else{
			vi = inflater.inflate(R.layout.listview_row_consejo_sin_imagen, null);
		}
			holder.imgCompartir=(ImageView)vi.findViewById(R.id.imageViewCompartir);
			holder.webViewConsejo=(WebView)vi.findViewById(R.id.webViewConsejo);
			holder.lineaShare=(LinearLayout)vi.findViewById(R.id.linearLayoutImgCompartir);			
					
			vi.setTag(holder);	
		}
		
		ImageView image;
		holder=(ViewHolder)vi.getTag();
				
		
		try {				
			// Splitting on "." and appending "." gives the first sentence: "Run slowly. Rest
			// well." yields "Run slowly.". A body with no token, such as an empty one or one made
			// only of dots, makes nextToken throw, and the catch falls back to the first 20 words.
			StringTokenizer t= new StringTokenizer(data.getBody(),".");				
			h.justifyTexto(holder.webViewConsejo, t.nextToken()+".");		
		} catch (Exception e) {
			h.justifyTexto(holder.webViewConsejo, h.getFirstWords(data.getBody().trim(),20));
		}
		
		h.setFuenteDinRegular(holder.webViewConsejo);		
		setContenido(holder.consejo);	
		image=holder.image;
		// The listener captures data, so each row shares its own recommendation body.
		holder.lineaShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				UtilAnalytics.setupEvent(R.string.actionShare, R.string.shareListadoConsejos, ActividadMain.actividadMain.getResources().getString(R.string.shareListadoConsejos));
				h.compartir(h.getShareConsejo(data.getBody()));				
			}
		});
			
		// A failure to start the image load is swallowed, so the row is still returned without a
		// thumbnail.
		try {
			if(data.getThumb_url()!=null){				
			imageLoader.DisplayImage(data.getThumb_url(), image);		
			}			
		} catch (Exception e) {}
		
		return vi;
	}

    private class ViewHolder{
    	
    	TextView  consejo;
    	ImageView image;
    	ImageView imgCompartir;
    	LinearLayout lineaShare;
    	WebView webViewConsejo;
    }
	
	public TextView getContenido() {
		return contenido;
	}

	public void setContenido(TextView contenido) {
		this.contenido = contenido;
	}    
}
