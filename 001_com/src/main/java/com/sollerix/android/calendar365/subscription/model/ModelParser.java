/*
 * Converts server JSON into subscription model objects: cities, provinces, categories, contents,
 * holidays, banners and plain results. Each method reads fields by fixed keys, and the org.json
 * getters throw JSONException when a required key is missing or has the wrong type, so one bad
 * element aborts a whole list. The content list parsers create Content and TagModel as inner
 * objects of the ContentModel they return. Both content parsers use parseSimpleCategory for each
 * item's categories.
 */
package com.sollerix.android.calendar365.subscription.model;

import com.sollerix.android.calendar365.entities.HolidayModel;
import com.sollerix.android.calendar365.subscription.model.ContentModel.Content;
import com.sollerix.android.calendar365.subscription.model.ContentModel.TagModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelParser {

	/**
	 * All seven keys are required, and latitude and longitude must be numeric.
	 */
	public static CitieModel parseCity(JSONObject jsonCity) throws JSONException {
		 CitieModel city = new CitieModel();
		 city.setCityId(jsonCity.getLong("id"));
		 city.setProvinceId(jsonCity.getLong("sub_province_id"));
		 city.setName(jsonCity.getString("name"));
		 city.setShortName(jsonCity.getString("short_name"));
		 city.setLocation(jsonCity.getString("location"));
		 city.setLatitude(jsonCity.getDouble("latitude"));
		 city.setLongitude(jsonCity.getDouble("longitude"));
		 return city;
	}

	/**
	 * Turns an array of arrays into one comma-joined string per inner array, so [[3,5],[7]] gives
	 * "3,5" and "7". Non-array input, including null or JSONObject.NULL, yields null. An inner
	 * element that is not an array throws.
	 */
	private static ContentIDModel parseContentIds(Object object) throws JSONException {
		if (object != null) {
			List<String> list = new ArrayList<String>();
			if (object instanceof JSONArray) {
				JSONArray array = (JSONArray) object;
				for (int i = 0; i < array.length(); i++) {
					JSONArray array2 = array.getJSONArray(i);
					StringBuffer buffer = new StringBuffer();
					for (int j = 0; j < array2.length(); j++) {
						String str = array2.get(j).toString();
						buffer.append(str);
						// Adds a comma only between elements, never after the last one.
						if (j != array2.length() - 1) {
							buffer.append(",");
						}
					}
					list.add(buffer.toString());
				}
				 ContentIDModel contentIDModel = new ContentIDModel();
				contentIDModel.setIds(list);
				return contentIDModel;
			}
		}
		return null;
	}

	/**
	 * id, title, image, start_time, end_time and categories are required. like_count, tag and
	 * sortvalue are optional and fall back to 0, "未分类" and 0.
	 */
	public static Content parseContent(JSONObject jsonObject, ContentModel parent) throws JSONException {
		Content content = parent.new Content();
		content.setContentId(jsonObject.getLong("id"));
		content.setTitle(jsonObject.getString("title"));
		content.setSummary(jsonObject.getString("image"));
		content.setStartTime(jsonObject.getLong("start_time"));
		content.setEndTime(jsonObject.getLong("end_time"));
		// has() is also true for an explicit JSON null, so a "like_count": null value reaches
		// getInt and throws.
		if (jsonObject.has("like_count")) {
			content.setCount(jsonObject.getInt("like_count"));;
		} else {
			content.setCount(0);
		}
		if (jsonObject.has("tag")) {
			content.setUrl(jsonObject.getString("tag"));
		} else {
			content.setUrl("未分类");
		}
		if (jsonObject.has("sortvalue")) {
			content.setStatus(jsonObject.getInt("sortvalue"));
		} else {
			content.setStatus(0);
		}
		 List<CategorieModel> tags = new ArrayList<CategorieModel>();
		 JSONArray categories=jsonObject.getJSONArray("categories");
		 for (int i=0; i<categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			tags.add(parseSimpleCategory(category));
		 }
		 content.setTags(tags);
		 return content;
	}

    /**
     * Keys the map by the date string, which is also stored as the note, so a later entry with the
     * same date replaces the earlier one. Entries whose date or status is missing or null are
     * skipped. For kept entries, remark must be present or the whole call throws.
     */
    public static Map<String, HolidayModel> parseHolidays(JSONArray jsonArray) throws JSONException{
        Map<String, HolidayModel> map = new HashMap<String, HolidayModel>();
		for (int i=0; i<jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            if (json.has("date") && !json.isNull("date")
			&& json.has("status") && !json.isNull("status")) {
                HolidayModel holiday = new HolidayModel();
                holiday.setNote(json.getString("date"));
                holiday.setStatus(json.getInt("status"));
                holiday.setName(json.getString("remark"));
                map.put(json.getString("date"),holiday);
            }
		}
        return map;
	}
	
	/**
	 * Stricter than parseContent: like_count is required, and tag and sortvalue are not read, so
	 * url and status are left unset here.
	 */
	public static Content parseRecommendContent(JSONObject jsonObject, ContentModel parent)
			throws JSONException {
		Content content = parent.new Content();
		content.setContentId(jsonObject.getLong("id"));
		content.setTitle(jsonObject.getString("title"));
		content.setSummary(jsonObject.getString("image"));
		content.setStartTime(jsonObject.getLong("start_time"));
		content.setEndTime(jsonObject.getLong("end_time"));
		content.setCount(jsonObject.getInt("like_count"));

		List<CategorieModel> tags = new ArrayList<CategorieModel>();
		JSONArray categories = jsonObject.getJSONArray("categories");
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			tags.add(parseSimpleCategory(category));
		}
		content.setTags(tags);

		return content;
	}

	public static Province parseProvince(JSONObject jsonProvince) throws JSONException {
		 Province province = new Province();
		 province.setId(jsonProvince.getLong("id"));
		 province.setName(jsonProvince.getString("name"));
		 return province;
		 
	}

	/**
	 * All eight keys are required. is_leaf and is_subscribed must be booleans, and
	 * default_webview_id must be an int.
	 */
	public static CategorieModel parseCategory(JSONObject jsonCategory) throws JSONException {
		CategorieModel category = new CategorieModel();
		 category.setCategoryId(jsonCategory.getLong("id"));
		 category.setTag(jsonCategory.getString("description"));
		 category.setSubscribed(jsonCategory.getBoolean("is_leaf"));
		 category.setSelected(jsonCategory.getBoolean("is_subscribed"));
		 category.setParentId(jsonCategory.getLong("parent_id"));
		 category.setName(jsonCategory.getString("name"));
		 category.setDescription(jsonCategory.getString("icon"));
		 category.setPosition(jsonCategory.getInt("default_webview_id"));
		 return category;	 
	}
	
	/**
	 * Only the "recommend" and "user" keys are read. A present key becomes a list in the map,
	 * while an absent key adds no entry, so get() then returns null rather than an empty list.
	 */
	public static Map<String, List<CategorieModel>> parseCategoryMap(JSONObject jsonObject) throws JSONException {
		Map<String, List<CategorieModel>> categoryMap = new HashMap<String, List<CategorieModel>>();
		if (jsonObject.has("recommend")) {
			 JSONArray jsonArray=jsonObject.getJSONArray("recommend");
			 List<CategorieModel> categories = new ArrayList<CategorieModel>();
			 for ( int i=0;i<jsonArray.length(); i++ ){
				 JSONObject jcategory=jsonArray.getJSONObject(i);
				 CategorieModel category=parseCategory(jcategory);
				 categories.add(category); 
			 }
			 categoryMap.put("recommend", categories);		 
		}
		if (jsonObject.has("user")) {
			JSONArray jsonArray=jsonObject.getJSONArray("user");
			List<CategorieModel> categories = new ArrayList<CategorieModel>();
			for ( int i=0;i<jsonArray.length(); i++ ){
				JSONObject jcategory=jsonArray.getJSONObject(i);
				CategorieModel category=parseCategory(jcategory);
				categories.add(category); 
			}
			categoryMap.put("user", categories); 
		}	
		return categoryMap;
		
	}
	
	/**
	 * Builds a paged content list in which every item goes through parseContent, with optional
	 * dup, page_size, more and tags data.
	 */
	public static ContentModel parseContentList(JSONObject jsonObject)
			throws JSONException {
		ContentModel result = new ContentModel();
		JSONArray contents = jsonObject.getJSONArray("content");
		List<Content> clist = new ArrayList<Content>();
		for (int i = 0; i < contents.length(); i++) {
			JSONObject jcategory = contents.getJSONObject(i);
			Content content = parseContent(jcategory, result);
			clist.add(content);
		}
		result.setContents(clist);
		// isNull is true for an absent key as well, so this acts as a present-and-not-null test.
		// The page_size check below works the same way.
		if (!jsonObject.isNull("dup") && jsonObject.has("dup")) {
			result.setContentIds(parseContentIds(jsonObject.get("dup")));
		}
		// Without page_size, total keeps whatever default ContentModel gives it.
		if (!jsonObject.isNull("page_size") && jsonObject.has("page_size")) {
		result.setTotal(jsonObject.getInt("page_size"));
		}
		// A missing or null more value is treated as no further page.
		if (jsonObject.has("more") && !jsonObject.isNull("more")) {
			result.setHasMore(jsonObject.getBoolean("more"));
		} else {
			result.setHasMore(false);
		}
		
		 // Tags are keyed by name, so a repeated name keeps the last entry. sortvalue goes to
		 // count and isopen to weight. The map is set even when it is empty.
		 Map<String,  TagModel> extras = new HashMap<String,  TagModel>();
		 if (jsonObject.has("tags") && !jsonObject.isNull("tags")) {
		 JSONArray tags = jsonObject.getJSONArray("tags");
			 for (int i = 0; i < tags.length(); i++) {
				 JSONObject tag = tags.getJSONObject(i);
				 TagModel single = result.new TagModel();
				 single.setName(tag.getString("tag"));
				 single.setCount(tag.getInt("sortvalue"));
				 single.setWeight(tag.getInt("isopen"));
				 extras.put(single.getName(), single);
			 }
		 }
		 result.setExtras(extras);
		return result;
	}
	
	/**
	 * Unlike parseContentList, page_size is required here, and dup and tags are not read. Items go
	 * through the stricter parseRecommendContent.
	 */
	public static ContentModel parseContentPage(JSONObject jsonObject)
			throws JSONException {
		ContentModel result = new ContentModel();
		JSONArray contents = jsonObject.getJSONArray("content");
		List<Content> clist = new ArrayList<Content>();
		for (int i = 0; i < contents.length(); i++) {
			JSONObject jcategory = contents.getJSONObject(i);
			Content content = parseRecommendContent(jcategory, result);
			clist.add(content);
		}
		result.setContents(clist);
		result.setTotal(jsonObject.getInt("page_size"));
		
		if (jsonObject.has("more") && !jsonObject.isNull("more")) {
			result.setHasMore(jsonObject.getBoolean("more"));
		} else {
			result.setHasMore(false);
		}
		
		return result;
	}
	
	/**
	 * Reads only the boolean result key, which must be present.
	 */
	public static ResultModel parseResult(JSONObject jsonObject) throws JSONException {
		ResultModel result = new ResultModel();
		result.setResult(jsonObject.getBoolean("result"));
		return result;
	}
	
	
	/**
	 * All five keys are required, and start_time and end_time must be numeric.
	 */
	public static BannerModel parseBanner(JSONObject jsonBanner) throws JSONException{
		BannerModel banner = new BannerModel();
		banner.setId(jsonBanner.getLong("id"));
		banner.setTitle(jsonBanner.getString("image"));
		banner.setImage(jsonBanner.getString("title"));
		banner.setStartTime(jsonBanner.getLong("start_time"));
		banner.setEndTime(jsonBanner.getLong("end_time"));
		return banner;
	}
	
	/**
	 * Reads only id and name, for each entry of a content item's categories array.
	 */
	private static  CategorieModel parseSimpleCategory(JSONObject jsonObject) throws JSONException {
		CategorieModel category = new CategorieModel();
		category.setCategoryId(jsonObject.getLong("id"));
		category.setName(jsonObject.getString("name"));
		return category;
	}

}
