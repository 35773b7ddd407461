/*
 * Stand-in for the ad service (not part of this app, not rebuilt): it loads no ad and leaves the
 * ad area empty.
 */
package com.mivorio.dev697128.app804528;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
	private AdHelper() {
	}

	public static void loadBannerAd(Activity activity, LinearLayout adParent, AdConfig.Placement placement) {
	}
}
