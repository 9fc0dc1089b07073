/*
 * Draws a centered row of dots, one per page, with the current page's dot in the selected skin
 * color. setTotalPage sets how many dots there are, and setCurrentPage moves the highlight,
 * redrawing only when the page really changes.
 */
package com.sollerix.android.calendar365.view.rss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;

public class PageIndicatorView extends View {
	/**
	 * -1 means no dot is highlighted until a valid page is set.
	 */
	private int currentPage = -1;
	private int totalPage = 0;
	
	SkinManager theme;

	public PageIndicatorView(Context context) {
		super(context);
		theme=SkinManager.getInstance(context);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		theme=SkinManager.getInstance(context);
	}
	
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);  

		mPaint.setStyle(Style.FILL);
		mPaint.setColor(Color.BLACK);
		Rect rc = new Rect();
		this.getDrawingRect(rc);
		// Dot size and gap both equal half the view height. With height 20, width 200 and three
		// pages, the row is 50 wide and starts at 75, and dots of radius 5 are centered at x 80,
		// 100 and 120, y 10.
		int pointWidth = this.getHeight()/2;
		int pointInterval = this.getHeight()/2;
		int totalWidth = pointWidth*totalPage + pointInterval*(totalPage-1);
		int leftMargin = (rc.width()-totalWidth)/2;
		int pointY = rc.height() - pointWidth;
		for(int i=0;i<totalPage;i++){
			mPaint.setColor(theme.getColorStateList2(R.color.page_indicate_unselected).getDefaultColor());
			if(i==this.currentPage) mPaint.setColor(theme.getColorStateList2(R.color.page_indicate_selected).getDefaultColor());
			canvas.drawCircle(leftMargin + pointWidth/2f, pointY, this.getHeight()/4, mPaint);
			leftMargin+=pointWidth+pointInterval;
		}
	}

	public void setCurrentPage(int page) {
		if(page>=0 && page<totalPage && this.currentPage!=page){
			this.currentPage = page;
			this.invalidate();
		}
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		// Shrinking the total below the current page clamps it to the last page; a total of zero
		// sets it back to -1.
		if(this.currentPage>=this.totalPage) this.currentPage = this.totalPage-1;
	}
}
