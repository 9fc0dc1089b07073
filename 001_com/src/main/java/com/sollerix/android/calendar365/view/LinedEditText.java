/*
 * EditText that draws ruled lines under its text and, below the last text line, read-only info
 * rows (alarms, location, participants, calendar, notes, voice) painted straight onto the canvas.
 * onDraw rules the text lines, optionally draws a detail button on the next line, and passes the
 * following y to drawInfoRows. It then rules the remaining height and lets EditText paint the text
 * on top. The detail button and the location and voice rows record hit rectangles while drawing;
 * the touch methods test ACTION_DOWN against them and route each hit to its listener. The data
 * setters invalidate, so the next draw shows the change.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;

/** 
 * 带有横线, calendar, description, location, alarm等属性的EditText
 * 
 */
public class LinedEditText extends EditText {
    private Rect lineBounds;
    private Paint linePaint;
    private String alarms = null;
    private String shares = null;
    private String description = null;
    private String location = null;
    private Calendar365 calendar = null;
    private String voice = null;
    boolean enabled = true;
    /**
     * Height in lines needed to fit the text, the optional button rows and all info rows.
     * drawInfoRows recomputes it on every draw, and onDraw applies it through setMinLines.
     */
    int minLines = 0;
    int defaultLines = 20;
    SkinManager theme;
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    
    boolean detailButtonShown = false;
    /**
     * The hit rectangles stay null until their element has been drawn once, and they are refreshed
     * on each draw.
     */
    private Rect detailButtonBounds;
    OnDetailClickListener detailClickListener;
    
    MapCallback locationClickListener;
    private Rect locationBounds;
    
    OnVoiceClickListener voiceClickListener;
    private Rect voiceBounds;
    
    /**
     * Set when an ACTION_DOWN hits a button in dispatchTouchEvent. Until ACTION_UP or
     * ACTION_CANCEL, every later event of that gesture is swallowed, so none of it reaches
     * EditText's own handling.
     */
    private boolean touchConsumed = false;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line spacing multiplier 1.5; the getLineHeight()/1.5f terms in the drawing code divide
        // it back out to approximate the text height.
        setLineSpacing(0, 1.5f);
        theme = SkinManager.getInstance(context);

