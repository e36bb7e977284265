/*
 * A plain ViewPager with one package-visible field, activeView, for other classes in the package
 * to use; it changes no paging behaviour.
 */
package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager. Gallery151249_Content clears activeView when the page changes.
 */
public class PhotoViewPager extends ViewPager {
	View activeView;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
