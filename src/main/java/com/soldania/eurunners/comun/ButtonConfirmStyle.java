package com.soldania.eurunners.comun;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;

/**
 * Gives the buttons of a shown confirmation dialog the app's bold font. Must run after show(),
 * when the buttons exist; a dialog without buttons is left as it is.
 */
public class ButtonConfirmStyle {

	public void setStyleSettingsConfirm(AlertDialog dialog) {
		Typeface custom_font = Typeface.createFromAsset(dialog.getContext().getAssets(),
				"fonts/DIN-Bold_0.otf");
		int[] botones = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL };
		for (int boton : botones) {
			Button b = dialog.getButton(boton);
			if (b != null) {
				b.setTypeface(custom_font);
			}
		}
	}
}
