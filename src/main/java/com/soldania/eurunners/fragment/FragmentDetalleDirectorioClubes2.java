/*
 * Builds the detail view for one running club from the bean given to the constructor, filling a
 * single inflated layout in getVista. Each optional field (Facebook, contact, picture, phone,
 * email, website, Twitter) is checked for null or blank text. A present value is written and often
 * made clickable; an absent one hides its whole container row. Web links share listenerHttp, which
 * reads its target URL from the tapped view's tag, so each link view gets its tag before its
 * listener. listenerHttp also relies on the Herramienta field that getVista creates.
 */
package com.soldania.eurunners.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRunnerClub;
import com.soldania.eurunners.modelo.thumb.DownloadImagenDetalle;

public class FragmentDetalleDirectorioClubes2 extends Fragment {

	private BeanRunnerClub.Data.RunnerClubs bean;
	private Herramienta herramienta;
	private ImageView img;
	private DownloadImagenDetalle downImg;

	public FragmentDetalleDirectorioClubes2(BeanRunnerClub.Data.RunnerClubs b) {
		bean = b;
	}

	/**
	 * Inflates without a parent, and savedInstanceState is never read. Each call creates a new
	 * Herramienta bound to ActividadMain.actividadMain and replaces the field that listenerHttp
	 * uses at click time.
	 */
	public View getVista(LayoutInflater inflater, Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.eurunner_detalle_directorio_clubes, null);

		herramienta = new Herramienta(ActividadMain.actividadMain);

		img = (ImageView) rootView
				.findViewById(R.id.imageViewRunnerClubDetalle);

		// Contenedores LinearLayout
		LinearLayout contenedorImagenRunnerClubContacto = (LinearLayout) rootView
				.findViewById(R.id.contenedorImagenRunnerClubContacto);

		LinearLayout contenedorImagenRunnerClub = (LinearLayout) rootView
				.findViewById(R.id.contenedorImagenRunnerClub);

		LinearLayout contenedorImagenRunnerClubTele = (LinearLayout) rootView
				.findViewById(R.id.contenedorImagenRunnerClubTele);

		LinearLayout contenedorImagenRunnerClubCorreo = (LinearLayout) rootView
				.findViewById(R.id.contenedorImagenRunnerClubCorreo);

		LinearLayout contenedorImagenRunnerClubPagina = (LinearLayout) rootView
				.findViewById(R.id.contenedorImagenRunnerClubPagina);

		LinearLayout contenedorImagenRunnerClubTwitter = (LinearLayout) rootView
				.findViewById(R.id.contenedorImagenRunnerClubTwitter);

		LinearLayout contenedorImagenRunnerClubFacebook = (LinearLayout) rootView
				.findViewById(R.id.contenedorImagenRunnerClubFacebook);

		TextView textNameClub = (TextView) rootView
				.findViewById(R.id.textViewNameClub);

		WebView WebViewRunnerClubDescripcion = (WebView) rootView
				.findViewById(R.id.WebViewRunnerClubDescripcion);

		TextView WebViewContacto = (TextView) rootView
				.findViewById(R.id.WebViewContacto);

		TextView WebViewContactoDescricion = (TextView) rootView
				.findViewById(R.id.WebViewContactoDescricion);

		TextView WebViewTelefono = (TextView) rootView
				.findViewById(R.id.WebViewTelefono);

		TextView WebViewTelefonoDescripcion = (TextView) rootView
				.findViewById(R.id.WebViewTelefonoDescripcion);

		TextView WebViewEmail = (TextView) rootView
				.findViewById(R.id.WebViewEmail);

		TextView WebViewEmailDescripcion = (TextView) rootView
				.findViewById(R.id.WebViewEmailDescripcion);

		TextView WebViewEmailPaginaWeb = (TextView) rootView
				.findViewById(R.id.WebViewEmailPaginaWeb);

		TextView WebViewEmailPaginaWebDescripcion = (TextView) rootView
				.findViewById(R.id.WebViewEmailPaginaWebDescripcion);

