/*
 * Fades a view by starting an AlphaAnimation on it; fadeIn and fadeOut differ only in which end of
 * the 0 to 1 alpha range they start from.
 */
package com.dalrobex.pclient;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in or out over durationMillis, starting after delayMillis.
 */
public class AnimationController {

	public void fadeIn(View view, long durationMillis, long delayMillis) {
		fade(view, 0, 1, durationMillis, delayMillis);
	}

	public void fadeOut(View view, long durationMillis, long delayMillis) {
		fade(view, 1, 0, durationMillis, delayMillis);
	}

	private void fade(View view, float from, float to, long durationMillis, long delayMillis) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(durationMillis);
		animation.setStartOffset(delayMillis);
		// Keeps the final alpha after the animation ends, so a faded-out view does not snap back
		// to fully visible.
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
}
