/*
 * Loads an animation resource and starts it on a view at once.
 */
package com.dorrinex.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

	public static void startAnimation(Context context, View view, int animId) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animId));
	}
}
