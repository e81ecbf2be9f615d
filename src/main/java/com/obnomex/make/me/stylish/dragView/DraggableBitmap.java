package com.obnomex.make.me.stylish.dragView;

import android.graphics.Bitmap;

/**
 * One overlay of a DraggableImageView: its bitmap and where its top left corner sits on the view.
 */
public class DraggableBitmap {

	final Bitmap bitmap;
	float left, top;

	public DraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	boolean contains(float x, float y) {
		return x >= left && x < left + bitmap.getWidth() && y >= top && y < top + bitmap.getHeight();
	}
}
