/*
 * Feeds a ListView with one row per string. Each getView call inflates the settings row layout,
 * puts the string at that position into its settingText view and applies the DIN Pro bold font
 * through a Herramienta built from the activity passed in. The row count is the array length, and
 * each item id is its position.
 */
package com.soldania.eurunners.modelo.actividad.settings.adaptador;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;

public class AdaptadorListViewSettings  extends BaseAdapter{
			
	  /**
	   * Static, so each constructor call replaces the inflater that every instance of this class
	   * uses.
	   */
	  private static LayoutInflater inflater=null;
	  private Herramienta herramienta;
	  private String[] strings;
	    public AdaptadorListViewSettings (LayoutInflater infla,Activity act,String[] strings) {
			        inflater = infla;						
			        herramienta= new Herramienta(act);			        
			        this.strings=strings;
			    }
	 
	    public int getCount() {
	        return strings.length;
	    }
	 
	    public Object getItem(int position) {
	        return null;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	 
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A new row is inflated on every call; convertView is not reused.
	        View view = inflater.inflate(R.layout.listview_row_settings, null);
        	TextView settingText= (TextView)view.findViewById(R.id.settingText);
	        settingText.setText(strings[position]);
	        
	        herramienta.setFuenteDinProBold(settingText);
	        	      
	        return view;
	    }
	
}
