package com.sollerix.huangli.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.view.editor.ShareDialog;
import com.sollerix.huangli.data.HuangLiCache;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangLiQuery extends Activity implements View.OnClickListener {
	TextView tvDate;
	TextView tvDay;
	TextView tvWeek;
	TextView tvLunarMonth;
	TextView tvLunarYear;
	TextView tvLunarDay;
	TextView tvWeek2;
	// 黄历样式：0 专业，1 通俗，2 宅，3 萝莉
	static int type = 0;
	int pageIndex;
	int year;
	// 月份从 0 开始
	int month;
	int day;
	private TextView tvTitle;
	private Button btnValue;

	int dayPickerIndex = 0;
	int subItemPickerIndex = 0;

	//dayPicker条目
	private String[] mDatas;

	//滑动关联对象
	ViewSwitcher viewSwitcher;

	//规则值的选择列表
	private String[] ValueDatas;

	//所选规则的标题
	private String selectTitle;

	//所选规则的值
	String selectValue;

	boolean isLight;
	LinearLayout body;
	LinearLayout linearLayout;
	LinearLayout bottomLayout;

	View.OnClickListener clickListener = new FunStyleClickListener(this);
	View.OnTouchListener listener12 = new HuangLiTouchListener(this);
	AdapterView.OnItemClickListener listener2 = new ResultItemClickListener(this);

	Handler handler = new DownloadHandler(this);
	private boolean flagOne;
	private boolean flagTwo;

	private RelativeLayout llTop;

	// 分享
	private void share() {
		Calendar today = Calendar.getInstance();
		// Month is 0-based, so 1 is added to get a yyyymmdd number, e.g. 2013, month 4, day 7
		// gives 20130507, which is used as the image key.
		int date = year * 10000 + (month + 1) * 100 + day;
		String content;
		// Both sides use the 0-based month, so no +1 is added here. Only an exact match with the
		// device's current date gets the "today" wording.
		if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) && day == today.get(Calendar.DAY_OF_MONTH)) {
			content = "今天的黄历哦！@黄历助手  ";
		} else {
			content = year + "年" + (month + 1) + "月" + day + "日的黄历哦！@黄历助手  ";
		}
		String img = "" + date;
		String type;
		// Any style value other than 0, 1 or 2 falls through to the loli image type.
		if (HuangLiQuery.type == 0) {
			type = "huangli_pro" ;
		} else if (HuangLiQuery.type == 1) {
			type = "huangli_tongsu" ;
		} else if (HuangLiQuery.type == 2) {
			type = "huangli_zhai" ;
		} else {
			type = "huangli_loli" ;
		}

		JSONArray shareArray = new JSONArray();
		try {
			JSONObject weibo = new JSONObject() ;
			weibo.put("via", "weibo") ;
			weibo.put("content", content) ;
			weibo.put("follow", "false") ;
			weibo.put("img", img) ;
			weibo.put("type", type) ;
			shareArray.put(weibo) ;

			JSONObject tweibo = new JSONObject() ;
			tweibo.put("via", "qt") ;
			// The "qt" entry gets the same text, with the Chinese mention replaced by the ASCII
			// handle.
			tweibo.put("content", content.replace("@黄历助手", "@huangli_helper")) ;
			tweibo.put("follow", "false") ;
			tweibo.put("img", img) ;
			tweibo.put("type", type) ;
			shareArray.put(tweibo) ;

			JSONObject qzone = new JSONObject();
			qzone.put("via", "qzone");
			qzone.put("type", type);
			// The qzone title drops the mention but keeps the trailing spaces.
			qzone.put("title", content.replace("@黄历助手", ""));
			qzone.put("img", img);
			shareArray.put(qzone);

			JSONObject weixin = new JSONObject() ;
			weixin.put("via", "weixin") ;
			// The weixin and mm entries carry only a URL built from the same img and type, with no
			// text.
			weixin.put("url", "http://api.almanac.example/m/getWeixinPicURL.do?img="+img+"&type="+type) ;
			shareArray.put(weixin) ;

			JSONObject mm = new JSONObject() ;
			mm.put("via", "mm") ;
			mm.put("url", "http://api.almanac.example/m/getWeixinPicURL.do?img="+img+"&type="+type) ;
			shareArray.put(mm) ;
			ShareDialog shareDialog = new ShareDialog(HuangLiQuery.this, shareArray.toString());
			shareDialog.showDialog();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(HuangLiQuery.this, "分享失败！", Toast.LENGTH_LONG).show();
		}
	}

	// 按当前黄历样式加入视图并设置文字颜色
	final void addStyledView() {
		// A style outside 0 to 3 adds no view and leaves the text colors unchanged. Colors are set
		// after the view is added.
		if (type == 0) {
			viewSwitcher.addView(createHuangLiView());
			applyDefaultTextColors();
		} else if (type == 1) {
			viewSwitcher.addView(createHuangLiView());
			applyDefaultTextColors();
		} else if (type == 2) {
			viewSwitcher.addView(createHuangLiView());
			applyWhiteTextColors();
		} else if (type == 3) {
			viewSwitcher.addView(createHuangLiView());
			applyRedTextColors();
		}
	}

	final void applyDefaultTextColors() {
		btnValue.setTextColor(Color.parseColor("#ad8e77"));
		tvDate.setTextColor(Color.parseColor("#ce6666"));
		tvDay.setTextColor(Color.parseColor("#ce6666"));
		tvWeek.setTextColor(Color.parseColor("#ce6666"));
		tvLunarMonth.setTextColor(Color.parseColor("#ad8e77"));
		tvWeek2.setTextColor(Color.parseColor("#ad8e77"));
		tvLunarYear.setTextColor(Color.parseColor("#ad8e77"));
		tvLunarDay.setTextColor(Color.parseColor("#ad8e77"));
	}

	final void applyWhiteTextColors() {
		btnValue.setTextColor(Color.parseColor("#ffffff"));
		tvDate.setTextColor(Color.parseColor("#ffffff"));
		tvDay.setTextColor(Color.parseColor("#ffffff"));
		tvWeek.setTextColor(Color.parseColor("#ffffff"));
		tvLunarMonth.setTextColor(Color.parseColor("#ffffff"));
		tvWeek2.setTextColor(Color.parseColor("#ffffff"));
		tvLunarYear.setTextColor(Color.parseColor("#ffffff"));
		tvLunarDay.setTextColor(Color.parseColor("#ffffff"));
	}

	final void applyRedTextColors() {
		btnValue.setTextColor(Color.parseColor("#bd3100"));
		tvDate.setTextColor(Color.parseColor("#bd3100"));
		tvDay.setTextColor(Color.parseColor("#bd3100"));
		tvWeek.setTextColor(Color.parseColor("#bd3100"));
		tvLunarMonth.setTextColor(Color.parseColor("#bd3100"));
		tvWeek2.setTextColor(Color.parseColor("#bd3100"));
		tvLunarYear.setTextColor(Color.parseColor("#bd3100"));
		tvLunarDay.setTextColor(Color.parseColor("#bd3100"));
	}

	// 记录所选规则的标题和值（值取全角冒号之前的部分）
	final void updateSelection() {
		// Both indices must be inside their arrays, or this throws.
		selectTitle = mDatas[dayPickerIndex];
		String leftStr = ValueDatas[subItemPickerIndex];
		// An entry without the full-width colon is kept whole as the value.
		selectValue = leftStr.split("：")[0];
	}

	final void setupImageButtons() {
		final ImageView imageView = (ImageView) findViewById(R.id.btn_left);
		imageView.setImageResource(R.drawable.icon_choose);
		imageView.setOnClickListener(new PopupMenuClickListener(this));

		final ImageView btn_close = (ImageView) findViewById(R.id.btn_close);
		btn_close.setImageResource(R.drawable.icon_close);
		btn_close.setOnClickListener(new QueryCloseClickListener(this));
	}

	final View createSharePanel() {
		View v = LayoutInflater.from(HuangLiQuery.this).inflate(
				R.layout.huang_listitem, null);
		ListView lv = (ListView) v.findViewById(R.id.huangli_footer);
		lv.setAdapter(new HuangLiListAdapter(HuangLiQuery.this,
				HuangLiQuery.this));
		// The list starts hidden.
		lv.setVisibility(View.GONE);

		// 按保存的开关状态初始化两个勾选框
		HuangLiCache about_hl = new HuangLiCache(HuangLiQuery.this);
		LinearLayout jilu = (LinearLayout) v.findViewById(R.id.jilu);
		// Taps on both check rows go to this activity's onClick.
		jilu.setOnClickListener(HuangLiQuery.this);
		ImageView img1 = (ImageView) jilu.findViewById(R.id.imageView1);
		if (about_hl.isRecordOn()) {
			img1.setBackgroundResource(R.drawable.check_on);
			// flagOne and flagTwo mirror the saved switches so that later toggles start from the
			// stored state.
			flagOne = true;
		} else {
			img1.setBackgroundResource(R.drawable.check_off);
			flagOne = false;
		}

		LinearLayout notification_hl = (LinearLayout) v
				.findViewById(R.id.notification_huangli);
		notification_hl.setOnClickListener(HuangLiQuery.this);
		ImageView img2 = (ImageView) notification_hl
				.findViewById(R.id.imageView1);
		if (about_hl.isNotificationOn()) {
			img2.setBackgroundResource(R.drawable.check_on);
			flagTwo = true;
		} else {
			img2.setBackgroundResource(R.drawable.check_off);
			flagTwo = false;
		}
		return v;
	}
}
