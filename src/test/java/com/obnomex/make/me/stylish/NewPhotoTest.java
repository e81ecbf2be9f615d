/*
 * Follows a new photo from the camera or the gallery through the crop screen and back to the
 * launcher screen. A fake media provider lets the camera intent's file Uri resolve in Robolectric.
 * The tests deliver the results by hand: first the camera's or gallery's, then the crop screen's.
 * They check what reaches the canvas, what the crop screen writes to the temp file, and how
 * unreadable input and cancels are handled.
 */
package com.obnomex.make.me.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.photo.common.MenuActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewPhotoTest extends ScreenTestBase {

	/**
	 * The device's media provider, which Android asks to scan the camera's file Uri (for an app
	 * that targets SDK 29 or lower) and whose answer goes to the camera: here the file's own Uri.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Returning true lets Robolectric finish creating the provider.
		 */
		public boolean onCreate() { return true; }
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// The scanned path comes back as the same file's Uri, so the camera's output stays the
			// temp file.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * The tests make no query, insert, update or delete, so these return nothing.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void installMediaProvider() {
		// Registered again before each test, because Robolectric starts every test with a fresh
		// content resolver.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	/** A landscape photo: 400x200, one colour. */
	private static byte[] photo() {
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(20, 140, 60));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 100 keeps the decoded colour within assertColourNear's tolerance of 8
		// per channel.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	private static void write(Uri uri, byte[] data) throws IOException {
		// Works only for file Uris, whose path is a real file on disk.
		try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
			out.write(data);
		}
	}

	/** The crop screen as the app starts it, from the intent that FaceDetectActivity sent. */
	private ActivityController<CropRotateActivity> cropScreen(ShadowActivity.IntentForResult started) {
		// 202 is the request code the launcher screen is expected to use for the crop screen,
		// after the camera's 200 and the gallery's 201.
		assertEquals(202, started.requestCode);
		assertEquals(CropRotateActivity.class.getName(), started.intent.getComponent().getClassName());
		// setup runs create, start and resume with this intent, so onCreate decodes the intent's
		// data Uri just as it would on a device.
		return Robolectric.buildActivity(CropRotateActivity.class, started.intent).setup();
	}

	@Test
	public void cameraPhotoGoesThroughTheCropScreenAndReplacesThePictureAndOverlays() throws Exception {
		// A hair overlay is placed first so the test can see that a new picture removes it.
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		press(R.id.cameraBtn);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(200, camera.requestCode);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// Android creates the file as it hands it to the camera; with no file there, nothing opens.
		new File(output.getPath()).delete();
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// A null here means no crop screen was started for the missing file.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		write(output, photo());
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// The crop screen receives the camera's own file Uri, and that is the same temp file Done
		// writes back to.
		assertEquals(output, crop.intent.getData());

		CropRotateActivity cropActivity = cropScreen(crop).get();
		// Done re-encodes the unchanged 400x200 bitmap into the temp file and sets RESULT_OK.
		cropActivity.findViewById(R.id.doneBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
		// Kept so that waitFor can tell when a new bitmap object replaces the old one.
		Bitmap before = picture();
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor(() -> picture() != before);
		// 400x200 fitted to the 360x640 screen.
		assertEquals(360, picture().getWidth());
		assertEquals(180, picture().getHeight());
		// The photo's colour at the centre shows the hair overlay is gone.
		assertColourNear(Color.rgb(20, 140, 60), shown(centreX(), centreY()));
	}

	@Test
	public void galleryPickGoesToTheCropScreenWhichRotatesCropsAndWritesTheTempFile() throws Exception {
		press(R.id.galleryBtn);
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(201, gallery.requestCode);

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The Robolectric resolver serves these bytes for the gallery Uri, so the crop screen's
		// openInputStream can read them.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());

		CropRotateActivity cropActivity = cropScreen(crop).get();
		ImageView image = cropActivity.findViewById(R.id.cropImage);
		cropActivity.findViewById(R.id.rotateBtn).performClick();
		Bitmap rotated = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// A 90-degree turn swaps the sides: 400x200 becomes 200x400.
		assertEquals(200, rotated.getWidth());
		assertEquals(400, rotated.getHeight());
		cropActivity.findViewById(R.id.cropBtn).performClick();
		Bitmap cropped = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// 200x400 is narrower than 360:640, so CROP keeps the full width, trims the top and
		// bottom, and fills the whole 360x640 target.
		assertEquals(360, cropped.getWidth());
		assertEquals(640, cropped.getHeight());
		cropActivity.findViewById(R.id.doneBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
		assertTrue(cropActivity.isFinishing());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The Uri is not null here, because Done has just created the file.
		BitmapFactory.decodeFile(MenuActivityHelper.getCameraTempFile(activity).getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(360, options.outWidth);
	}

	@Test
	public void aTempFileThatIsNoPictureShowsTheAlertAndACancelChangesNothing() throws Exception {
		press(R.id.cameraBtn);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// Writes a readable photo so that the camera result starts the crop screen.
		write((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo());
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		Bitmap before = picture();

		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		idle();
		// After a cancel the canvas keeps the very same bitmap object.
		assertSame(before, picture());

		// Done's file is replaced with text, so decoding it after RESULT_OK fails.
		write(MenuActivityHelper.getCameraTempFile(activity), "not a picture".getBytes());
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// The alert comes from work posted back to the main looper, so the test waits for it
		// instead of checking once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertSame(before, picture());
	}

	@Test
	public void theCropScreenCancelsWhenThePictureCannotBeRead() {
		Intent intent = new Intent(activity, CropRotateActivity.class)
				.setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg")));
		CropRotateActivity cropActivity = Robolectric.buildActivity(CropRotateActivity.class, intent).setup().get();
		assertTrue(cropActivity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropActivity).getResultCode());
	}
}
