/*
 * Shows one news item or article in detail and lets the user share it. The noticia flag passed to
 * the constructor selects the analytics screen name, the share analytics event and the share text
 * template. The bean supplies title, body, channel, date, authors and the first related media
 * item. The picture comes from bytes already held by the bean when present; otherwise it is
 * downloaded.
 */
package com.soldania.eurunners.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRssNoticias;
import com.soldania.eurunners.modelo.thumb.DownloadImagenDetalle;

public class FragmentDetalleNoticia extends Fragment {

	private BeanRssNoticias.BeanListArticle bean;
	private Herramienta herramienta;
	private boolean noticia;
	private ImageView compartir;
	private DownloadImagenDetalle domwIm;
	private Context ctx;
	private String url;

	public FragmentDetalleNoticia(BeanRssNoticias.BeanListArticle b, boolean detalleNoticia,
			Context ctx) {
		bean = b;
		// This Herramienta has no activity attached; onCreateView replaces it with one bound to
		// ActividadMain.actividadMain before any use.
		herramienta = new Herramienta();
		noticia = detalleNoticia;
		this.ctx=ctx;
	}

	/**
	 * Leaves bean null and noticia false.
	 */
	public FragmentDetalleNoticia() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (noticia)
			UtilAnalytics.setupAppview(R.string.DetalleNoticia);

		else
			UtilAnalytics.setupAppview(R.string.DetalleArticulo42KM);

		View rootView = inflater.inflate(R.layout.eurunner_detalle_noticia,
				null);

		LinearLayout linearLayoutShare = (LinearLayout) rootView
				.findViewById(R.id.linearLayoutShare);
		final TextView textViewNoticiaDetalleCategoria = (TextView) rootView
				.findViewById(R.id.textViewNoticiaDetalleCategoria);
		final TextView textViewNoticiaDetalleFecha = (TextView) rootView
				.findViewById(R.id.textViewNoticiaDetalleFecha);
		final TextView textViewNoticiaDetalleAutor = (TextView) rootView
				.findViewById(R.id.textViewNoticiaDetalleAutor);
		final TextView textViewNoticiaDetalleTitulo = (TextView) rootView
				.findViewById(R.id.textViewNoticiaDetalleTitulo);
		TextView textViewNoticiaDetalle = (TextView) rootView
				.findViewById(R.id.textViewNoticiaDetalle);
		final ImageView imageViewNoticiaDetalle = (ImageView) rootView
				.findViewById(R.id.imageViewNoticiaDetalle);
		
		
		WebView webVi = (WebView) rootView.findViewById(R.id.webViewDetalleNoticia);
		
		webVi.setBackgroundColor(Color.parseColor("#F1F1F1"));
		herramienta = new Herramienta(ActividadMain.actividadMain);
		compartir = (ImageView) rootView.findViewById(R.id.imageViewCompartir);
		// The share text is built only on tap: herramienta's news or article template applied to
		// the title, then a space and a URL made by appending bean.getUrl() to a fixed site base.
		linearLayoutShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (noticia) {
					UtilAnalytics.setupEvent(R.string.actionShare,
							R.string.shareDetalleNoticia,
							ActividadMain.actividadMain.getResources()
									.getString(R.string.shareDetalleNoticia));

				} else {
					UtilAnalytics
							.setupEvent(
									R.string.actionShare,
									R.string.shareDetalleArticulo42KM,
									ActividadMain.actividadMain
											.getResources()
											.getString(
													R.string.shareDetalleArticulo42KM));
				}
				String compartir = "";
				if (noticia)
					compartir = herramienta.getShareNoticia(bean.getTitle());
				else
					compartir = herramienta.getShare42Kilometros(bean
							.getTitle());

				String url = "http://www.diario.example/" + bean.getUrl();
				compartir = compartir + " " + url;
				herramienta.compartir(compartir);
				
			}
		});

		// The image URL joins the eurunners.server system property, or its default when unset,
		// with the path of the first related media item. Bytes already on the bean are decoded and
		// shown directly, skipping the download.
		if (bean.getRelated_media().size() > 0) {
			url = System.getProperty("eurunners.server", "http://cdn.diario.example")
					+ bean.getRelated_media().get(0).getPath();
			if (bean.getBytes() != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bean.getBytes(),
						0, bean.getBytes().length);
				imageViewNoticiaDetalle.setImageBitmap(bitmap);
				imageViewNoticiaDetalle.setVisibility(View.VISIBLE);
			} else {
				domwIm = new DownloadImagenDetalle(url,
						imageViewNoticiaDetalle, getActivity());

				domwIm.execute();
			}
		}

		// The author comes from the first listed author, falling back to the first related media
		// item's author; with neither, the layout's own text remains.
		if (bean.getAuthors().size() > 0)
			textViewNoticiaDetalleAutor.setText(bean.getAuthors().get(0)
					.getName());
		else {
			if (bean.getRelated_media().size() > 0) {
				textViewNoticiaDetalleAutor.setText(bean.getRelated_media()
						.get(0).getAuthor().getName());
			}
		}
		textViewNoticiaDetalleCategoria.setText(bean.getChannel().getName());

		herramienta.setFuenteDinBold(textViewNoticiaDetalleCategoria);

		textViewNoticiaDetalleFecha.setText(herramienta.getFechaNoticia(bean
				.getPublish_date()));

		herramienta.setFuenteDinBold(textViewNoticiaDetalleFecha);
		textViewNoticiaDetalleTitulo.setText(bean.getTitle());

		// The body is rendered into the WebView through justifyTexto, while textViewNoticiaDetalle
		// only receives a font here.
		herramienta.justifyTexto(webVi, bean.getBody());
		herramienta.setFuenteDinRegular(textViewNoticiaDetalle);
		herramienta.setFuenteDinBold(textViewNoticiaDetalleTitulo);
		herramienta.setFuenteDinRegular(textViewNoticiaDetalleAutor);

		return rootView;
	}

}
