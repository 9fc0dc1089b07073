/*
 * A ListView that prints a line to standard output on every draw pass and then draws normally.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ListView;

public class DebugListView extends ListView {

	public DebugListView(Context context) {
		super(context);
	}
	
	@Override
	public void draw(Canvas canvas) {
		System.out.println("The on draw");
		super.draw(canvas);
	}
}
