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

/**
 * The Adapter of other accessaries images.
 */
public class OtherAdapter extends ArrayAdapter<Integer> {

	/** Context object. */
	private Context context;

	/** images array. */
	private Integer[] images;

	/** HashMap for Caching */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	/**
	 * Constructor of other accessaries.
	 */
	public OtherAdapter(Context context, int textViewResourceId,
			Integer[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.images = objects;
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// Inflate only when the list has no recycled row to offer. A recycled row already holds
		// its ViewHolder in the tag.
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

	/**
	 * Load image from drawable resources, scaled and cached.
	 */
	private Bitmap cacheImage(Integer pos) {
		Bitmap captureBitmap = null;
		try {
			// Entries are keyed by position, so they stay correct only while images keeps the
			// same order and contents.
			if (cache.containsKey(pos)) {
				captureBitmap = cache.get(pos);
			} else {
				// Load bitmap from drawable.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				captureBitmap = BitmapFactory.decodeResource(
						context.getResources(), images[pos], options);

				// Both sides are quartered: a 480x320 drawable becomes 120x80, one sixteenth of
				// the pixels.
				captureBitmap = Bitmap.createScaledBitmap(captureBitmap,
						captureBitmap.getWidth() / 4,
						captureBitmap.getHeight() / 4, true);

				cache.put(pos, captureBitmap);
			}

		} catch (OutOfMemoryError error) {
			// Out of memory remove all cache
			cache.clear();
		} 

		// Null if decoding hit OutOfMemoryError. If scaling hit it, the full-size decode is
		// returned without caching.
		return captureBitmap;

	}

	/**
	 * Holds the object values and IDs.
	 * 
	 */
	private class ViewHolder {
		/** hairImageView object. */
		ImageView hairImageView;

	}
}
