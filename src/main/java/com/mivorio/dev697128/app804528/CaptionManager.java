/*
 * Keeps one process-wide helper that shows or hides a caption view, optionally fading it first.
 * The fade length is the platform's medium animation time, read once when the first caller creates
 * the instance.
 */
package com.mivorio.dev697128.app804528;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shows and hides the caption of a photo page, at once or with a fade.
 */
public final class CaptionManager {
	private static CaptionManager instance;

	private final long fadeDuration;

	private CaptionManager(Context context) {
		fadeDuration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
	}

	/**
	 * The first caller's context supplies the fade duration. Later calls ignore their context and
	 * return that same instance.
	 */
	public static synchronized CaptionManager getInstance(Context context) {
		if (instance == null) {
			instance = new CaptionManager(context);
		}
		return instance;
	}

	public void setCaptionVisible(View caption, boolean visible, boolean animate) {
		if (animate) {
			Animation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(fadeDuration);
			caption.startAnimation(fade);
		}
		// Visibility is set whether or not a fade runs. A hidden caption becomes INVISIBLE, not
		// GONE, so it keeps its place in the layout.
		caption.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
