/*
 * Serializable city record filled by ModelParser.parseCity. listProvinces reuses it for provinces,
 * setting only cityId (the province id) and name and leaving the other fields null.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.io.Serializable;

public class CitieModel implements Serializable {
	private static final long serialVersionUID = 1383774825905224513L;
	private Long cityId;
	private String name;
	private String shortName;
	private String location;
	private Double longitude;
	private Double latitude;
	private String pinyin;

	private Long provinceId;

	public Long getCityId() {
		return cityId;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setProvinceId(Long provinceId) {
		this.provinceId = provinceId;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Long getProvinceId() {
		return provinceId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Prints every field for debugging, with null values shown as "null" through string
	 * concatenation.
	 */
	@Override
	public String toString() {
		return "CitieModel [id=" + cityId + ", name=" + name + ", shortName="
				+ shortName + ", location=" + location + ", longitude="
				+ longitude + ", latitude=" + latitude + ", provinceId="
				+ provinceId + ", pingyin=" + pinyin + "]";
	}	
}
