package com.obnomex.make.me.stylish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * Starts the launcher screen as the app does (360x640 px) and gives the tests a user's hands:
 * presses, taps on list items, drags on the canvas, and what the canvas shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class ScreenTestBase {

	protected ActivityController<FaceDetectActivity> controller;
	protected FaceDetectActivity activity;

	@Before
	public void startScreen() {
		controller = Robolectric.buildActivity(FaceDetectActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void stopScreen() {
		controller.pause().stop().destroy();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work that other threads post to it. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
	}

	protected <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	protected void press(int id) {
		view(id).performClick();
		idle();
	}

	protected static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Opens the category's list unless it is open, and taps the item at that position. */
	protected void pick(int button, int list, int position) {
		if (view(list).getVisibility() != View.VISIBLE) {
			press(button);
		}
		HorizontalListView listView = view(list);
		listView.setSelection(position);
		idle();
		View item = listView.getSelectedView();
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		touch(listView, MotionEvent.ACTION_DOWN, x, y);
		touch(listView, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	/** A finger pressed on the canvas at (x, y), moved by (dx, dy) and lifted. */
	protected void drag(float x, float y, float dx, float dy) {
		View canvas = view(R.id.canvasImage);
		touch(canvas, MotionEvent.ACTION_DOWN, x, y);
		touch(canvas, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
		touch(canvas, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(canvas, MotionEvent.ACTION_UP, x + dx, y + dy);
		idle();
	}

	protected static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The picture that the canvas shows under the overlays. */
	protected Bitmap picture() {
		return ((BitmapDrawable) ((ImageView) view(R.id.canvasImage)).getDrawable()).getBitmap();
	}

	/** The colour that the canvas shows at (x, y). */
	protected int shown(int x, int y) {
		return draw(view(R.id.canvasImage)).getPixel(x, y);
	}

	protected int centreX() {
		return view(R.id.canvasImage).getWidth() / 2;
	}

	protected int centreY() {
		return view(R.id.canvasImage).getHeight() / 2;
	}

	/** For JPEG: each channel within 8 of the expected colour. */
	protected static void assertColourNear(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	/** The colour at the centre of a drawable: an accessory's own colour, or the picture's. */
	protected int colourOf(int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawable);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
