/*
 * Shows a list of integers in a training calendar spinner, each value drawn as plain text in DIN
 * Regular through Herramienta. getView and getDropDownView inflate the same layout and read the
 * same list, so the selected value and the open list look alike.
 */
package com.soldania.eurunners.modelo.adaptador.spn;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.Herramienta;

import java.util.List;

public class AdaptadorSpinnerTrainingInteger extends ArrayAdapter<Integer> {
	private LayoutInflater inflater;
	private Herramienta herramienta;
	private List<Integer> obj;

	public AdaptadorSpinnerTrainingInteger(Activity context, int textViewResourceId, List<Integer> objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		herramienta = new Herramienta(context);
		obj = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call inflates a new row and ignores convertView; the layout's root must be a
		// TextView for the cast below.
		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar, null);

		TextView textView = (TextView) currView;
		// Prepending "" turns the Integer into its decimal text, and a null entry into "null".
		// Passing the int itself to setText would make it a resource id.
		textView.setText(""+obj.get(position));
		herramienta.setFuenteView(textView, "fonts/DIN-Regular_0.otf");
		return currView;

	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar, null);

		TextView textView = (TextView) currView;
		textView.setText(""+obj.get(position));
		herramienta.setFuenteView(textView, "fonts/DIN-Regular_0.otf");
		return currView;

	}
}
