/*
 * Builds a single row view for one news or blog article. The layout with an image is picked when
 * the article has related media, and the date, title, author and a justified body excerpt are
 * filled in. The thumbnail is loaded from the first media path. The share icon logs an analytics
 * event labelled by the noticias flag and shares the title with the article URL.
 */
package com.soldania.eurunners.modelo.adaptador;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.UtilAnalytics;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.rest.bean.BeanRssNoticias;
import com.soldania.eurunners.modelo.thumb.ImageLoader;

public class AdaptadorListViewNoticia2
{	
    /**
     * Static, so each constructor call replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater = null;
    private BeanRssNoticias.BeanListArticle data;       
    private ImageLoader imageLoader;    
    private String url;
    private Herramienta herramienta;
    /**
     * True selects the news-list share label; false selects the blog share label.
     */
    private boolean noticias;
    
    public AdaptadorListViewNoticia2(LayoutInflater infla,BeanRssNoticias.BeanListArticle bean,boolean noticias)
    {
        data = bean;
        inflater = infla;
        imageLoader=new ImageLoader(ActividadMain.actividadMain);  
        herramienta = new Herramienta(ActividadMain.actividadMain);
        this.noticias=noticias;
    }
	    

	public View getView(){
		
		ViewHolder holder= new ViewHolder();;
		
		View vi = null;
		
		// Non-empty related media selects the image layout and sets holder.img. Otherwise
		// holder.img stays null, which the image step checks before loading.
		if(data.getRelated_media().size()>0){
			
			 vi= inflater.inflate(R.layout.listview_row_noticia, null);
			 holder.img=(ImageView) vi.findViewById(R.id.thumbNoticia);
			 
		 }else{
			 
			 vi= inflater.inflate(R.layout.listview_row_noticia_no_image, null);
			 
			 }
		
		holder.fecha=(TextView) vi.findViewById(R.id.textViewNoticiaFecha);
		holder.autor=(TextView) vi.findViewById(R.id.textViewNoticiaAutor);
		holder.titulo=(TextView) vi.findViewById(R.id.textViewNoticiaTitulo);
		holder.noticia=(TextView) vi.findViewById(R.id.textViewNoticia);
		holder.imagenCompartir=(ImageView) vi.findViewById(R.id.imagenCompartir);
		holder.webViewNoticia=(WebView) vi.findViewById(R.id.webViewNoticia);
		vi.setTag(holder);	
		
		holder=(ViewHolder)vi.getTag();
		
		holder.fecha.setText(herramienta.getFechaNoticia(data.getPublish_date()));
		
		holder.titulo.setText(data.getTitle().trim());
		
		// setTextSize(float) takes scaled pixels, so the title is 17sp whatever the layout
		// declares.
		holder.titulo.setTextSize(17);
		
		// The first author's name is used. If there are no authors, the first media item's author
		// is used. With neither, the layout's default text stays.
		if(data.getAuthors().size()>0){
			holder.autor.setText(data.getAuthors().get(0).getName());
			}else if(data.getRelated_media().size()>0){
			holder.autor.setText(data.getRelated_media().get(0).getAuthor().getName());
			}
		
		if(data.getRelated_media().size()>0){
			// The prefix is the eurunners.server system property or the fixed default host, and
			// the media path is appended with no separator. A path of "/img/a.jpg" therefore
			// becomes the prefix followed by "/img/a.jpg".
			url=System.getProperty("eurunners.server", "http://cdn.diario.example")+data.getRelated_media().get(0).getPath();			
			if(holder.img!=null){
			imageLoader.DisplayImage(url, holder.img);	
			}			
		} 
		
		 holder.imagenCompartir.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if(noticias){
						UtilAnalytics.setupEvent(R.string.actionShare, R.string.shareListadoNoticicas, ActividadMain.actividadMain.getResources().getString(R.string.shareListadoNoticicas));
					}else{
						UtilAnalytics.setupEvent(R.string.actionShare, R.string.shareListadoBlog42KM, ActividadMain.actividadMain.getResources().getString(R.string.shareListadoBlog42KM));
					}
					// The article's relative url is appended to the fixed site prefix and placed
					// after the share text built from the title.
					String url="http://www.diario.example/"+data.getUrl();
					herramienta.compartir( herramienta.getShare42Kilometros(data.getTitle())+" "+url);				
				}
			});
		
		// The body is trimmed, passed through getTextListado and then justified into the WebView.
		herramienta.justifyTexto(holder.webViewNoticia, herramienta.getTextListado(data.getBody().trim()));
		
		herramienta.setFuenteDinRegular(holder.fecha);
		herramienta.setFuenteDinRegular(holder.autor);		
		herramienta.setFuenteDinRegular(holder.noticia);
		herramienta.setFuenteDinBold(holder.titulo);	
		
		return vi;
    }

    public static class ViewHolder{    	
    	TextView  TextViewDescripcionSeccion,
    			  fecha,
    	          autor,
    	          titulo,
    	          noticia;
    	ImageView img,imagenCompartir;    	
    	WebView webViewNoticia;
    }    
}
