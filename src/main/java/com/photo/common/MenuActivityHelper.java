package com.photo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera and gallery apps and keeps the one temp picture: the camera writes it, and
 * the crop screen writes its result there for both paths.
 */
public class MenuActivityHelper {

	/**
	 * The temp picture, in the external storage where the camera app can write.
	 */
	public static File cameraTempFile() {
		return new File(Environment.getExternalStorageDirectory(), "make_me_stylish_temp.jpg");
	}

	public static void clearCameraTempFile() {
		cameraTempFile().delete();
	}

	public static void callCameraApp(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraTempFile()));
		activity.startActivityForResult(intent, 200);
	}

	public static void callGalleryApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 201);
	}

	/**
	 * The temp picture's file Uri, or null when there is no such file.
	 */
	public static Uri getCameraTempFile(Context context) {
		File file = cameraTempFile();
		return file.exists() ? Uri.fromFile(file) : null;
	}
}
