/*
 * Feeds a spinner with training plans read from data.results in a Gson JsonObject, with a "---"
 * row in front. Every position above 0 is shifted down by one into the results array. getCount
 * therefore returns the results size plus one, and getPosition adds one to the matched index. Rows
 * for real plans carry the plan's JsonObject as their tag, and the "---" row carries none.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AdaptadorSpinnerCalendarTraingPlan extends BaseAdapter{

	private LayoutInflater inflater;
	private Herramienta herramienta;
	private JsonObject obj;
	private String content="";
	
	public AdaptadorSpinnerCalendarTraingPlan(Activity context, int textViewResourceId, JsonObject objects) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		herramienta = new Herramienta(context);
		obj = objects;
		
		JsonArray copia=new JsonArray();
		JsonArray conNulo=new JsonArray();
		conNulo.add((JsonElement)null);
		
		// The constructor reads data.results without a guard, so a response lacking it throws
		// before the adapter exists.
		for(JsonElement e:obj.get("data").getAsJsonObject().getAsJsonArray("results"))
			copia.add(e);
		obj.get("data").getAsJsonObject().add("results", obj.get("data").getAsJsonObject().getAsJsonArray("results"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar_plan, null);

		TextView textView = (TextView) currView;
		herramienta.setFuenteView(textView, "fonts/DIN-Bold_0.otf");
		// Position 0 is a placeholder entry; real plans start at 1
		if(position != 0){
			// Position 3 reads results[2]; the header row at 0 never touches the array.
			content = obj.get("data").getAsJsonObject().getAsJsonArray("results").get(position-1).getAsJsonObject().get("name").getAsString();
			textView.setText(content);
			currView.setTag(obj.get("data").getAsJsonObject().getAsJsonArray("results").get(position-1).getAsJsonObject());
		}else{
			// This row sets no tag, so getTag on it returns null.
			textView.setText("---");
		}
		return currView;

	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar_plan, null);

		TextView textView = (TextView) currView;
		
		herramienta.setFuenteView(textView, "fonts/DIN-Bold_0.otf");
		if(position != 0){
			content = obj.get("data").getAsJsonObject().getAsJsonArray("results").get(position-1).getAsJsonObject().get("name").getAsString();
			textView.setText(content);
			currView.setTag(obj.get("data").getAsJsonObject().getAsJsonArray("results").get(position-1).getAsJsonObject());
		}else{
			textView.setText("---");
		}
		return currView;

	}

	@Override
	public int getCount() {
		try {
			// With three plans this returns 4, the "---" row plus three plans. Any failure reading
			// data.results gives 0 rows, without even the "---" row.
			return obj.get("data").getAsJsonObject().getAsJsonArray("results").size() + 1;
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
		int size=obj.get("data").getAsJsonObject().getAsJsonArray("results").size();
		int i=0;
		while(i<size && !obj.get("data").getAsJsonObject().getAsJsonArray("results").get(i).getAsJsonObject().get("name").getAsString().equals(name)){
			i+=1;
		}
		// A match is shifted up by one to line up with adapter positions. Example: names [A, B]
		// give 2 for "B", and an unknown name gives 0, which selects the "---" row.
		if(i==size)
			i=0;
		else
			i+=1;
		return i;
	}
}
