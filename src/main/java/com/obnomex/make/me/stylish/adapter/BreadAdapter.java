/*
 * Displays an array of drawable resource IDs as images in an adapter-backed view. getView inflates
 * a row or reuses a recycled one, then fills its single ImageView from cacheImage. cacheImage
 * decodes each position's drawable once, shrinks it to a quarter of its width and height, and
 * keeps it in a map that is cleared only when memory runs out.
 */
package com.obnomex.make.me.stylish.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obnomex.make.me.stylish.R;

import java.util.HashMap;

/*
 * Adapter for Bread images
 */
public class BreadAdapter extends ArrayAdapter<Integer> {

	private Context context;
	private Integer[] images;

	/**
	 * Maps list position to its scaled bitmap. An entry is added the first time each position is
	 * shown, and the whole map is dropped only on an out-of-memory error.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	public BreadAdapter(Context context, int textViewResourceId,
			Integer[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.images = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its
		// ImageView is stored in a holder set as the tag; recycled rows read that holder back
		// instead of searching the layout again.
		if (v == null) {

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.image_adapter, null);
			holder = new ViewHolder();
			holder.hairImageView = v
					.findViewById(R.id.hairImageView);
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();

		}

		holder.hairImageView.setImageBitmap(cacheImage(position));
		return v;

	}

	private Bitmap cacheImage(Integer pos) {
		Bitmap captureBitmap = null;
		try {
			if (cache.containsKey(pos)) {
				captureBitmap = cache.get(pos);
			} else {
				// load bitmap from drawable
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				captureBitmap = BitmapFactory.decodeResource(
						context.getResources(), images[pos], options);

				// Integer division by 4 on each side, so an 800x600 drawable is cached as 200x150.
				captureBitmap = Bitmap.createScaledBitmap(captureBitmap,
						captureBitmap.getWidth() / 4,
						captureBitmap.getHeight() / 4, true);

				cache.put(pos, captureBitmap);
			}

		} catch (OutOfMemoryError error) {
			// Out of memory remove all cache
			cache.clear();
		}

		// After an out-of-memory error this is null if decoding failed, or the full-size decoded
		// bitmap if only scaling failed; neither result is cached.
		return captureBitmap;

	}

	private class ViewHolder {

		ImageView hairImageView;

	}
}
