package com.obnomex.make.me.stylish;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the launcher screen in Robolectric at a phone's size and writes what it shows
 * to target/screen.png. Run only when asked: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		FaceDetectActivity activity = Robolectric.setupActivity(FaceDetectActivity.class);
		Bitmap bitmap = ScreenTestBase.draw(activity.getWindow().getDecorView());
		try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