        lineBounds = new Rect();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(theme.getColorStateList2(R.color.line_color).getDefaultColor());
    }
    
    private int drawWrappedText(Canvas canvas, int start, String text){
    	//计算y坐标修正值，使行坐标在文字底部
    	float lineBottomCorrect = getLineHeight()/1.5f*0.5f+2;
    	
    	//创建画笔
    	Paint paint = new Paint();
        paint.setTextSize(14*displayMetrics.density);
        paint.setColor(theme.getColorStateList2(R.color.black_gray).getDefaultColor());
        paint.setAntiAlias(true);
        
        //文字换行
        int count = 1;
        int countTemp = 0;
        float[] width = new float[text.length()];
        int textCount = paint.getTextWidths(text, width);
        int s = 0;
        int e = 0;
    	// Widths are summed into an int, so each glyph's fraction is dropped. On overflow past
    	// getWidth()-10 the line ends two glyphs early: with the overflow at e = 12, glyphs s..10
    	// are drawn and, after e++, the next line restarts at 11. A following '\n' also ends the
    	// line; the newline becomes the next line's start and is skipped there by the s++ check.
    	while(e < textCount){
    		countTemp += width[e];
    		if(text.charAt(s) == '\n')
    			s++;
    		if(countTemp > getWidth()-10){
    			e = e-2; //处理汉字半边或乱码
    			canvas.drawText(text.substring(s, e+1), 10 , start+getLineHeight()*(count-1) - lineBottomCorrect, paint);
    			s = e+1;
    			++count;
    			countTemp = 0;
    		} else if(e == textCount - 1){
    			canvas.drawText(text.substring(s, e+1), 10 , start+getLineHeight()*(count-1) - lineBottomCorrect, paint);
    		} else {
    			if(text.charAt(e+1) == '\n'){
    				canvas.drawText(text.substring(s, e+1), 10 , start+getLineHeight()*(count-1) - lineBottomCorrect, paint);
	    			++count;
	    			s = e+1;
	    			countTemp = 0;
    			}
    		}
    		e++;
    	}
    	// Returns the number of rows drawn, at least 1, which the caller multiplies by
    	// getLineHeight() to place the next row.
    	return count;
    }
    
    private void drawInfoRows(Canvas canvas, int start){
    	// Rows go in a fixed order: alarms, location, shares, calendar, description, voice. Each
    	// starts where the previous one's wrapped rows ended. A row is skipped when its value is
    	// null, or, for the string fields other than voice, when it is blank.
    	int alarmsRows = 0;
    	if(alarms != null && !alarms.trim().equals("")){
    		alarmsRows = drawAlarmsRow(canvas, start);
    	}
    	start = start+alarmsRows*getLineHeight();
    	
    	int locationRows = 0;
    	if(location != null && !location.trim().equals("")){
    		locationRows = drawLocationRow(canvas, start);
    	}
    	start = start+locationRows*getLineHeight();
    	
    	int shareRows = 0;
    	if(shares != null && !shares.trim().equals("")){
    		shareRows = drawSharesRow(canvas, start);
    	}
    	start = start+shareRows*getLineHeight();
    	
    	int calendarRows = 0;
    	if(calendar != null){
    		calendarRows = drawCalendarRow(canvas, start);
    	}
    	start = start+calendarRows*getLineHeight();
    	
    	int descriptionRows = 0;
    	if(description != null && !description.trim().equals("")){
    		descriptionRows = drawDescriptionRow(canvas, start);
    	}
    	start = start+descriptionRows*getLineHeight();
    	
    	int voiceRows = 0;
    	if(voice != null){
    		voiceRows = drawVoiceRow(canvas, start);
    	}
    	start = start+voiceRows*getLineHeight();
    	
    	
    	//计算合适的最小行数
    	minLines = start/getLineHeight();
    }
    private int drawAlarmsRow(Canvas canvas, int start){
    	String text = "提　醒: " + alarms;
    	return drawWrappedText(canvas, start, text);
    }
    private int drawSharesRow(Canvas canvas, int start){
    	String text = "参与人: " + shares;
    	return drawWrappedText(canvas, start, text);
    }
    private int drawCalendarRow(Canvas canvas, int start){
        //创建画笔
        Paint paint = new Paint();
        paint.setTextSize(14*displayMetrics.density);
        Rect bounds = new Rect();
        // Measures only the label, so the account-type circle can sit 16 px past it. The spaces
        // after the label in the drawn text leave room for the circle.
        paint.getTextBounds("日　历:", 0, "日　历:".length(), bounds);
    	//计算y坐标修正值，使行坐标在文字底部
    	float lineBottomCorrect = getLineHeight()/1.5f*0.5f+2;
        
        //画calendar标志
        Bitmap bitmap = CircleAvatarBitmap.createCircleBitmap(calendar.getAccountType(), (int)(5*displayMetrics.density));
        Rect src = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        // The circle's bottom is placed 1 px above this row's text baseline (start -
        // lineBottomCorrect).
        Rect dst = new Rect(bounds.right+16,
        		start-(int)lineBottomCorrect-bitmap.getHeight()-1,
        		bounds.right+16+bitmap.getWidth(),
        		start-(int)lineBottomCorrect-1);
        canvas.drawBitmap(bitmap, src, dst, null);
        
    	String text = "日　历:     " + calendar.getTitle();
    	return drawWrappedText(canvas, start, text);
    }
    private int drawDescriptionRow(Canvas canvas, int start){
    	String text = "备　注: " + description;
    	return drawWrappedText(canvas, start, text);
    }
    private int drawLocationRow(Canvas canvas, int start){
    	String text = "地　点: " + location;
    	
        //创建画笔
        Paint paint = new Paint();
        paint.setTextSize(14*displayMetrics.density);
        Rect bounds = new Rect();
        // Measures label and value together, so the map icon follows the whole text measured as a
        // single line.
        paint.getTextBounds(text, 0, text.length(), bounds);
        //计算y坐标修正值，使行坐标在文字底部
    	float lineBottomCorrect = getLineHeight()/1.5f*0.5f+2;
    	//画点击标志
    	Bitmap bitmap = ((BitmapDrawable)theme.getDrawable2(R.drawable.icon_map_point)).getBitmap();
        Rect src = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        Rect dst = new Rect(bounds.right+16,
        		start-(int)lineBottomCorrect-3-bitmap.getHeight()+6,
        		bounds.right+16+bitmap.getWidth(),
        		start-(int)lineBottomCorrect-3+6);
        canvas.drawBitmap(bitmap, src, dst, null);
        
        // The tap area runs from x = 16 to the icon's right edge, and vertically covers the icon's
        // height around the first row's baseline. Touch handling enlarges it by 10 dp on each
        // side.
        locationBounds = new Rect(16, start-(int)lineBottomCorrect-bitmap.getHeight()+3, bounds.right+16+bitmap.getWidth(), start-(int)lineBottomCorrect+3);
    	return drawWrappedText(canvas, start, text);
    }
    private int drawVoiceRow(Canvas canvas, int start){
    	String text = "录　音: ";
    	
        //创建画笔
        Paint paint = new Paint();
        paint.setTextSize(14*displayMetrics.density);
        Rect bounds = new Rect();
        // Only the label is measured, because this row shows no text value, just the play icon
        // after it.
        paint.getTextBounds(text, 0, text.length(), bounds);
        //计算y坐标修正值，使行坐标在文字底部
    	float lineBottomCorrect = getLineHeight()/1.5f*0.5f+2;
    	//画点击标志
    	Bitmap bitmap = ((BitmapDrawable)theme.getDrawable2(R.drawable.icon_play_pressed)).getBitmap();
        Rect src = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        Rect dst = new Rect(bounds.right+16,
        		start-(int)lineBottomCorrect-bitmap.getHeight()+6,
        		bounds.right+16+bitmap.getWidth(),
        		start-(int)lineBottomCorrect+6);
        canvas.drawBitmap(bitmap, src, dst, null);
        
        // Matches the drawn icon vertically but is widened leftward to x = 16, so the label is
        // tappable too.
        voiceBounds = new Rect(16, start-(int)lineBottomCorrect-bitmap.getHeight()+6, bounds.right+16+bitmap.getWidth(), start-(int)lineBottomCorrect+6);
    	return drawWrappedText(canvas, start, text);
    }
    
    private void drawDetailButton(Canvas canvas, int y){
    	//首先画详细信息按钮
    	float lineBottomCorrect = getLineHeight()/1.5f*0.5f;
    	float lineOffset = lineBottomCorrect/3f;
    	Bitmap bitmap = ((BitmapDrawable)theme.getDrawable2(R.drawable.calendar_detail)).getBitmap();
    	Rect src = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
    	Rect dst = new Rect(10,(int)(y-lineOffset*2-bitmap.getHeight()/2),10+bitmap.getWidth(),(int)(y-lineOffset*2+bitmap.getHeight()/2));
    	detailButtonBounds = dst;
    	canvas.drawBitmap(bitmap, src, dst, null);
    	
    	//创建画笔
        Paint detailPaint = new Paint();
        detailPaint.setTextSize(14*displayMetrics.density);
        detailPaint.setColor(theme.getColorStateList2(R.color.calendar_information_add).getDefaultColor());
        detailPaint.setFakeBoldText(true);
        detailPaint.setAntiAlias(true);
    	Rect bounds = new Rect();
    	String detailButtonText = "详细信息";
        detailPaint.getTextBounds(detailButtonText, 0, detailButtonText.length(), bounds);
        System.out.println("The top and bottom is: " + bounds.top + ", " + bounds.bottom);
        int center = (dst.left+dst.right)/2;
        // bounds.top is negative (the ascent above the baseline), so subtracting half of it
        // centres the text vertically on the bitmap. startPos centres it horizontally in the same
        // way.
        float startPos = center - bounds.right/2;
        canvas.drawText(detailButtonText, startPos, (dst.top+dst.bottom)/2-bounds.top/2, detailPaint);
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		// 先画横线
        int count = getLineCount();
        Rect r = lineBounds;
        Paint paint = linePaint;
        
        // Offset of each rule above a line's bottom edge: with line height 45, 45/1.5*0.5/3*2 = 10
        // px.
        float lineOffset = getLineHeight()/1.5f*0.5f/3f*2;
        int drawStartY = 0;
        for (int i = 0; i < count; i++) {
            getLineBounds(i, r);
            drawStartY = r.bottom;
            
            canvas.drawLine(r.left - this.getPaddingLeft(), drawStartY - lineOffset, r.right + this.getPaddingRight(), drawStartY - lineOffset, paint);

        }
        // One extra rule, one line below the last text line. When the detail button is shown, it
        // is centred on this rule.
        canvas.drawLine(r.left - this.getPaddingLeft(), drawStartY + getLineHeight() - lineOffset, r.right + this.getPaddingRight(), drawStartY+getLineHeight()-lineOffset, paint);
        
        if(detailButtonShown){
        	drawDetailButton(canvas, drawStartY+getLineHeight());
        }
        
        drawStartY += getLineHeight();
        
        //排除按钮位置后开始画
        drawInfoRows(canvas, (detailButtonShown?getLineHeight()*2:0) + drawStartY);
        
        // 用横线填满剩余高度
        int height = getHeight();
        // Rules continue from one line below the extra rule down to the view height. The info rows
        // sit on these rules rather than on rules of their own.
        int baseline = drawStartY + getLineHeight();
        while (baseline < height) {
            canvas.drawLine(r.left - this.getPaddingLeft(), baseline - lineOffset, r.right + this.getPaddingRight(),
                    baseline - lineOffset, paint);
            baseline += getLineHeight();
        }
        // Text is drawn last, so it appears over the rules and info rows.
        super.onDraw(canvas);
        
        // baseline/getLineHeight() is roughly how many lines the view already shows. If the info
        // rows need more, raising the minimum line count grows the view and requests a new layout.
        // For example, height 900 and line height 45 give 20, so a minLines of 25 would be
        // applied.
        if(minLines > baseline / getLineHeight()){
        	setMinLines(minLines);
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs the same hit tests as dispatchTouchEvent, in the same order (detail button,
		// location, voice), each with a 10 dp margin.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			float error = 10*displayMetrics.density;
			float x = event.getX(), y = event.getY();

			if(detailButtonShown
					&& x > detailButtonBounds.left-error
					&& x < detailButtonBounds.right+error
					&& y > detailButtonBounds.top-error
					&& y < detailButtonBounds.bottom+error
					&& detailClickListener != null){
				detailClickListener.onRssClick(this);
				return true;
			}
			
			if(location != null && !location.trim().equals("")
					&& x > locationBounds.left-error
					&& x < locationBounds.right+error
					&& y > locationBounds.top-error
					&& y < locationBounds.bottom+error
					&& locationClickListener != null){
				locationClickListener.onMapClick(this);
				return true;
			}
			
			if(voice != null && !voice.equals("")
					&& x > voiceBounds.left-error
					&& x < voiceBounds.right+error
					&& y > voiceBounds.top-error
					&& y < voiceBounds.bottom+error
					&& voiceClickListener != null){
				voiceClickListener.onRecordClick(this);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While a button gesture is in progress, every event is consumed here; the flag clears on
		// that gesture's UP or CANCEL.
		if(touchConsumed){
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				touchConsumed = false;
			return true;
		} else {
			System.out.println("dispatch : "+ event.getAction());
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				System.out.println("action down!");
				float error = 10*displayMetrics.density;
				float x = event.getX(), y = event.getY();
	
				if(detailButtonShown
						&& x > detailButtonBounds.left-error
						&& x < detailButtonBounds.right+error
						&& y > detailButtonBounds.top-error
						&& y < detailButtonBounds.bottom+error
						&& detailClickListener != null){
					detailClickListener.onRssClick(this);
					touchConsumed = true;
					return true;
				}
				
				if(location != null && !location.trim().equals("")
						&& x > locationBounds.left-error
						&& x < locationBounds.right+error
						&& y > locationBounds.top-error
						&& y < locationBounds.bottom+error
						&& locationClickListener != null){
					locationClickListener.onMapClick(this);
					touchConsumed = true;
					return true;
				}
				
				if(voice != null && !voice.equals("")
						&& x > voiceBounds.left-error
						&& x < voiceBounds.right+error
						&& y > voiceBounds.top-error
						&& y < voiceBounds.bottom+error
						&& voiceClickListener != null){
					System.out.println("onVoice");
					voiceClickListener.onRecordClick(this);
					touchConsumed = true;
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * These setters for drawn data invalidate so onDraw repaints the info rows. The listener
	 * setters below do not, because nothing visible changes.
	 */
	public void setAlarms(String alarms) {
		this.alarms = alarms;
		this.invalidate();
	}
	public void setShares(String shares) {
		this.shares = shares;
		this.invalidate();
	}
	public void setDescription(String description) {
		this.description = description;
		this.invalidate();
	}
	public void setLocation(String location) {
		this.location = location;
		this.invalidate();
	}
	public void setCalendar(Calendar365 calendar) {
		this.calendar = calendar;
		this.invalidate();
	}
	public void setVoice(String voice) {
		this.voice = voice;
		this.invalidate();
	}
	
	public void setDetailButtonShow(boolean show){
		this.detailButtonShown = show;
		this.invalidate();
	}
	
	public void setOnDetailClickListener(OnDetailClickListener listener){
		this.detailClickListener = listener;
	}
	
	public void setOnLocationClickListener(MapCallback listener){
		this.locationClickListener = listener;
	}
	
	public void setOnVoiceClickListener(OnVoiceClickListener listener){
		this.voiceClickListener = listener;
	}
}
