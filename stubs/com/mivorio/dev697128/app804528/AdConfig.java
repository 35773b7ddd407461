/*
 * Stand-in for the ad service's settings (not part of this app, not rebuilt): only the placements
 * that the app names.
 */
package com.mivorio.dev697128.app804528;

public final class AdConfig {
	private AdConfig() {
	}

	public enum Placement {
		CONTENT
	}
}
