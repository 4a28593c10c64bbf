/*
 * A View that draws one outlined dot per page of an attached ViewPager and a filled dot over the
 * selected one. It redraws whenever the pager reports a new selection. setViewPager must be called
 * before dots appear; with no pager, or a pager without an adapter, nothing is drawn.
 */
package com.fenvivio.pc.wh.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager: one dot per page, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintPage.setStyle(Paint.Style.STROKE);
		paintPage.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paintPage.setColor(0xFF757575);
		paintCurrent.setColor(0xFF1B5E20);
	}

	/**
	 * Detaches from any earlier pager first so only the latest one moves the dot; view must not be
	 * null, since a listener is added to it at once.
	 */
	public void setViewPager(ViewPager view) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	private int getPageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Dot size follows the view height. For a height of 40 px the radius is 10 and centres are
		// 30 apart, so three pages span 60 px between the outer centres, centred on the width.
		float radius = getHeight() / 4f;
		float step = radius * 3;
		float left = (getWidth() - step * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, paintPage);
		}
		// Drawn after the outlines so the filled dot covers the selected page's ring.
		canvas.drawCircle(left + currentPage * step, cy, radius, paintCurrent);
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
