/*
 * Client for the subscription web service. Each method appends an endpoint and query to
 * CityLocator's subscribe base URL and fetches it with httpGetWithAuth; getCityIdByName uses
 * httpPostWithAuth instead. The JSON text is then handed to ModelParser. The only state shared
 * between calls is the one CityLocator instance. When no text comes back or the JSON is invalid,
 * the fallbacks differ by method: list and map methods return empty collections,
 * listContentsByCategory returns an empty contents list, listContentByTime returns null contents,
 * and subscribe, unsubscribe and likeContent return null.
 */
package com.sollerix.android.calendar365.subscription.api;

import android.content.Context;

import com.sollerix.android.calendar365.subscription.model.AdvertModel;
import com.sollerix.android.calendar365.subscription.model.CategorieModel;
import com.sollerix.android.calendar365.subscription.model.CitieModel;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.subscription.model.ContentModel;
import com.sollerix.android.calendar365.subscription.model.ModelParser;
import com.sollerix.android.calendar365.subscription.model.Province;
import com.sollerix.android.calendar365.subscription.model.ResultModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionApi {
	private String baseUrl = "";
	/**
	 * Shared by every call: it supplies the base URL and performs the authenticated requests.
	 */
	private CityLocator client = new CityLocator();

	/**
	 * Sends the city id and the time range to listContentByUser3.do. The Long arguments are
	 * unboxed with longValue, so a null cityId, startTime or endTime throws NullPointerException
	 * before any request. On success, the ContentModel built by ModelParser.parseContentList
	 * replaces the default one.
	 */
	public ContentModel listContentByTime(Context context, Long cityId, int page,
			Long startTime, Long endTime, int count) {
		ContentModel result = new ContentModel();
		String queryUrl = client.getSubscribeBaseUrl()
				+ "listContentByUser3.do?sub_city_id=" + cityId.longValue() + "&starttime="
				+ startTime.longValue() + "&endtime=" + endTime.longValue();
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONObject tJsonObject;
			try {
				tJsonObject = new JSONObject(jsonText);
				result = ModelParser.parseContentList(tJsonObject);
			} catch (JSONException e) {
				// On failure contents become null here, not an empty list as in
				// listContentsByCategory, so callers must null-check getContents.
				result.setContents(null);
				e.printStackTrace();
			}
		} else {
			result.setContents(null);
		}

		return result;
	}

	/**
	 * Fetches one page of content for a city and category, passing f and page as given. The page
	 * is parsed by ModelParser.parseContentPage.
	 */
	public ContentModel listContentsByCategory(Context context, Long cityId,
			Long cateId, int f, int page) {
		ContentModel result = new ContentModel();
		String queryUrl = client.getSubscribeBaseUrl()
				+ "listContentsByCategory.do?sub_city_id=" + cityId.longValue()
				+ "&sub_category_id=" + cateId.longValue() + "&f=" + f + "&page=" + page;
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONObject tJsonObject;
			try {
				tJsonObject = new JSONObject(jsonText);
				result = ModelParser.parseContentPage(tJsonObject);
			} catch (JSONException e) {
				// With bad JSON or no response, the caller gets a default ContentModel (total -1)
				// holding an empty contents list.
				result.setContents(new ArrayList());
				e.printStackTrace();
			}
		} else {
			result.setContents(new ArrayList());
		}

		return result;
	}

	/**
	 * Returns the ResultModel parsed from unsubscribe.do. It is null when no response arrives or
	 * the JSON is invalid, so callers must check for null.
	 */
	public ResultModel unsubscribe(Context context, int page, Long cateId) {
		ResultModel result = null;
		String queryUrl = client.getSubscribeBaseUrl()
				+ "unsubscribe.do?sub_category_id=" + cateId.longValue();
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONObject tJsonObject;
			try {
				tJsonObject = new JSONObject(jsonText);
				result = ModelParser.parseResult(tJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * dateString is concatenated into the URL without encoding, so it must contain only characters
	 * that are valid in a query value. The return value follows the same null rules as
	 * unsubscribe.
	 */
	public ResultModel likeContent(Context context, int page, Long contentId,
			String dateString) {
		ResultModel result = null;
		String queryUrl = client.getSubscribeBaseUrl() + "like.do"
				+ "?sub_content_id=" + contentId.longValue() + "&dateString=" + dateString;
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONObject tJsonObject;
			try {
				tJsonObject = new JSONObject(jsonText);
				result = ModelParser.parseResult(tJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Posts the name as form field city_name and expects a bare number back. The result starts at
	 * 2 and keeps that value unless the body is all digits. For example, a body of "42" gives 42,
	 * while "-1" or "42 " gives 2.
	 */
	public Long getCityIdByName(Context context, String cityName) {
		Long result = 2L;
		String queryUrl = client.getSubscribeBaseUrl() + "listCitieByName.do";
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("city_name", cityName));
		String jsonText = client.httpPostWithAuth(context, queryUrl,
				nameValuePairs);
		// The empty-string test is needed because isNumeric returns true for "" and
		// Long.parseLong("") would throw.
		if (jsonText != null && !jsonText.equals("")) {
			if (isNumeric(jsonText)) {
				result = Long.parseLong(jsonText);
			}
		}

		return result;
	}

	/**
	 * Each element of the JSON array is parsed with ModelParser.parseCity, in array order.
	 */
	public List listCities(Context context) {
		List result = new ArrayList();
		String queryUrl = client.getSubscribeBaseUrl() + "listCities.do";
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONArray tJsonArray;
			try {
				tJsonArray = new JSONArray(jsonText);
				for (int i = 0; i < tJsonArray.length(); i++) {
					JSONObject tJsonObject = tJsonArray.getJSONObject(i);
					CitieModel info = ModelParser.parseCity(tJsonObject);
					result.add(info);
				}
			} catch (JSONException e) {
				// If any element fails to parse, the partly filled list is discarded and an empty
				// list is returned.
				result = new ArrayList();
				e.printStackTrace();
			}
		} else {
			result = new ArrayList();
		}

		return result;
	}

	/**
	 * Builds AdvertModel entries with ModelParser.parseBanner. cityId and cateId are concatenated
	 * as objects, so a null one appears as the text null instead of throwing.
	 */
	public List listRecommendedContent(Context context, int page, Long cityId,
			Long cateId) {
		List result = new ArrayList();
		String queryUrl = client.getSubscribeBaseUrl()
				+ "listRecommendedContent.do?sub_city_id=" + cityId
				+ "&timestamp=" + cateId;
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONArray tJsonArray;
			try {
				tJsonArray = new JSONArray(jsonText);
				for (int i = 0; i < tJsonArray.length(); i++) {
					JSONObject tJsonObject = tJsonArray.getJSONObject(i);
					AdvertModel category = ModelParser.parseBanner(tJsonObject);
					result.add(category);
				}
			} catch (JSONException e) {
				result = new ArrayList();
				e.printStackTrace();
			}
		} else {
			result = new ArrayList();
		}

		return result;
	}

	/**
	 * Lists the user's categories for a city and page, parsing each element with
	 * ModelParser.parseCategory. It has the same all-or-nothing fallback as listCities.
	 */
	public List listUserCategories(Context context, Long cityId, int cateId, int page) {
		List result = new ArrayList();
		String queryUrl = client.getSubscribeBaseUrl()
				+ "listCategoriesByUser.do?sub_city_id=" + cityId.longValue() + "&page="
				+ page;
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONArray tJsonArray;
			try {
				tJsonArray = new JSONArray(jsonText);
				for (int i = 0; i < tJsonArray.length(); i++) {
					JSONObject tJsonObject = tJsonArray.getJSONObject(i);
					CategorieModel category = ModelParser
							.parseCategory(tJsonObject);
					result.add(category);
				}
			} catch (JSONException e) {
				result = new ArrayList();
				e.printStackTrace();
			}
		} else {
			result = new ArrayList();
		}

		return result;
	}

	/**
	 * Lists the child categories under parentID for a city, and the value sent as page is
	 * childPage. Both Long arguments are unboxed, so a null one throws NullPointerException.
	 */
	public List listCategories(Context context, Long cityId, int page, Long parentID,
			int childPage) {
		List result = new ArrayList();
		String queryUrl = client.getSubscribeBaseUrl()
				+ "listCategories.do?sub_city_id=" + cityId.longValue() + "&parent_id="
				+ parentID.longValue() + "&page=" + childPage;
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONArray tJsonArray;
			try {
				tJsonArray = new JSONArray(jsonText);
				for (int i = 0; i < tJsonArray.length(); i++) {
					JSONObject tJsonObject = tJsonArray.getJSONObject(i);
					CategorieModel category = ModelParser
							.parseCategory(tJsonObject);
					result.add(category);
				}
			} catch (JSONException e) {
				result = new ArrayList();
				e.printStackTrace();
			}
		} else {
			result = new ArrayList();
		}

		return result;
	}

	/**
	 * Requests one calendar year as epoch milliseconds, from midnight on January 1 of year to
	 * midnight on January 1 of year + 1, in the device's default time zone.
	 * ModelParser.parseHolidays builds the returned map, and any failure gives an empty map.
	 */
	public Map listHolidays(Context context, int year) {
		Map holidays = null;

		Calendar startDate = Calendar.getInstance();
		startDate.set(year, Calendar.JANUARY, 1, 0, 0, 0);

		Calendar endDate = Calendar.getInstance();
		endDate.set(year + 1, Calendar.JANUARY, 1, 0, 0, 0);

		String queryUrl = client.getSubscribeBaseUrl()
				+ "listHoliday.do?startdate=" + startDate.getTimeInMillis()
				+ "&enddate=" + endDate.getTimeInMillis();

		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			try {
				JSONArray tJsonArray = new JSONArray(jsonText);
				holidays = ModelParser.parseHolidays(tJsonArray);
			} catch (JSONException e) {
				holidays = new HashMap();
				e.printStackTrace();
			}
		} else {
			holidays = new HashMap();
		}

		return holidays;
	}

	/**
	 * The response is a JSON object, not an array, and is turned into a map by
	 * ModelParser.parseCategoryMap. cityId is a primitive long here, so it cannot be null.
	 */
	public Map listRecommendAndUserCategories(Context context, long cityId, int page) {
		Map result = null;
		String queryUrl = client.getSubscribeBaseUrl()
				+ "listRecommendAndUserCategories.do?sub_city_id=" + cityId
				+ "&page=" + page;

		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONObject tJsonObject;
			try {
				tJsonObject = new JSONObject(jsonText);
				result = ModelParser.parseCategoryMap(tJsonObject);
			} catch (JSONException e) {
				result = new HashMap();
				e.printStackTrace();
			}
		} else {
			result = new HashMap();
		}

		return result;
	}

	/**
	 * Returns true only when every char passes Character.isDigit, which also accepts non-ASCII
	 * digits. An empty string has no chars and so returns true, while a null string throws
	 * NullPointerException.
	 */
	public boolean isNumeric(String str) {
		for (char c : str.toCharArray()) {
			if (!Character.isDigit(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Works like unsubscribe but calls subscribe.do, returning the parsed ResultModel or null.
	 */
	public ResultModel subscribe(Context context, int page, Long cateId) {
		ResultModel result = null;
		String queryUrl = client.getSubscribeBaseUrl() + "subscribe.do"
				+ "?sub_category_id=" + cateId.longValue();
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONObject tJsonObject;
			try {
				tJsonObject = new JSONObject(jsonText);
				result = ModelParser.parseResult(tJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Parses provinces with ModelParser.parseProvince and copies each into a CitieModel holding
	 * only the province id (as cityId) and the name. A province named exactly "DEFAULT" is left
	 * out, so three provinces including DEFAULT yield two entries.
	 */
	public List listProvinces(Context context) {
		List<CitieModel> result = new ArrayList<CitieModel>();
		List<Province> lprovinces = new ArrayList<Province>();
		String queryUrl = client.getSubscribeBaseUrl() + "listProvinces.do";
		String jsonText = client.httpGetWithAuth(context, queryUrl);
		if (jsonText != null) {
			JSONArray tJsonArray;
			try {
				tJsonArray = new JSONArray(jsonText);
				for (int i = 0; i < tJsonArray.length(); i++) {
					JSONObject tJsonObject = tJsonArray.getJSONObject(i);
					Province info = ModelParser.parseProvince(tJsonObject);
					lprovinces.add(info);
				}
				// Conversion starts only after every element has parsed, so a parse error yields
				// an empty list with no partial entries.
				for (Province p : lprovinces) {
					if(!p.getName().equals("DEFAULT")) {
						CitieModel citieModel = new CitieModel();
						citieModel.setCityId(p.getId());
						citieModel.setName(p.getName());
						result.add(citieModel);				
					}
				}
			} catch (JSONException e) {
				result = new ArrayList();
				e.printStackTrace();
			}
		} else {
			result = new ArrayList();
		}

		return result;
	}
	
}
