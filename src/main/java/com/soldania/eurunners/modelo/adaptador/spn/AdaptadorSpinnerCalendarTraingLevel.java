/*
 * Feeds a spinner with the training levels held in the "plan" array of a Gson JsonObject and shows
 * each entry's "name" in DIN Bold. Both views read the array on each call and tag the row with the
 * whole level object. getCount reports the array size, and getPosition maps a name back to its
 * index so a caller can preselect a level.
 */
package com.soldania.eurunners.modelo.adaptador.spn;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;
import com.google.gson.JsonObject;

public class AdaptadorSpinnerCalendarTraingLevel extends BaseAdapter {
	private LayoutInflater inflater;
	private Herramienta herramienta;
	/**
	 * Kept by reference and re-read on every call, so changes to its "plan" array show up on the
	 * next redraw.
	 */
	private JsonObject obj;
	/**
	 * Overwritten on each call before use, so nothing carries between rows through it.
	 */
	private String content="";
	
	public AdaptadorSpinnerCalendarTraingLevel(Activity context, int textViewResourceId, JsonObject objects) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		herramienta = new Herramienta(context);
		obj = objects;
		
		System.out.println();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar_plan, null);

		TextView textView = (TextView) currView;
		// Each entry must be an object with a string "name"; a non-object entry or a missing name
		// throws here.
		content = obj.getAsJsonArray("plan").get(position).getAsJsonObject().get("name").getAsString();
		textView.setText(content);
		herramienta.setFuenteView(textView, "fonts/DIN-Bold_0.otf");
		// Every level is a real entry, the first one too, so every row carries its tag.
		currView.setTag(obj.getAsJsonArray("plan").get(position).getAsJsonObject());
		return currView;

	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar_plan, null);

		TextView textView = (TextView) currView;
		content = obj.getAsJsonArray("plan").get(position).getAsJsonObject().get("name").getAsString();
		textView.setText(content);
		
		herramienta.setFuenteView(textView, "fonts/DIN-Bold_0.otf");
		currView.setTag(obj.getAsJsonArray("plan").get(position).getAsJsonObject());
		return currView;

	}

	@Override
	public int getCount() {
		try {
			// If "plan" is absent or not an array, the exception is caught and the spinner shows
			// no rows instead of crashing.
			return obj.getAsJsonArray("plan").size();
		} catch (Exception e) {
			System.out.println("");
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public int getPosition(String name) {
		// Unlike getCount this has no guard, so a missing "plan" array throws here.
		int size=obj.getAsJsonArray("plan").size();
		int i=0;
		while(i<size && !obj.getAsJsonArray("plan").get(i).getAsJsonObject().get("name").getAsString().equals(name)){
				i+=1;
			}
		// An unmatched name falls back to position 0, so a caller cannot tell the first level from
		// a miss. Example: names [A, B, C] give 1 for "B" and 0 for "Z".
		if(i==size)
			i=0;
		return i;
	}

}
