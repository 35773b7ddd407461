/*
 * ViewPager used by the detail screen. It adds a package-visible activeItem field and selectItem,
 * which only forwards to setCurrentItem.
 */
package com.mivorio.dev697128.app804528;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the detail screen.
 */
public class PhotoViewPager extends ViewPager {
	/**
	 * The page that the user acts on; the screen clears it when another page is selected.
	 */
	Object activeItem;

	/**
	 * Layout inflation calls this two-argument constructor.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void selectItem(int item, boolean smoothScroll) {
		setCurrentItem(item, smoothScroll);
	}
}
