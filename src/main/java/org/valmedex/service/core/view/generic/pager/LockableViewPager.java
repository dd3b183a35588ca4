/*
 * Wraps ViewPager so that swiping between pages can be turned off. The flag comes from the
 * pagingEnabled XML attribute or from setPagingBySwipeEnable, and both touch hooks check it before
 * handing events to the base pager.
 */
package org.valmedex.service.core.view.generic.pager;

import resources.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    /**
     * Read on every touch event; while true, the base pager handles swipes as usual.
     */
    private boolean pagingEnabled;

    public LockableViewPager(Context context) {
        super(context);
        this.pagingEnabled = true;
    }

    public LockableViewPager(Context context, AttributeSet attributes) {
        super(context, attributes);
        // The TypedArray is recycled in finally so it is released even if reading throws; a
        // missing attribute yields true.
        TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.LockableViewPager);
        try {
            this.pagingEnabled = a.getBoolean(R.styleable.LockableViewPager_pagingEnabled, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is off this returns false, so touches are never intercepted and reach child
        // views instead.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                performClick();
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Allows for setting enabled or disabled state for paging by swipe on the view pager
     * @param paging true if paging by swipe should be enabled, false otherwise
     */
    public void setPagingBySwipeEnable(boolean paging) {
        this.pagingEnabled = paging;
    }
}
