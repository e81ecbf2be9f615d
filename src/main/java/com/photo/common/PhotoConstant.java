package com.photo.common;

import android.app.Activity;
import android.app.AlertDialog;

public class PhotoConstant {

	/**
	 * Tells the user that the picture could not be loaded.
	 */
	public static void errorAlert(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("The picture could not be loaded.")
				.setPositiveButton("OK", null).show();
	}
}
