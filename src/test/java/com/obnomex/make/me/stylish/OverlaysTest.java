/*
 * Checks the overlays on the canvas: where a pick puts an accessory, how a later pick in the same
 * slot replaces it, dragging, undo and save. Each test reads the canvas through ScreenTestBase: it
 * compares the pixel at a point with the centre pixel of the drawable expected there.
 */
package com.obnomex.make.me.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

public class OverlaysTest extends ScreenTestBase {

	@Test
	public void aPickShowsTheItemAtTheCentreAndALaterPickInTheSlotReplacesIt() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		// DraggableImageView centres a new overlay on the view, so the item's centre pixel lands
		// on the canvas centre.
		assertEquals(colourOf(R.drawable.ladyhair_02), shown(centreX(), centreY()));
		pick(R.id.hairBtn, R.id.horizontalHairListView, 1);
		// The replacement keeps the old overlay's centre and its place in the drawing order.
		assertEquals(colourOf(R.drawable.ladyhair_06), shown(centreX(), centreY()));
	}

	@Test
	public void aFingerDragsTheOverlayAndLeavesThePictureBehind() {
		pick(R.id.capiconBtn, R.id.horizontalCapListView, 0);
		pick(R.id.capiconBtn, R.id.horizontalCapListView, 1);
		// The finger goes down on the cap and moves it 150 px up, in two steps that each add their
		// delta.
		drag(centreX(), centreY(), 0, -150);
		assertEquals(colourOf(R.drawable.hat_16), shown(centreX(), centreY() - 150));
		// Nothing is left where it was: the second pick replaced the first instead of covering it.
		assertEquals(colourOf(R.drawable.human), shown(centreX(), centreY()));
	}

	@Test
	public void othersListKeepsBowTieCigaretteAndTieInSlotsOfTheirOwn() {
		// Items 15, 23 and 36 of the others list are expected to take three separate slots; each
		// is dragged away before the next pick, so no overlay hides another.
		pick(R.id.othersiconBtn, R.id.horizontalotherListView, 15);
		drag(centreX(), centreY(), 0, -150);
		pick(R.id.othersiconBtn, R.id.horizontalotherListView, 23);
		drag(centreX(), centreY(), 0, 150);
		pick(R.id.othersiconBtn, R.id.horizontalotherListView, 36);
		assertEquals(colourOf(R.drawable.bowtie_16), shown(centreX(), centreY() - 150));
		assertEquals(colourOf(R.drawable.cigarrette_08), shown(centreX(), centreY() + 150));
		assertEquals(colourOf(R.drawable.ties_01), shown(centreX(), centreY()));
	}

	@Test
	public void aPressOnTheCanvasClosesTheOpenList() {
		press(R.id.glassiciconBtn);
		// A press on the canvas calls FaceDetectActivity.hideLayer before it looks for an overlay
		// to drag.
		touch(view(R.id.canvasImage), MotionEvent.ACTION_DOWN, centreX(), centreY());
		assertEquals(View.INVISIBLE, view(R.id.horizontalListLayout).getVisibility());
		assertEquals(View.GONE, view(R.id.horizontalGlassicListView).getVisibility());
	}

	@Test
	public void undoAsksFirstAndOnlyOkRemovesTheOverlays() {
		press(R.id.undoBtn);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With no overlay placed, undo shows only this toast and opens no dialog.
		assertEquals("You did'nt perform any opertion..", ShadowToast.getTextOfLatestToast());

		pick(R.id.breadiconBtn, R.id.horizontalBreadListView, 0);
		press(R.id.undoBtn);
		// Cancel in the dialog leaves the beard in place.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(colourOf(R.drawable.beard_01), shown(centreX(), centreY()));

		press(R.id.undoBtn);
		// OK clears the overlays, so the bundled picture shows again at the centre.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(colourOf(R.drawable.human), shown(centreX(), centreY()));
	}

	@Test
	public void saveWritesTheCanvasAsAJpegInternallyOrOnMountedStorage() throws Exception {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		press(R.id.saveBtn);
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		// The first save runs while external storage is not mounted and is expected in the app's
		// files folder.
		assertSavedCanvas(new File(activity.getFilesDir(), "MakeMeStylish"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		press(R.id.saveBtn);
		// The activity reads the external storage folder once, when its class loads.
		Field external = FaceDetectActivity.class.getDeclaredField("extStorageDirectory");
		external.setAccessible(true);
		assertSavedCanvas(new File((String) external.get(null), "MakeMeStylish"));
	}

	private void assertSavedCanvas(File folder) {
		File[] files = folder.listFiles();
		// Exactly one file per folder: each save goes to its own place.
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".JPEG"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		// The saved JPEG should have the canvas's full width, with the overlay drawn into it.
		assertEquals(view(R.id.canvasImage).getWidth(), saved.getWidth());
		assertColourNear(colourOf(R.drawable.ladyhair_02), saved.getPixel(centreX(), centreY()));
	}
}
