/*
 * Checks the launcher screen as it first opens: the bundled picture fitted to the screen, every
 * accessory list hidden, and an AdView in the ad layout.
 */
package com.obnomex.make.me.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class StartTest extends ScreenTestBase {

	/**
	 * Same order as AccessoryListsTest.BUTTONS, which matches lists to buttons by index.
	 */
	static final int[] LISTS = { R.id.horizontalHairListView, R.id.horizontalMustacheListView,
			R.id.horizontalBreadListView, R.id.horizontalCapListView, R.id.horizontalGlassicListView,
			R.id.horizontalotherListView };

	@Test
	public void screenOpensWithTheBundledPictureFittedAndTheListsHidden() {
		// human is 480x640; FIT to the 360x640 screen fills its width.
		assertEquals(360, picture().getWidth());
		// Fitting 480x640 to 360 wide gives 640 × 360 / 480 = 480, which is less than the 640 px
		// height.
		assertEquals(480, picture().getHeight());
		assertEquals(colourOf(R.drawable.human), shown(centreX(), centreY()));
		assertEquals(View.INVISIBLE, view(R.id.horizontalListLayout).getVisibility());
		for (int list : LISTS) {
			assertEquals(View.GONE, view(list).getVisibility());
		}
		// The ad layout's first child should be the AdView the activity adds.
		assertTrue(((LinearLayout) view(R.id.adlayout)).getChildAt(0) instanceof AdView);
	}
}
