/*
 * A lazily created, process-wide holder for one syncing flag. The item listeners set it during
 * reports, and SyncCompletionListener reads and clears it.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

public class SyncState {
	private static SyncState instance = null;
	private boolean syncing;
	
	private SyncState(){
		
	}
	
	public static SyncState getInstance(){
		if(instance == null){
			instance = new SyncState();
		}
		return instance;
	}

	public void setSyncing(boolean value){
		this.syncing = value;
	}
	
	public boolean isSyncing(){
		return syncing;
	}
}
