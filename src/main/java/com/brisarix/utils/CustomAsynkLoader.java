/*
 * Wraps one ProgressDialog with a fixed Loading... message that the back key cannot cancel, so
 * callers must call dismissDialog themselves once their request ends.
 */
package com.brisarix.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal loader shown while a request runs.
 */
public class CustomAsynkLoader {

	private ProgressDialog dialog;

	public CustomAsynkLoader(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setMessage("Loading...");
		dialog.setCancelable(false);
	}

	public void showDialog() {
		dialog.show();
	}

	public boolean isDialogShowing() {
		return dialog.isShowing();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}
}
