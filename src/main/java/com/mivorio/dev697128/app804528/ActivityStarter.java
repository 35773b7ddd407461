/*
 * A thin static wrapper that starts the given intent from the given activity; the class holds no
 * state and cannot be instantiated.
 */
package com.mivorio.dev697128.app804528;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens from another screen.
 */
public final class ActivityStarter {
	private ActivityStarter() {
	}

	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
