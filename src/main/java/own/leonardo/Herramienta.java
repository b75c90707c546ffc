package own.leonardo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Helpers that apply bundled asset fonts to views and load HTML text into WebViews.
 */
@SuppressLint("NewApi")
@TargetApi(14)
public class Herramienta {

	private Context ctx;
	private Context activity;
	

	/**
	 * Leaves the context null, so every method here that reads assets needs the Context
	 * constructor instead.
	 */
	public Herramienta() {
		
	}
	public Herramienta(Context ct) {
		this.activity=ct;
	}
	
	public void setFuenteBoton(Button b){
		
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
	@TargetApi(14)
	public void setFuenteView(View obj,String font){
		// Only the five listed asset names load a font. Any other name leaves custom_font null,
		// and that null is what gets applied. A null font string throws on trim().
		Typeface custom_font=null;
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

		      // These checks are not exclusive. A Switch is also a Button and a TextView, and an
		      // EditText is a TextView, so one view can receive several calls.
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
	
	// The text is inserted as markup, so any tags in it are rendered as HTML.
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
	 * Only text longer than 200 characters is cut, and always to its first 100. For example, 150
	 * characters stay as is, while 250 become 100. A null argument throws.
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
	
	
	/**
	 * Passing null as the MIME type and encoding leaves both to the WebView's defaults.
	 */
	public void setText(WebView view,String texto){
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
		
	retorno ="<html><head></head><body style='text-align: justify; text-justify: newspaper; -moz-text-align-last: justify;text-align-last: justify;'}</style><p>"+texto+"</p></body></html>";
	return retorno;
	}
}
