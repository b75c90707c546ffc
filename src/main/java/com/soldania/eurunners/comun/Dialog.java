package com.soldania.eurunners.comun;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Loading indicator shown while a request runs. The user cannot dismiss it; only hideLoading
 * does.
 */
public class Dialog {
	private ProgressDialog progress;

	public Dialog(Activity act) {
		progress = new ProgressDialog(act);
		progress.setIndeterminate(true);
		progress.setCancelable(false);
	}

	public void showLoading() {
		progress.show();
	}

	public void hideLoading() {
		progress.dismiss();
	}
}
