/*
 * Drives the launcher screen through ScreenTestBase to check the accessory category buttons and
 * the lists they open. One test presses every button in turn and expects only the list at the same
 * index in StartTest.LISTS to show. The other compares the first row's thumbnail with the full
 * decoded drawable.
 */
package com.obnomex.make.me.stylish;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class AccessoryListsTest extends ScreenTestBase {

	/**
	 * Kept in the same order as StartTest.LISTS, because the test pairs button i with list i.
	 */
	static final int[] BUTTONS = { R.id.hairBtn, R.id.mustachiconBtn, R.id.breadiconBtn, R.id.capiconBtn,
			R.id.glassiciconBtn, R.id.othersiconBtn };

	@Test
	public void eachButtonOpensItsOwnListAndThePressAgainClosesIt() {
		for (int i = 0; i < BUTTONS.length; i++) {
			press(BUTTONS[i]);
			assertEquals(View.VISIBLE, view(R.id.horizontalListLayout).getVisibility());
			for (int j = 0; j < StartTest.LISTS.length; j++) {
				assertEquals(i == j ? View.VISIBLE : View.GONE, view(StartTest.LISTS[j]).getVisibility());
			}
		}
		// After the loop the others list is open, so this press repeats the open list's button and
		// should hide the whole list layout.
		press(R.id.othersiconBtn);
		assertEquals(View.INVISIBLE, view(R.id.horizontalListLayout).getVisibility());
	}

	@Test
	public void rowsShowQuarterThumbnailsButTheMustacheListKeepsTheFullSize() {
		press(R.id.hairBtn);
		// Divisor 4: the row bitmap should be a quarter of the drawable in each side, using
		// integer division as the assertion does.
		assertFirstRowSize(R.id.horizontalHairListView, R.drawable.ladyhair_02, 4);
		press(R.id.mustachiconBtn);
		assertFirstRowSize(R.id.horizontalMustacheListView, R.drawable.mustache_01, 1);
	}

	private void assertFirstRowSize(int list, int drawable, int divisor) {
		Bitmap full = BitmapFactory.decodeResource(activity.getResources(), drawable);
		HorizontalListView listView = view(list);
		// Every list's row is expected to hold its picture in a view with the hair row's id, the
		// mustache list included.
		ImageView row = listView.getChildAt(0).findViewById(R.id.hairImageView);
		Bitmap thumbnail = ((BitmapDrawable) row.getDrawable()).getBitmap();
		assertEquals(full.getWidth() / divisor, thumbnail.getWidth());
		assertEquals(full.getHeight() / divisor, thumbnail.getHeight());
	}
}