		TextView WebViewFacebook = (TextView) rootView
				.findViewById(R.id.WebViewFacebook);

		TextView WebViewFacebookDescripcion = (TextView) rootView
				.findViewById(R.id.WebViewFacebookDescripcion);

		TextView WebViewTwitter = (TextView) rootView
				.findViewById(R.id.WebViewTwitter);

		TextView WebViewTwitterDescripcion = (TextView) rootView
				.findViewById(R.id.WebViewTwitterDescripcion);

		WebViewRunnerClubDescripcion.setBackgroundColor(Color.parseColor("#F1F1F1")); // Establecemos el color de fondo
		// The same light grey as the description WebView is applied to every label and value view
		// so the rows match it.
		WebViewContacto.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewContactoDescricion.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewTelefono.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewTelefonoDescripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewEmail.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewEmailDescripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewEmailPaginaWeb.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewEmailPaginaWebDescripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewFacebook.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewFacebookDescripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewTwitter.setBackgroundColor(Color.parseColor("#F1F1F1"));
		WebViewTwitterDescripcion.setBackgroundColor(Color.parseColor("#F1F1F1"));

		// Only the description is rendered as HTML-capable content, through
		// herramienta.justifyTexto into a WebView; every other field is a plain TextView.
		herramienta.justifyTexto(WebViewRunnerClubDescripcion,
				bean.getDescription());

		herramienta.setFuenteDinRegular(WebViewRunnerClubDescripcion);

		herramienta.setFuenteDinProBold(WebViewEmailPaginaWeb);
		herramienta.setFuenteDinProBold(WebViewContacto);
		herramienta.setFuenteDinProBold(WebViewTelefono);
		herramienta.setFuenteDinProBold(WebViewEmail);
		herramienta.setFuenteDinProBold(WebViewFacebook);
		herramienta.setFuenteDinProBold(WebViewTwitter);

		herramienta.setFuenteDinRegular(WebViewEmailPaginaWebDescripcion);
		herramienta.setFuenteDinRegular(WebViewContactoDescricion);
		herramienta.setFuenteDinRegular(WebViewTelefonoDescripcion);
		herramienta.setFuenteDinRegular(WebViewEmailDescripcion);
		herramienta.setFuenteDinRegular(WebViewFacebookDescripcion);
		herramienta.setFuenteDinRegular(WebViewTwitterDescripcion);

		// Name

		if (bean.getName() != null && !bean.getName().trim().equals(""))
		{
			// With a null or blank name, the layout's own text for this view is kept and no font
			// is applied.
			textNameClub.setText(bean.getName());
			herramienta.setFuenteDinBold(textNameClub);
		}

		// FaceBook
		if(bean.getFacebook() != null && !bean.getFacebook().trim().equals(""))
		{
		contenedorImagenRunnerClubFacebook.setVisibility(View.VISIBLE);
		WebViewFacebookDescripcion.setText(bean.getFacebook());
		if (bean.getFacebook_uid() != null)
		{
			String url = "https://facebook.com/" + bean.getFacebook_uid();
			WebViewFacebookDescripcion.setTag(url);
			WebViewFacebookDescripcion.setOnClickListener(listenerHttp);
		}
		}

		else
		contenedorImagenRunnerClubFacebook.setVisibility(View.GONE);

		// Contact is shown trimmed and gets no click action; a null or blank contact hides its
		// row.
		if (bean.getContact() != null && !bean.getContact().trim().equals(""))
			WebViewContactoDescricion.setText(bean.getContact().trim());

		else
			contenedorImagenRunnerClubContacto.setVisibility(View.GONE);

		// Only a null URL hides the picture row; any other value is passed, with the ImageView and
		// the host activity, to DownloadImagenDetalle.
		if (bean.getThumb_url() != null)
		{
			downImg = new DownloadImagenDetalle(bean.getThumb_url(), img,
					getActivity());

			downImg.execute();
		} 
		else
		{
			contenedorImagenRunnerClub.setVisibility(View.GONE);
		}


