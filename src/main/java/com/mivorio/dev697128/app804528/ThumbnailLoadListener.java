/*
 * Guards a late asynchronous result. The listener remembers the view and the path it was created
 * for, and checks that path against the view's current tag when the result arrives.
 */
package com.mivorio.dev697128.app804528;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail on its view, unless the view has since been bound to another path
 * (its tag names the path that it waits for).
 */
public class ThumbnailLoadListener {
	private final ImageView view;
	private final String path;

	public ThumbnailLoadListener(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	public void onThumbnailLoaded(BitmapDrawable drawable) {
		// equals returns false for a null tag, so a view whose tag was cleared keeps its image.
		// For example, a view retagged b.jpg ignores the result for a.jpg.
		if (path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
