/*
 * Feeds drawable resource IDs to an adapter-backed view as images, one ImageView per row. getView
 * recycles rows through a tag-held holder and asks cacheImage for each position's bitmap.
 * cacheImage decodes a drawable the first time its position appears, cuts each side to a quarter,
 * and reuses the stored result afterwards until an out-of-memory error empties the cache.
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
 * Adapter for Cap images
 */
public class CapAdapter extends ArrayAdapter<Integer> {

	private Context context;
	private Integer[] images;

	/**
	 * Position-to-bitmap store that grows by one scaled bitmap for each distinct position
	 * displayed and is emptied only by the out-of-memory handler.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	public CapAdapter(Context context, int textViewResourceId,
			Integer[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.images = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// Rows are inflated only when the list offers none to reuse; the holder saved as the tag
		// lets reused rows skip findViewById.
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

				// Each side becomes a quarter of the decoded size by integer division, for example
				// 1024x768 becomes 256x192.
				captureBitmap = Bitmap.createScaledBitmap(captureBitmap,
						captureBitmap.getWidth() / 4,
						captureBitmap.getHeight() / 4, true);

				cache.put(pos, captureBitmap);
			}

		} catch (OutOfMemoryError error) {
			// Out of memory remove all cache
			cache.clear();
		}

		// If memory ran out, this is null when decoding failed and the unscaled bitmap when only
		// scaling failed; neither is stored in the cache.
		return captureBitmap;

	}

	private class ViewHolder {

		ImageView hairImageView;

	}
}
