/*
 * Presents drawable resource IDs as images in an adapter-backed view using the mustache_adapter
 * row layout. getView reuses recycled rows through a holder kept as the view tag and fills the
 * ImageView from cacheImage. cacheImage decodes each position's drawable once at its decoded size
 * and keeps it in a position-keyed map that is cleared only on an out-of-memory error.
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
 * Adapter for Moustache images
 */
public class MustacheAdapter extends ArrayAdapter<Integer> {

	private Context context;
	private Integer[] images;

	/**
	 * Position-keyed store of decoded bitmaps, grown once per distinct position shown and emptied
	 * only by the out-of-memory handler.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	public MustacheAdapter(Context context, int textViewResourceId,
			Integer[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.images = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// A null convertView means a fresh row must be inflated and its ImageView recorded in a
		// holder set as the tag, so later reuses skip the lookup.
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
				// Load bitmap from drawable.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				captureBitmap = BitmapFactory.decodeResource(
						context.getResources(), images[pos], options);

				// The target size equals the decoded size, so unlike the other image adapters the
				// bitmap keeps its full width and height, for example 300x120 stays 300x120.
				captureBitmap = Bitmap.createScaledBitmap(captureBitmap,
						captureBitmap.getWidth(),
						captureBitmap.getHeight(), true);

				cache.put(pos, captureBitmap);
			}

		} catch (OutOfMemoryError error) {
			// Out of memory remove all cache
			cache.clear();
		}

		// On an out-of-memory error this is null if decoding failed or the decoded bitmap if only
		// the copy failed, and neither is cached.
		return captureBitmap;

	}

	private class ViewHolder {

		ImageView hairImageView;

	}
}
