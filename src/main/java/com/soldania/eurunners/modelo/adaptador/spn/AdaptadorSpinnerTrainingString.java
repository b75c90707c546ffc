/*
 * Shows a list of strings in a training calendar spinner using the month layout and the DIN
 * Regular font set through Herramienta. Both views build the row the same way from the list kept
 * by the constructor, so positions map straight onto that list.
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

public class AdaptadorSpinnerTrainingString extends ArrayAdapter<String> {

	private LayoutInflater inflater;
	private Herramienta herramienta;
	private List<String> obj;

	public AdaptadorSpinnerTrainingString(Activity context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		herramienta = new Herramienta(context);
		obj = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is made per call and convertView is unused; the cast below needs the
		// layout's root to be a TextView.
		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar_month, null);

		TextView textView = (TextView) currView;
		// Adding "" makes a null entry show as the text "null" rather than as an empty row.
		textView.setText(obj.get(position) + "");
		herramienta.setFuenteView(textView, "fonts/DIN-Regular_0.otf");
		return currView;

	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		// Builds the same row as getView, so the opened list matches the closed spinner.
		View currView = inflater.inflate(R.layout.eurunner_spinner_training_calendar_month, null);

		TextView textView = (TextView) currView;
		textView.setText(obj.get(position) + "");
		herramienta.setFuenteView(textView, "fonts/DIN-Regular_0.otf");
		return currView;

	}
}
