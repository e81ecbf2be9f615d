package com.obnomex.make.me.stylish.dragView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obnomex.make.me.stylish.FaceDetectActivity;

import java.util.LinkedHashMap;

/**
 * An ImageView that draws its overlays over its image, in the order they were added, and lets a
 * finger drag them.
 */
public class DraggableImageView extends ImageView {

	/** Overlays by handle; the iteration order is the drawing order, bottom first. */
	private LinkedHashMap<Integer, DraggableBitmap> overlays = new LinkedHashMap<Integer, DraggableBitmap>();
	private int nextHandle = 0;
	private DraggableBitmap dragged;
	private float lastX, lastY;

	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Places the overlay centred on the view, on top of the others, and returns its handle.
	 */
	public int addOverlayBitmap(DraggableBitmap overlay) {
		overlay.left = (getWidth() - overlay.bitmap.getWidth()) / 2f;
		overlay.top = (getHeight() - overlay.bitmap.getHeight()) / 2f;
		overlays.put(nextHandle, overlay);
		invalidate();
		return nextHandle++;
	}

	/**
	 * Puts the overlay in the place of the one with this handle: same centre, same stacking.
	 */
	public void replaceOverlayBitmap(DraggableBitmap overlay, int handle) {
		DraggableBitmap old = overlays.get(handle);
		overlay.left = old.left + (old.bitmap.getWidth() - overlay.bitmap.getWidth()) / 2f;
		overlay.top = old.top + (old.bitmap.getHeight() - overlay.bitmap.getHeight()) / 2f;
		overlays.put(handle, overlay);
		invalidate();
	}

	public void removeAll() {
		overlays.clear();
		dragged = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (DraggableBitmap overlay : overlays.values()) {
			canvas.drawBitmap(overlay.bitmap, overlay.left, overlay.top, null);
		}
	}

	/**
	 * A press closes any open accessory list and takes the topmost overlay under the finger, which
	 * then follows the finger until it lifts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			FaceDetectActivity.hideLayer();
			dragged = null;
			for (DraggableBitmap overlay : overlays.values()) {
				if (overlay.contains(x, y)) {
					dragged = overlay;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				dragged.left += x - lastX;
				dragged.top += y - lastY;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragged = null;
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
