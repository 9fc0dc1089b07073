package com.sollerix.birthday.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.birthday.R;
import com.sollerix.birthday.util.BirthdayFileUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 祝福模板：按类别列出祝福短信，选中一条后以 RESULT_OK 和 "blessingContentStr" 返回。
 * The templates come from the cache file blessingTemplate.cache first and are then loaded again
 * from the server. Their JSON is an array of categories:
 * [{"name": "类别", "items": [{"title": "标题", "content": "祝福内容"}, ...]}, ...]
 */
public class BlessingTemplateActivity extends Activity {

	Map templates;
	private ExpandableListView templateList;
	private TemplateAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.birthday_blessing_template);

		((TextView) findViewById(R.id.header_text)).setText(R.string.blessing_template_title);
		ImageView back = (ImageView) findViewById(R.id.back_button);
		back.setOnClickListener(new BackClickListener(this));

		templateList = (ExpandableListView) findViewById(R.id.template_list);
		templateList.setGroupIndicator(null);
		templateList.setOnGroupClickListener(new IgnoreGroupClickListener(this));
		templateList.setOnChildClickListener(new BlessingChildClickListener(this));
		adapter = new TemplateAdapter(this, this);
		templateList.setAdapter(adapter);

		// The cached templates show at once; the progress dialog is needed only without them.
		String cached = BirthdayFileUtils.readFile("blessingTemplate.cache");
		boolean hasCache = false;
		if (cached != null && cached.length() > 0) {
			templates = parseTemplates(cached);
			hasCache = templates.size() > 0;
			if (hasCache) {
				showTemplates();
			}
		}
		new TemplateLoadTask(this, !hasCache).execute(new Long[0]);
	}

	final void showTemplates() {
		adapter.clearGroups();
		Iterator iterator = templates.values().iterator();
		while (iterator.hasNext()) {
			adapter.addGroup((TemplateGroup) iterator.next());
		}
		adapter.notifyDataSetChanged();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			templateList.expandGroup(i);
		}
	}

	/**
	 * Category name to TemplateGroup, in the order of the JSON. Text that does not parse gives an
	 * empty map.
	 */
	final Map parseTemplates(String json) {
		Map groups = new LinkedHashMap();
		try {
			JSONArray categories = new JSONArray(json);
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				TemplateGroup group = new TemplateGroup(this);
				group.setName(category.optString("name"));
				JSONArray items = category.optJSONArray("items");
				for (int j = 0; items != null && j < items.length(); j++) {
					JSONObject item = items.getJSONObject(j);
					BlessingTemplate template = new BlessingTemplate(this);
					template.setTitle(item.optString("title"));
					template.setContent(item.optString("content"));
					group.addItem(template);
				}
				groups.put(group.getName(), group);
			}
		} catch (Exception e) {
			e.printStackTrace();
			groups.clear();
		}
		return groups;
	}
}
