/*
 * Builds the detail view for one recommendation. The image is downloaded in the background when a
 * URL exists, and the body is shown both in a TextView and justified in a WebView. A share row
 * logs an analytics event, then hands the body to the share helper. onCreateVista is not the
 * framework's onCreateView, so callers must invoke it themselves; it also records a screen view.
 */
package com.soldania.eurunners.fragment;

import android.app.Fragment;
import android.os.Bundle;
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
import com.soldania.eurunners.modelo.thumb.DownloadImagenDetalle;

public class FragmentDetalleConsejo extends Fragment {
	private BeanRecommendationListing.Data.Recomendations recomendation;
	private Herramienta herramienta;

	public FragmentDetalleConsejo(BeanRecommendationListing.Data.Recomendations recomendation) {
		this.recomendation = recomendation;
	}

	/**
	 * This constructor leaves recomendation null, so onCreateVista then returns null.
	 */
	public FragmentDetalleConsejo(){
		
	}
	
	public View onCreateVista(LayoutInflater inflater, Bundle savedInstanceState) {
		View rootView=null;
		if (recomendation != null) {
			// The layout is inflated without a parent, so the root's layout parameters are not
			// applied until a caller attaches the view.
			rootView = inflater.inflate(R.layout.eurunner_detalle_recomendation, null);

			ImageView img = (ImageView) rootView.findViewById(R.id.imageViewDetalleRecomendation);

			if(recomendation.getImage_url()!=null){
				new DownloadImagenDetalle(recomendation.getImage_url(), img, ActividadMain.actividadMain).execute();
			}else{
				img.setVisibility(View.GONE);
			}

			LinearLayout linearLayoutShare = (LinearLayout)rootView.findViewById(R.id.linearLayoutShareConsejo);
			TextView body = (TextView) rootView.findViewById(R.id.textViewDetalleRecomendation);
			body.setText(recomendation.getBody());

			// A new Herramienta is made on each build and kept in the field, which the share
			// listener reads when clicked.
			herramienta=new Herramienta(ActividadMain.actividadMain);
			herramienta.setFuenteDinRegular(body);

			linearLayoutShare.setOnClickListener(new View.OnClickListener() {                    
				@Override
				public void onClick(View v) {
					// Category and action are resource ids, and the label is the text of that same
					// shareDetalleConsejo string.
					UtilAnalytics.setupEvent(R.string.actionShare, R.string.shareDetalleConsejo, ActividadMain.actividadMain.getResources().getString(R.string.shareDetalleConsejo));
					herramienta.compartir(herramienta.getShareConsejo(recomendation.getBody()));
				}
			});

			WebView webVi=(WebView)rootView.findViewById(R.id.webViewDetalleConsejo);
			herramienta.justifyTexto(webVi, recomendation.getBody());
			herramienta.setFuenteDinRegular(webVi);

			//for Analytics
			UtilAnalytics.setupAppview(R.string.DetalleConsejo);
		}		
		return rootView;
	}

	public FragmentDetalleConsejo getActividad() {
		return this;
	}

}
