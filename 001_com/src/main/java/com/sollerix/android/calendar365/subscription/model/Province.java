/*
 * A province id and name, filled by ModelParser.parseProvince. toString prints both in
 * ProvinceModel [id=..., name=...] form.
 */
package com.sollerix.android.calendar365.subscription.model;

public class Province {

	private Long id;
	private String name;
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return "ProvinceModel [id=" + id + ", name=" + name + "]";
	}
	
	
	
}
