/*
 * Plain holder for a version string that defaults to 1.0, with enabled and updated flags that
 * start false. Nothing here checks the version format; each setter stores its value as given.
 */
package com.sollerix.android.calendar365.entities;

public class VersionState {
	private String version;
	private boolean enabled;
	private boolean updated;
	
	public VersionState(){
		version = "1.0";
	}
	
	public void setVersion(String version){
		this.version = version;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public boolean isEnabled(){
		return this.enabled;
	}
	
	public void setUpdated(boolean updated){
		this.updated = updated;
	}
	
	public boolean isUpdated(){
		return this.updated;
	}
	
	public String getVersion(){
		return this.version;
	}
}
