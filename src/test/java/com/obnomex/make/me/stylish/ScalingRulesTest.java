package com.obnomex.make.me.stylish;

import static com.obnomex.make.me.stylish.FaceDetectActivity.calculateDstRect;
import static com.obnomex.make.me.stylish.FaceDetectActivity.calculateSrcRect;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.obnomex.make.me.stylish.ScalingUtilities.ScalingLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScalingRulesTest {

	@Test
	public void rectanglesFollowTheRulesTheirCommentsState() {
		// CROP keeps a centred part with the target's aspect: a wide source loses its sides, a
		// tall one its top and bottom; the whole target is filled.
		assertEquals(new Rect(359, 0, 640, 500), calculateSrcRect(1000, 500, 720, 1280, ScalingLogic.CROP));
		assertEquals(new Rect(0, 56, 500, 944), calculateSrcRect(500, 1000, 720, 1280, ScalingLogic.CROP));
		assertEquals(new Rect(0, 0, 720, 1280), calculateDstRect(1000, 500, 720, 1280, ScalingLogic.CROP));
		// FIT keeps the source's aspect and fills one side of the target, from the whole source.
		assertEquals(new Rect(0, 0, 720, 360), calculateDstRect(1000, 500, 720, 1280, ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 640, 1280), calculateDstRect(500, 1000, 720, 1280, ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 1000, 500), calculateSrcRect(1000, 500, 720, 1280, ScalingLogic.FIT));
		// A zero source height gives an infinite aspect and a FIT height of 0.
		assertEquals(new Rect(0, 0, 720, 0), calculateDstRect(1000, 0, 720, 1280, ScalingLogic.FIT));
	}
}
