/*
 * Applies the app's bundled DIN fonts to views, wraps text in HTML for WebViews, and builds share
 * text, dates and short strings for the screens. Each font method loads its typeface from the
 * assets of the Context given to the constructor, so those methods and compartir need that
 * constructor. Dates in yyyy-MM-dd HH:mm:ss pass through one shared formatter with the Spanish
 * locale. The other helpers work only on their arguments.
 */
package com.soldania.eurunners.comun;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class Herramienta {

	private Context ctx;
	private Context activity;
	

	/**
	 * Leaves activity null, so asset loading and compartir cannot be used on an instance built
	 * this way.
	 */
	public Herramienta() {
		
	}
	public Herramienta(Context ct) {
		this.activity=ct;
	}
	
	public void setFuenteBoton(Button b){
		
		// Each call loads the typeface from assets again; nothing is cached between calls.
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
				 "fonts/DIN-Bold_0.otf");
		b.setTypeface(custom_font);
	}
	
	public void setFuenteDinBold(TextView txt){
		
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
			"fonts/DIN-Bold_0.otf");
		txt.setTypeface(custom_font);
	}

	
	public void setFuenteDinBold(WebView txt){
		
		txt.getSettings().setFixedFontFamily("fonts/DIN-Bold_0.otf");
	}
	
	public void setFuenteDinRegular(TextView txt){
		
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
			"fonts/DIN-Regular_0.otf");
		txt.setTypeface(custom_font);
	}
	
	public void setFuenteDinProBold(TextView txt){
		
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
			"fonts/DINPro-Bold_2.otf");
		txt.setTypeface(custom_font);
	}
	
	public void setFuenteDinProMedium2(TextView txt){
		
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
			"fonts/DINPro-Medium_2.otf");
		txt.setTypeface(custom_font);
	}
	
	public void setFuenteDinProRegular2(TextView txt){
		
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
			"fonts/DINPro-Regular_2.otf");
		txt.setTypeface(custom_font);
	}
	
	public void setFuenteDinRegular(WebView txt){
		
		txt.getSettings().setFixedFontFamily("fonts/DIN-Regular_0.otf");
	}
	
	public void setFuenteDinBoldViewObj(View obj){
		
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
			"fonts/DIN-Bold_0.otf");

	      // These checks are not exclusive. Switch extends Button, and Button and EditText extend
	      // TextView, so a Switch gets both its switch typeface and its label typeface, and a
	      // Button is set twice.
	      if(obj instanceof Switch)
	    	  ((Switch) obj).setSwitchTypeface(custom_font);
	      
	      if(obj instanceof Button)
	    	  ((Button) obj).setTypeface(custom_font);
	      
	      if(obj instanceof TextView)
	    	  ((TextView) obj).setTypeface(custom_font);
	    
	      if(obj instanceof EditText)
   	  	((EditText) obj).setTypeface(custom_font);
	      
	}
	
	public void setFuenteDinRegularVeiwObj(View obj){
		
		Typeface custom_font =Typeface.createFromAsset(activity.getAssets(),
			"fonts/DIN-Regular_0.otf");

	      if(obj instanceof Switch)
	    	  ((Switch) obj).setSwitchTypeface(custom_font);
	      
	      if(obj instanceof Button)
	    	  ((Button) obj).setTypeface(custom_font);
	      
	      if(obj instanceof TextView)
	    	  ((TextView) obj).setTypeface(custom_font);
	    
	      if(obj instanceof EditText)
    	  ((EditText) obj).setTypeface(custom_font);
	      
	}
	
	/**
	 * 
	 * @param obj --view a cambiar
	 * @param font --nombreFuente
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setFuenteView(View obj,String font){
		Typeface custom_font=null;
		// The name is matched after trimming, against five accepted asset names. Any other name
		// leaves custom_font null, and that null is passed on to the view.
		if(font.trim().equals("fonts/DIN-Bold_0.otf")){
			 custom_font =Typeface.createFromAsset(activity.getAssets(),
					 font);
		}
		if(font.trim().equals("fonts/DINPro-Bold_2.otf")){
			 custom_font =Typeface.createFromAsset(activity.getAssets(),
					 font);
		}
		if(font.trim().equals("fonts/DIN-Regular_0.otf")){
			 custom_font =Typeface.createFromAsset(activity.getAssets(),
					 font);
		}
		
		if(font.trim().equals("fonts/DINPro-Regular_2.otf")){
			 custom_font =Typeface.createFromAsset(activity.getAssets(),
					 font);
		}
		if(font.trim().equals("fonts/DINPro-Medium_2.otf")){
			 custom_font=Typeface.createFromAsset(activity.getAssets(),
						 font);
		}

		      if(obj instanceof Switch)
		    	  ((Switch) obj).setSwitchTypeface(custom_font);
		      
		      if(obj instanceof Button)
		    	  ((Button) obj).setTypeface(custom_font);
		      
		      if(obj instanceof TextView)
		    	  ((TextView) obj).setTypeface(custom_font);
		    
		     if(obj instanceof EditText)
	    	  ((EditText) obj).setTypeface(custom_font);
		      
	}
	
public void justifyTexto(WebView v,String texto){
	
	// The text is inserted into the body as is. The style turns links, bold and italics into plain
	// black normal-weight text with no margin or padding, and the body is justified.
	v.loadData("<html><head><style type=\"text/css\"> a, strong, i {font-weight: normal;"
			+ 
			"text-decoration: none;"+
			"color: black;"+ 
			"margin: 0;"+
			"padding: 0;"+ 
		"} </style></head><body style='text-align:justify'>" 
		+texto+
	"</body></Html>", "text/html; charset=utf-8", "utf-8");
}

public void centrarTexto(WebView v,String texto){
	
	// Same markup as justifyTexto, but the text sits in a centred paragraph.
	v.loadData("<html><head><style type=\"text/css\"> a, strong, i {font-weight: normal;"
			+ 
			"text-decoration: none;"+
			"color: black;"+ 
			"margin: 0;"+
			"padding: 0;"+ 
		"} </style></head><body><p ALIGN=center>" 
		+texto+
	"</p></body></Html>", "text/html; charset=utf-8", "utf-8");
}

public void leftText(WebView v,String texto){
	
	v.loadData("<html><head><style type=\"text/css\"> a, strong, i {font-weight: normal;"
			+ 
			"text-decoration: none;"+
			"color: black;"+ 
			"margin: 0;"+
			"padding: 0;"+ 
		"} </style></head><body><p ALIGN=left>" 
		+texto+
	"</p></body></Html>", "text/html; charset=utf-8", "utf-8");
}

	/**
	 * Any text longer than 200 characters ends as its first 100, whichever check fires first. A
	 * 1500-character text is cut to 100 at the first check, and the later checks then skip it.
	 * Text of 200 characters or fewer is returned unchanged. Null throws.
	 */
	public String getTextListado(String retorno ){
	
		if(  retorno.length() > 1000){
			retorno=	retorno.substring(0, 100);}
		if( retorno.length() > 500){
			retorno=	retorno.substring(0, 100);}
		
		if( retorno.length() > 300){
			retorno=	retorno.substring(0, 100);}
		if( retorno.length() > 200){
			retorno=	retorno.substring(0, 100);}
	return retorno;
	}
	
	
	public void setText(WebView view,String texto){
		// A null MIME type is treated by WebView as text/html, so texto is rendered as markup.
		view.loadData(texto, null, null);
	}
	
	public String getTextoJustificadoTextView(String texto){
		
		
	String retorno="<html>" +
			"<head>" +
			"<style>" +
			"div{" +
			"text-align: justify; " +
			"text-justify: inter-word;" +
			"}" +
			"</style>"+
			"</head>"+
			"<body><div>" +
			texto +
			"</div>" +
		"</body>" +
	"</html>";
		
	// This is the value returned: the text in a paragraph of a body whose style justifies every
	// line, the last one included.
	retorno ="<html><head></head><body style='text-align: justify; text-justify: newspaper; -moz-text-align-last: justify;text-align-last: justify;'}</style><p>"+texto+"</p></body></html>";
	return retorno;
	}

	/**
	 * Parses JSON text saved earlier (for example across a rotation) back into an object.
	 */
	public JsonObject getJsonObj(String json){
		JsonParser parser = new JsonParser();
		// Malformed JSON makes Gson throw, and valid JSON that is not an object, such as an array,
		// fails in getAsJsonObject.
		return parser.parse(json).getAsJsonObject();
	}
	
	/**
	 * Opens the system chooser to share the text as text/plain.
	 */
	public void compartir(String texto){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, texto);
		activity.startActivity(Intent.createChooser(intent, "Compartir"));
	}
	
	public String getShareNoticia(String titulo){
		return "Te comparto esta noticia: "+titulo;
	}
	
	public String getShare42Kilometros(String titulo){
		return "Te comparto este art\u00edculo de 42 KM: "+titulo;
	}
	
	/**
	 * The tip body may hold markup, so only its text is shared.
	 */
	public String getShareConsejo(String consejo){
		// fromHtml can add trailing line breaks for block tags, and trim removes them.
		return "Te comparto este consejo: "+Html.fromHtml(consejo).toString().trim();
	}
	
	public String getShareQuote(String frase, String autor){
		return "\""+frase+"\" - "+autor;
	}
	
	/**
	 * Dates arrive as yyyy-MM-dd HH:mm:ss. A date that cannot be read gives "".
	 */
	public String getFechaNoticia(String fecha){
		return formatearFecha(fecha, "dd 'de' MMMM 'de' yyyy");
	}
	
	public String getFechaResultado(String fecha){
		return formatearFecha(fecha, "dd/MM/yyyy");
	}
	
	/**
	 * Returns "weekday,day,month" in Spanish, e.g. "sábado,12,marzo", or "" when the date
	 * cannot be read.
	 */
	public String getFechaRaces(String fecha){
		return formatearFecha(fecha, "EEEE','dd','LLLL");
	}
	
	private String formatearFecha(String fecha, String patron){
		try {
			// parse reads only as much of the string as the pattern needs, so trailing characters
			// are ignored. Null or unreadable input lands in the catch.
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("es", "ES"));
			Date d = fmt.parse(fecha);
			// Month and weekday names come out in Spanish, in the form the formatter gives for the
			// es-ES locale.
			return new SimpleDateFormat(patron, new Locale("es", "ES")).format(d);
		} catch (Exception e) {
			return "";
		}
	}
	
	public String getPrimeraLetraMayuscula(String texto){
		if(texto.length() == 0){
			return texto;
		}
		// Only the first character changes, using the default locale: "hola" gives "Hola". The
		// empty check above avoids substring failing on "".
		return texto.substring(0, 1).toUpperCase()+texto.substring(1);
	}
	
	/**
	 * True when the address already starts with http:// or https://.
	 */
	public boolean tieneHttp(String url){
		String u = url.trim().toLowerCase();
		return u.startsWith("http://") || u.startsWith("https://");
	}
	
	/**
	 * Dims the touched view as press feedback. Unless it is to stay dimmed, it is restored
	 * after a moment. A null view is ignored.
	 */
	public void setClickShadow(final View v, boolean permanente){
		if(v == null){
			return;
		}
		v.setAlpha(0.5f);
		if(!permanente){
			// The restore runs on the view's thread after 400 ms and sets alpha to 1, not to any
			// alpha the view had before.
			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					v.setAlpha(1f);
				}
			}, 400);
		}
	}
	
	/**
	 * Returns the first n words of the text, separated by single spaces.
	 */
	public String getFirstWords(String texto, int n){
		// The default delimiters are space, tab, newline, carriage return and form feed, so runs
		// of them collapse. "a  b\nc d" with n=3 gives "a b c". An n of 0 or less gives "", and
		// fewer words than n returns them all.
		StringTokenizer t = new StringTokenizer(texto);
		StringBuilder retorno = new StringBuilder();
		for (int i = 0; i < n && t.hasMoreTokens(); i++) {
			if(i > 0){
				retorno.append(" ");
			}
			retorno.append(t.nextToken());
		}
		return retorno.toString();
	}
}
