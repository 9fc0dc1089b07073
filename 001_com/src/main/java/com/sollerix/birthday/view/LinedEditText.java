/*
 * Draws ruled lines under each text line of an EditText and continues them at line-height steps to
 * the bottom of the view before the text is painted on top. The constructor's 1.5 line spacing is
 * what onDraw divides out to place each rule.
 */
package com.sollerix.birthday.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带横线的EditText
 */
public class LinedEditText extends EditText {

    private Rect lineBounds;
    private Paint linePaint;
    private int minLines = 0;
    
    public LinedEditText(Context context, AttributeSet attr) {
        super(context, attr);
        setLineSpacing(0.0f, 1.5f);
        lineBounds = new Rect();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x7f84b5de);
    }

    @Override
    protected void onDraw(Canvas canvas) {
       int lineCnt = getLineCount();
       Rect bounds = lineBounds;
       Paint paint = linePaint;
       int baseline = 0;

        // Dividing by 1.5 undoes the spacing multiplier, and the rule sits a third of that height
        // above each line's bottom; a line height of 48 gives 48/1.5*0.5/3*2 = 10.67 px.
        float linePos = getLineHeight() / 1.5f * 0.5f /3 * 2;

       for(int i = 0; i < lineCnt; i++){
            getLineBounds(i, bounds);
            baseline = bounds.bottom;
            canvas.drawLine(bounds.left - getPaddingLeft(), baseline - linePos,
                    bounds.right + getPaddingRight(), baseline - linePos, paint);
       }

        // One rule goes below the last text line, using that line's bounds, then the loop repeats
        // at each line height until the view's height is reached.
        baseline += getLineHeight();
        canvas.drawLine(bounds.left - getPaddingLeft(), baseline - linePos,
                bounds.right + getPaddingRight() , baseline - linePos, paint);

        int height = getHeight();

        while((baseline += getLineHeight()) < height){
            canvas.drawLine(bounds.left - getPaddingLeft(), baseline - linePos,
                    bounds.right + getPaddingRight(), baseline - linePos, paint);
        }

       super.onDraw(canvas);

        if(minLines > (baseline/(getLineHeight()))){
            setMinLines(minLines);
        }
    }
}
