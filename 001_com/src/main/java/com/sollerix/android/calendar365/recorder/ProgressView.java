/*
 * Circular progress indicator drawn behind the ImageView's icon: an outer disc, a pie slice for
 * progress, then an inner disc 8 px smaller on top. Together these leave the slice visible only as
 * an 8 px ring. setProgress takes a percentage and redraws. setState swaps the icon for the
 * recorder state.
 */
package com.sollerix.android.calendar365.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sollerix.android.calendar365.R;

public class ProgressView extends ImageView {
	
	private static final int outerColor = Color.argb(255, 189, 189, 189);
	private static final int progressColor = Color.argb(255, 230, 120, 143);
	private static final int innerColor = Color.argb(255, 226, 225, 225);
	private float progress;
	private Paint paint;
	private int state;
	private int center;
	private RectF arcRect;

	public ProgressView(Context context) {
		super(context);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		state = -1;
		progress = 0f;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		setScaleType(ImageView.ScaleType.CENTER);
		setPadding(15, 15, 15, 15);
        Rect dstRect = new Rect(); 
        this.getDrawingRect(dstRect);
		// Built from the drawing rect at construction time, but onDraw resets it to the full view
		// bounds on every frame.
		arcRect = new RectF((Rect)dstRect);
		setState(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Assumes a square view: width/2 serves as both centre coordinates and the outer radius.
		center = getWidth() / 2;
		paint.setColor(outerColor);
		canvas.drawCircle(center, center, center, paint);
		paint.setColor(progressColor);
		arcRect.left = 0;
		arcRect.top = 0;
		arcRect.right = getWidth();
		arcRect.bottom = getHeight();
		if (progress > 0.01f) {
			// Starts at -90 degrees (12 o'clock) and sweeps clockwise; for example, progress 25
			// gives 25 * 3.6 = 90 degrees, a quarter.
			canvas.drawArc(arcRect, -90, progress * 3.6f, true, paint);
		}
		paint.setColor(innerColor);
		canvas.drawCircle(center, center, center-8, paint);
		canvas.save();
		super.onDraw(canvas);
	}

	public void setProgress(float progress) {
		// Values above 100 are dropped and the last value is kept; negatives are stored but draw
		// no slice.
		if (progress > 100.0) {
			return;
		}
		this.progress = progress;
		invalidate();
	}

	public void setState(int state) {
		// Repeating the current state does nothing; init starts from -1, so its setState(0) still
		// sets the icon.
		if (this.state == state) {
			return;
		}
		this.state = state;
		switch (this.state) {
		case 0:
			this.setImageResource(R.drawable.ic_on);
			break;
		case 1:
			this.setImageResource(R.drawable.ic_pause);
			break;
		case 2:
			this.setImageResource(R.drawable.ic_rec);
			break;
		case 5:
			this.setImageResource(R.drawable.ic_rec);
		}
	}

}
