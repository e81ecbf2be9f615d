package com.obnomex.make.me.stylish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.obnomex.make.me.stylish.ScalingUtilities.ScalingLogic;
import com.photo.common.MenuActivityHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture of its intent's data Uri, rotates it and crops it to the screen's shape, and
 * on Done writes the result to the camera temp file and returns RESULT_OK. Back returns
 * RESULT_CANCELED, as does a picture that can't be read.
 */
public class CropRotateActivity extends Activity implements View.OnClickListener {

	private ImageView cropImage;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			bitmap = null;
		}
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setContentView(R.layout.activity_crop_rotate);
		cropImage = findViewById(R.id.cropImage);
		cropImage.setImageBitmap(bitmap);
		findViewById(R.id.rotateBtn).setOnClickListener(this);
		findViewById(R.id.cropBtn).setOnClickListener(this);
		findViewById(R.id.doneBtn).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rotateBtn:
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			break;
		case R.id.cropBtn:
			bitmap = FaceDetectActivity.createScaledBitmap(bitmap, ScalingLogic.CROP);
			break;
		case R.id.doneBtn:
			try (FileOutputStream out = new FileOutputStream(MenuActivityHelper.cameraTempFile())) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				setResult(RESULT_OK);
			} catch (IOException e) {
				setResult(RESULT_CANCELED);
			}
			finish();
			return;
		}
		cropImage.setImageBitmap(bitmap);
	}
}
