package com.soldania.eurunners.comun;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Gives the buttons of a shown confirmation dialog the app's bold font. Must run after show(),
 * when the buttons exist; a dialog without buttons is left as it is.
 */
public class ButtonConfirmStyle {

	public void setStyleSettingsConfirm(AlertDialog dialog) {
		Herramienta herramienta = new Herramienta(dialog.getContext());
		int[] botones = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL };
		for (int boton : botones) {
			Button b = dialog.getButton(boton);
			if (b != null) {
				herramienta.setFuenteBoton(b);
			}
		}
	}
}
