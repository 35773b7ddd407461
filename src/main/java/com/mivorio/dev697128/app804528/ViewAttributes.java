package com.mivorio.dev697128.app804528;

/**
 * The attribute sets that the app's own views read (values/attrs.xml).
 */
public final class ViewAttributes {
	private ViewAttributes() {
	}

	public static final class Styleable {
		private Styleable() {
		}

		/**
		 * aspectMatch, heightRatio, ratioViewId, widthRatio: indices 0 to 3.
		 */
		public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
