/*
 * Shows drawable resource IDs as images in an adapter-backed view, with each row inflated from the
 * mustache_adapter layout. getView recycles rows through a tag-held holder and fills the ImageView
 * from cacheImage. cacheImage decodes each position's drawable once, shrinks both sides to a
 * quarter, and keeps the result until an out-of-memory error clears every entry.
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
 * Adapter for Hair images
 */

public class HairAdapter extends ArrayAdapter<Integer> {

	private Context context;
	private Integer[] images;

	/**
	 * Holds one scaled bitmap per position already shown; nothing is removed except by the clear
	 * in the out-of-memory handler.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	public HairAdapter(Context context, int textViewResourceId,
			Integer[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.images = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// A new row and holder are made only when convertView is null; otherwise the holder set as
		// the tag gives direct access to the ImageView.
		if (v == null) {

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.mustache_adapter, null);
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

				// Integer division by 4 on each side, so a 600x400 drawable is stored as 150x100.
				captureBitmap = Bitmap.createScaledBitmap(captureBitmap,
						captureBitmap.getWidth() / 4,
						captureBitmap.getHeight() / 4, true);

				cache.put(pos, captureBitmap);
			}

		} catch (OutOfMemoryError error) {
			// Out of memory remove all cache
			cache.clear();
		}

		// When memory ran out, this is null if decoding failed or the unscaled bitmap if scaling
		// failed, and nothing new is cached.
		return captureBitmap;

	}

	private class ViewHolder {

		ImageView hairImageView;

	}
}
