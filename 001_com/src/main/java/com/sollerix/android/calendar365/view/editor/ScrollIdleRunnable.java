/*
 * Waits on a background thread for a wheel to stop scrolling, then hands the snap to a handler.
 * Each loop pass clears the picker's scrollPending flag and sleeps 100 ms, so it exits after one
 * pass in which no scroll callback set the flag again.
 */
package com.sollerix.android.calendar365.view.editor;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

class ScrollIdleRunnable implements Runnable {

	final ScrollStateListener listener;
	final View list;
	final Handler handler;

	ScrollIdleRunnable(ScrollStateListener scrollStateListener, View view,Handler handler) {
		listener = scrollStateListener;
		list = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			while (listener.picker.scrollPending) {
				listener.picker.scrollPending = false;
				Thread.sleep(100L);
			}
			// onWheelChanged treats counts 16 and 152 as the month and year wheels. Message 1
			// makes the handler also recompute maxDay; message 2 only snaps.
			if(((ListView)list).getCount()==16||((ListView)list).getCount()==152){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);	
			}
		} catch (Exception e) {}		
	}
}
