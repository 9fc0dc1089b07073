/*
 * Stand-in for the Umeng "newxp" app-exchange (ad) data service, which is not rebuilt.
 * Only the constructor is called; it holds no ads.
 */
package com.umeng.newxp.controller;

public class ExchangeDataService {

	public ExchangeDataService() {
	}
}
