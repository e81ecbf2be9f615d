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
 * Adapter for Glasses images
 */
public class GlassicAdapter extends ArrayAdapter<Integer> {

	/** Context object. */
	private Context context;

	/** images array. */
	private Integer[] images;

	/** HashMap for Caching */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	/**
	 * Constructor of Glasses.
	 */
	public GlassicAdapter(Context context, int textViewResourceId,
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
		// Reuse the recycled row and its tagged ViewHolder. Inflating and calling findViewById
		// happen only for rows the list has not handed back.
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
			// The key is the position, so cached entries match images only while that array is
			// not reordered or changed.
			if (cache.containsKey(pos)) {
				captureBitmap = cache.get(pos);
			} else {
				// Load bitmap from drawable.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				captureBitmap = BitmapFactory.decodeResource(
						context.getResources(), images[pos], options);

				// Width and height are quartered: a 320x200 drawable is stored as 80x50, one
				// sixteenth of the pixels.
				captureBitmap = Bitmap.createScaledBitmap(captureBitmap,
						captureBitmap.getWidth() / 4,
						captureBitmap.getHeight() / 4, true);

				cache.put(pos, captureBitmap);
			}

		} catch (OutOfMemoryError error) {
			// Out of memory remove all cache
			cache.clear();
		}

		// Null when decoding hit OutOfMemoryError. If scaling hit it instead, the unscaled decode
		// is returned and nothing is cached.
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
