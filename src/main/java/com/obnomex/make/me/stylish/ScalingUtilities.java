package com.obnomex.make.me.stylish;

/**
 * Scaling choices for FaceDetectActivity.createScaledBitmap and its rectangle helpers.
 */
public class ScalingUtilities {

	/**
	 * CROP cuts the source to the target's aspect and fills the whole target; FIT keeps the whole
	 * source and fits it inside the target.
	 */
	public static enum ScalingLogic {
		CROP, FIT
	}
}