		// phone1 takes priority, and phone2 is used only when phone1 is null or blank. For
		// example, phone1 "  " with phone2 "555" shows and dials 555; if both are missing, the
		// phone row is hidden.
		if (bean.getPhone1() != null && !bean.getPhone1().trim().equals(""))
		{
			WebViewTelefonoDescripcion.setText(bean.getPhone1());
			WebViewTelefonoDescripcion.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping starts ACTION_CALL with a tel: URI through the shared main activity,
					// re-reading phone1 from the bean at click time.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + bean.getPhone1()));
					ActividadMain.actividadMain.startActivity(intent);
				}
			});
		} 
		else if (bean.getPhone2() != null
				&& !bean.getPhone2().trim().equals(""))
		{
			WebViewTelefonoDescripcion.setText(bean.getPhone2());
			WebViewTelefonoDescripcion.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					   Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + bean.getPhone2()));
						ActividadMain.actividadMain.startActivity(intent);
				}
			});
		} 
		else
		{
			contenedorImagenRunnerClubTele.setVisibility(View.GONE);
		}

		if (bean.getEmail() != null && !bean.getEmail().trim().equals(""))
		{

			WebViewEmailDescripcion.setText(bean.getEmail());
			WebViewEmailDescripcion.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens a chooser for a mail message. The message/rfc822 type asks for
					// mail-capable apps, the club address is the only recipient, and the subject
					// is fixed.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { bean.getEmail() });
					intent.putExtra(Intent.EXTRA_SUBJECT, "Contacto");
					intent.setType("message/rfc822");
					ActividadMain.actividadMain.startActivity(Intent.createChooser(intent, "Send Email"));
				}
			});
		} 
		else
		{
			contenedorImagenRunnerClubCorreo.setVisibility(View.GONE);
		}

		if (bean.getWebsite() != null && !bean.getWebsite().trim().equals(""))
		{
			// The website is stored as the tag for listenerHttp and displayed unchanged; a scheme
			// is added only when the link is opened.
			String link = bean.getWebsite();
			WebViewEmailPaginaWebDescripcion.setTag(link);
			WebViewEmailPaginaWebDescripcion.setText(link);
			WebViewEmailPaginaWebDescripcion.setOnClickListener(listenerHttp);
		}

		else
			contenedorImagenRunnerClubPagina.setVisibility(View.GONE);


		if (bean.getTwitter() != null && !bean.getTwitter().trim().equals(""))
		{
			String enlace = "https://www.twitter.com/"
					+ bean.getTwitter().replace("@", "").trim();
			WebViewTwitterDescripcion.setTag(enlace);
			WebViewTwitterDescripcion.setText(bean.getTwitter().trim());
			WebViewTwitterDescripcion.setOnClickListener(listenerHttp);
		} 
		else
		    contenedorImagenRunnerClubTwitter.setVisibility(View.GONE);

		bean.getCity();
		bean.getDescription();
		UtilAnalytics.setupAppview(R.string.DetalleClub);
		return rootView;
	}

	// Abre en el navegador el enlace guardado en el tag de la vista
	OnClickListener listenerHttp = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String url = (String) v.getTag();
			Intent i = new Intent(Intent.ACTION_VIEW);
			if (!herramienta.tieneHttp(url)) {
				i.setData(Uri.parse("http://" + url));
			} else {
				i.setData(Uri.parse(url));
			}
			ActividadMain.actividadMain.startActivity(i);
		}
	};

	public FragmentDetalleDirectorioClubes2 getActividad() {
		return this;
	}

	public String getLinkCrop(int lenght, String stringLink, Boolean isEmail) {
		String linkEmail = "";
		if (isEmail)
			linkEmail = "<a style=\"color:black;text-decoration:none;\" href='mailto:"
					+ stringLink + "'>" + stringLink + "</a>";
		else
			linkEmail = "<a style=\"color:black;text-decoration:none;\" href='http://"
					+ stringLink + "'>" + stringLink + "</a>";
		return linkEmail;
	}

}
