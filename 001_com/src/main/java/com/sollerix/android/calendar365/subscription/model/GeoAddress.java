/*
 * A plain holder for an access token plus an address and coordinates, with public fields that
 * callers write directly.
 */
package com.sollerix.android.calendar365.subscription.model;

public class GeoAddress {
	public String accessToken;
	public String region;
	public String accuracy;
	public double latitude;
	public double longitude;
	public String countryCode;
	public String country;
	public String city;
	public String street;
	public String streetNumber;
	
	/**
	 * Builds one "Label:value" line per field, each ending in a newline. Null strings print as
	 * "null" through string concatenation, and doubles print in their default Java form.
	 */
	@Override
	public String toString() {
		return new StringBuffer()
				.append("Access_token:" + this.accessToken + "\n")
				.append("Region:" + this.region + "\n")
				.append("Accuracy:" + this.accuracy + "\n")
				.append("Latitude:" + this.latitude + "\n")
				.append("Longitude:" + this.longitude + "\n")
				.append("Country_code:" + this.countryCode + "\n")
				.append("Country:" + this.country + "\n")
				.append("City:" + this.city + "\n")
				.append("Street:" + this.street + "\n")
				.append("Street_number:" + this.streetNumber + "\n")
				.toString();
	}
}
