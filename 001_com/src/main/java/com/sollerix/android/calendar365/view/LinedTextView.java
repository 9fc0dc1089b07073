/*
 * TextView that paints a fixed-colour rule just above the bottom of each text line. It keeps
 * adding rules one line height apart down to the view's height, then draws the text over them.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinedTextView extends TextView {
	public static int lineStep = 8;
    private Rect lineBounds;  
    private Paint linePaint;  
  
    public LinedTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        lineBounds = new Rect();  
        linePaint = new Paint();  
        linePaint.setStyle(Paint.Style.STROKE);  
        linePaint.setColor(Color.parseColor("#f2ece6"));  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();  
        Rect r = lineBounds;  
        Paint paint = linePaint;  
        
        int baseline = 0;
        for (int i = 0; i < count; i++) {  
            getLineBounds(i, r);  
            baseline = r.bottom - 1;
            
            canvas.drawLine(r.left, baseline, r.right, baseline, paint);  
        }  
        // 用横线填满剩余高度
        int height = getHeight();
        // Filler rules start one line below the last text rule and include a rule exactly at the
        // view height when the spacing lands on it.
        baseline += getLineHeight();
        while (baseline <= height) {  
            canvas.drawLine(r.left, baseline, r.right, baseline, paint);  
            baseline += getLineHeight();  
        }  
        super.onDraw(canvas);
    } 
}
