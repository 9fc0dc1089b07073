package com.sollerix.huangli.activity;

import android.app.Activity;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.huangli.R;
import com.sollerix.huangli.data.AlmanacData;
import com.sollerix.huangli.storage.HuangLiCache;

import java.util.Calendar;

/**
 * This activity is its own click listener. onClick dispatches on the clicked view's id, and any id
 * it does not list falls through to the default case and does nothing.
 */
public class HuangLiQuery extends Activity implements OnClickListener {
	private HuangLiCache huangLiCache;
	private RelativeLayout contentLayout2;
	LinearLayout contentLayout;
	private RelativeLayout headerContainer;
	private TextView huangDaoLabel;
	private Button lunarTab;
	private Button jiriTab;
	private ImageView bannerImage;
	private RelativeLayout bannerLayout;
	private ImageView bottomImage;
	private boolean flagOne, flagTwo;
	/**
	 * Static, so the value outlives this instance and carries over between refreshTitle calls.
	 * When a branch matches but queryType is not 0, the value stored by an earlier call is shown
	 * again.
	 */
	private static String keyword = "";
	/**
	 * Static, so every instance shares it. onClick maps values 0 to 3 to content backgrounds, and
	 * refreshTitle removes a duplicated entry only when the value is 0.
	 */
	static int queryType = 0;
	/**
	 * Static. refreshTitle dereferences it without a check, so it must be assigned before that
	 * method runs.
	 */
	private static AlmanacData almanac;
	boolean canSwipe = true;
	/**
	 * Read once when the activity object is built. The today button therefore returns to the date
	 * the screen was opened on, even if the clock has since passed midnight. Calendar.MONTH is
	 * zero-based, with January as 0, and is handed to changeDate unchanged.
	 */
	private int initYear = todayCalendar.get(Calendar.YEAR);
	private int initMonth = todayCalendar.get(Calendar.MONTH);
	private int dayValue = todayCalendar.get(Calendar.DATE);

	/**
	 * These listeners and the handler are created during field initialisation, before onCreate
	 * runs, so no views exist yet when their constructors execute.
	 */
	OnTouchListener touchListener = new QueryTouchDelegateListener(this);

	OnCancelListener dialogCancelListener = new DatePickerSetCancelListener(
			this);

	OnCancelListener cancelListener = new QueryDateResetCancelListener(this);

	OnItemClickListener itemClickListener2 = new ResultItemClickListener(this);

	Handler handler = new DownloadHandler(this);

	/**
	 * Sets up the window and layout, records the visit, then prepares local data and reads the
	 * launching intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must stay ahead of setContentView. Android throws if a window feature is requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.almanac);
		// Counts one visit per creation of the activity, not one per resume.
		MobclickAgent.onEvent(HuangLiQuery.this, "ToolVisit", "黄历");
		ensureLocalDatabase();
		initializeFromIntent();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Refreshes the day display every time the activity comes back to the foreground, not only
	 * after the first creation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateDayDisplay();
	}

	// An entry found in both lists is removed from the first one before it is shown
	public void refreshTitle() {
		// The branches are tried in order and only the first term found in both lists is handled,
		// so a later term that also appears in both lists stays in the shown text. Matching uses
		// contains, which means a term is also found inside a longer entry that includes it.
		if (almanac.getSuitable().toString().contains("出行")
				&& almanac.getUnsuitable().toString().contains("出行")) {
			// When queryType is not 0, a matching branch leaves keyword untouched. Only the final
			// else assigns a value whatever queryType is.
			if (HuangLiQuery.queryType == 0) {
				// Removal matches the term followed by a dot, so an occurrence of the term without
				// a following dot stays in the text even though its branch matched. replace drops
				// every such occurrence, not just the first. Example: suitable "出行.祭祀." with 出行
				// also in the unsuitable list gives "祭祀.".
				keyword = almanac.getSuitable().replace("出行.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安葬")
				&& almanac.getUnsuitable().toString().contains("安葬")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安葬.", "");
			}
		} else if (almanac.getSuitable().toString().contains("祈福")
				&& almanac.getUnsuitable().toString().contains("祈福")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("祈福.", "");
			}
		} else if (almanac.getSuitable().toString().contains("动土")
				&& almanac.getUnsuitable().toString().contains("动土")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("动土.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安床")
				&& almanac.getUnsuitable().toString().contains("安床")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安床.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳采")
				&& almanac.getUnsuitable().toString().contains("纳采")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳采.", "");
			}
		} else if (almanac.getSuitable().toString().contains("移徙")
				&& almanac.getUnsuitable().toString().contains("移徙")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("移徙.", "");
			}
		} else if (almanac.getSuitable().toString().contains("破土")
				&& almanac.getUnsuitable().toString().contains("破土")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("破土.", "");
			}
		} else if (almanac.getSuitable().toString().contains("解除")
				&& almanac.getUnsuitable().toString().contains("解除")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("解除.", "");
			}
		} else if (almanac.getSuitable().toString().contains("入宅")
				&& almanac.getUnsuitable().toString().contains("入宅")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("入宅.", "");
			}
		} else if (almanac.getSuitable().toString().contains("修造")
				&& almanac.getUnsuitable().toString().contains("修造")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("修造", "");
			}
		} else if (almanac.getSuitable().toString().contains("栽种")
				&& almanac.getUnsuitable().toString().contains("栽种")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("栽种.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开市")
				&& almanac.getUnsuitable().toString().contains("开市")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开市.", "");
			}
		} else if (almanac.getSuitable().toString().contains("订盟")
				&& almanac.getUnsuitable().toString().contains("订盟")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("订盟.", "");
			}
		} else if (almanac.getSuitable().toString().contains("拆卸")
				&& almanac.getUnsuitable().toString().contains("拆卸")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("拆卸.", "");
			}
		} else if (almanac.getSuitable().toString().contains("立卷")
				&& almanac.getUnsuitable().toString().contains("求医")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("立卷.", "");
			}
		} else if (almanac.getSuitable().toString().contains("交易")
				&& almanac.getUnsuitable().toString().contains("交易")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("交易.", "");
			}
		} else if (almanac.getSuitable().toString().contains("求嗣")
				&& almanac.getUnsuitable().toString().contains("求嗣")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("求嗣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳财")
				&& almanac.getUnsuitable().toString().contains("纳财")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳财.", "");
			}
		} else if (almanac.getSuitable().toString().contains("赴任")
				&& almanac.getUnsuitable().toString().contains("赴任")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("赴任.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安门")
				&& almanac.getUnsuitable().toString().contains("安门")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安门.", "");
			}
		} else if (almanac.getSuitable().toString().contains("挂匾")
				&& almanac.getUnsuitable().toString().contains("挂匾")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("挂匾.", "");
			}
		} else if (almanac.getSuitable().toString().contains("斋醮")
				&& almanac.getUnsuitable().toString().contains("斋醮")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("斋醮.", "");
			}
		} else if (almanac.getSuitable().toString().contains("进人口")
				&& almanac.getUnsuitable().toString().contains("求医")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("进人口.", "");
			}
		} else if (almanac.getSuitable().toString().contains("掘井")
				&& almanac.getUnsuitable().toString().contains("掘井")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("掘井.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开渠")
				&& almanac.getUnsuitable().toString().contains("开渠")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开渠.", "");
			}
		} else if (almanac.getSuitable().toString().contains("塑绘")
				&& almanac.getUnsuitable().toString().contains("塑绘")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("塑绘.", "");
			}
		} else if (almanac.getSuitable().toString().contains("裁衣")
				&& almanac.getUnsuitable().toString().contains("求医")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("裁衣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("嫁娶")
				&& almanac.getUnsuitable().toString().contains("嫁娶")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("嫁娶.", "");
			}
		} else if (almanac.getSuitable().toString().contains("沐浴")
				&& almanac.getUnsuitable().toString().contains("沐浴")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("沐浴.", "");
			}
		} else if (almanac.getSuitable().toString().contains("剃头")
				&& almanac.getUnsuitable().toString().contains("剃头")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("剃头.", "");
			}
		} else if (almanac.getSuitable().toString().contains("整手足甲")
				&& almanac.getUnsuitable().toString().contains("整手足甲")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("整手足甲.", "");
			}
		} else if (almanac.getSuitable().toString().contains("分居")
				&& almanac.getUnsuitable().toString().contains("分居")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("分居.", "");
			}
		} else if (almanac.getSuitable().toString().contains("求财")
				&& almanac.getUnsuitable().toString().contains("求财")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("求财.", "");
			}
		} else if (almanac.getSuitable().toString().contains("酝酿")
				&& almanac.getUnsuitable().toString().contains("酝酿")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("酝酿.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳畜")
				&& almanac.getUnsuitable().toString().contains("纳畜")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳畜.", "");
			}
		} else if (almanac.getSuitable().toString().contains("畋猎")
				&& almanac.getUnsuitable().toString().contains("畋猎")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("畋猎.", "");
			}
		} else if (almanac.getSuitable().toString().contains("归宁")
				&& almanac.getUnsuitable().toString().contains("归宁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("归宁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开厕")
				&& almanac.getUnsuitable().toString().contains("开厕")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开厕.", "");
			}
		} else if (almanac.getSuitable().toString().contains("普渡")
				&& almanac.getUnsuitable().toString().contains("普渡")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("普渡.", "");
			}
		} else if (almanac.getSuitable().toString().contains("经络")
				&& almanac.getUnsuitable().toString().contains("经络")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("经络.", "");
			}
		} else if (almanac.getSuitable().toString().contains("谢土")
				&& almanac.getUnsuitable().toString().contains("谢土")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("谢土.", "");
			}
		} else if (almanac.getSuitable().toString().contains("习艺")
				&& almanac.getUnsuitable().toString().contains("习艺")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("习艺.", "");
			}
		} else if (almanac.getSuitable().toString().contains("补垣")
				&& almanac.getUnsuitable().toString().contains("补垣")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("补垣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("作灶")
				&& almanac.getUnsuitable().toString().contains("作灶")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("作灶.", "");
			}
		} else if (almanac.getSuitable().toString().contains("词讼")
				&& almanac.getUnsuitable().toString().contains("词讼")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("词讼.", "");
			}
		} else if (almanac.getSuitable().toString().contains("竖柱")
				&& almanac.getUnsuitable().toString().contains("竖柱")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("竖柱.", "");
			}
		} else if (almanac.getSuitable().toString().contains("上梁")
				&& almanac.getUnsuitable().toString().contains("上梁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("上梁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("冠笄")
				&& almanac.getUnsuitable().toString().contains("冠笄")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("冠笄.", "");
			}
		} else if (almanac.getSuitable().toString().contains("修坟")
				&& almanac.getUnsuitable().toString().contains("修坟")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("修坟.", "");
			}
		} else if (almanac.getSuitable().toString().contains("移柩")
				&& almanac.getUnsuitable().toString().contains("移柩")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("移柩.", "");
			}
		} else if (almanac.getSuitable().toString().contains("纳婿")
				&& almanac.getUnsuitable().toString().contains("纳婿")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("纳婿.", "");
			}
		} else if (almanac.getSuitable().toString().contains("放水")
				&& almanac.getUnsuitable().toString().contains("放水")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("放水.", "");
			}
		} else if (almanac.getSuitable().toString().contains("余事勿取")
				&& almanac.getUnsuitable().toString().contains("余事勿取")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("余事勿取.", "");
			}
		} else if (almanac.getSuitable().toString().contains("破屋")
				&& almanac.getUnsuitable().toString().contains("破屋")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("破屋.", "");
			}
		} else if (almanac.getSuitable().toString().contains("求医")
				&& almanac.getUnsuitable().toString().contains("求医")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("求医.", "");
			}
		} else if (almanac.getSuitable().toString().contains("治病")
				&& almanac.getUnsuitable().toString().contains("治病")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("治病.", "");
			}
		} else if (almanac.getSuitable().toString().contains("坏垣")
				&& almanac.getUnsuitable().toString().contains("坏垣")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("坏垣.", "");
			}
		} else if (almanac.getSuitable().toString().contains("上梁")
				&& almanac.getUnsuitable().toString().contains("上梁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("上梁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开仓")
				&& almanac.getUnsuitable().toString().contains("开仓")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开仓.", "");
			}
		} else if (almanac.getSuitable().toString().contains("出货财")
				&& almanac.getUnsuitable().toString().contains("出货财")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("出货财.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造屋")
				&& almanac.getUnsuitable().toString().contains("造屋")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造屋.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造船")
				&& almanac.getUnsuitable().toString().contains("造船")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造船.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造车器")
				&& almanac.getUnsuitable().toString().contains("造车器")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造车器.", "");
			}
		} else if (almanac.getSuitable().toString().contains("探病")
				&& almanac.getUnsuitable().toString().contains("探病")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("探病.", "");
			}
		} else if (almanac.getSuitable().toString().contains("成服")
				&& almanac.getUnsuitable().toString().contains("成服")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("成服.", "");
			}
		} else if (almanac.getSuitable().toString().contains("起基")
				&& almanac.getUnsuitable().toString().contains("起基")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("起基.", "");
			}
		} else if (almanac.getSuitable().toString().contains("作梁")
				&& almanac.getUnsuitable().toString().contains("作梁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("作梁.", "");
			}
		} else if (almanac.getSuitable().toString().contains("伐木")
				&& almanac.getUnsuitable().toString().contains("伐木")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("伐木.", "");
			}
		} else if (almanac.getSuitable().toString().contains("启攒")
				&& almanac.getUnsuitable().toString().contains("启攒")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("启攒.", "");
			}
		} else if (almanac.getSuitable().toString().contains("祭祀")
				&& almanac.getUnsuitable().toString().contains("祭祀")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("祭祀.", "");
			}
		} else if (almanac.getSuitable().toString().contains("入殓")
				&& almanac.getUnsuitable().toString().contains("入殓")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("入殓.", "");
			}
		} else if (almanac.getSuitable().toString().contains("冠笄")
				&& almanac.getUnsuitable().toString().contains("冠笄")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("冠笄.", "");
			}
		} else if (almanac.getSuitable().toString().contains("除服")
				&& almanac.getUnsuitable().toString().contains("除服")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("除服.", "");
			}
		} else if (almanac.getSuitable().toString().contains("会亲友")
				&& almanac.getUnsuitable().toString().contains("会亲友")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("会亲友.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安香")
				&& almanac.getUnsuitable().toString().contains("安香")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安香.", "");
			}
		} else if (almanac.getSuitable().toString().contains("结网")
				&& almanac.getUnsuitable().toString().contains("结网")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("结网.", "");
			}
		} else if (almanac.getSuitable().toString().contains("出火")
				&& almanac.getUnsuitable().toString().contains("出火")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("出火.", "");
			}
		} else if (almanac.getSuitable().toString().contains("置产")
				&& almanac.getUnsuitable().toString().contains("置产")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("置产.", "");
			}
		} else if (almanac.getSuitable().toString().contains("针灸")
				&& almanac.getUnsuitable().toString().contains("针灸")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("针灸.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开池")
				&& almanac.getUnsuitable().toString().contains("开池")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开池.", "");
			}
		} else if (almanac.getSuitable().toString().contains("牧养")
				&& almanac.getUnsuitable().toString().contains("牧养")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("牧养.", "");
			}
		} else if (almanac.getSuitable().toString().contains("立碑")
				&& almanac.getUnsuitable().toString().contains("立碑")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("立碑.", "");
			}
		} else if (almanac.getSuitable().toString().contains("塞穴")
				&& almanac.getUnsuitable().toString().contains("塞穴")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("塞穴.", "");
			}
		} else if (almanac.getSuitable().toString().contains("合帐")
				&& almanac.getUnsuitable().toString().contains("合帐")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("合帐.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造畜稠栖")
				&& almanac.getUnsuitable().toString().contains("造畜稠栖")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造畜稠栖.", "");
			}
		} else if (almanac.getSuitable().toString().contains("修饰垣墙")
				&& almanac.getUnsuitable().toString().contains("修饰垣墙")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("修饰垣墙.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开光")
				&& almanac.getUnsuitable().toString().contains("开光")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开光.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安机械")
				&& almanac.getUnsuitable().toString().contains("安机械")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安机械.", "");
			}
		} else if (almanac.getSuitable().toString().contains("平治道涂")
				&& almanac.getUnsuitable().toString().contains("平治道涂")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("平治道涂.", "");
			}
		} else if (almanac.getSuitable().toString().contains("诸事不宜")
				&& almanac.getUnsuitable().toString().contains("诸事不宜")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("诸事不宜.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造庙")
				&& almanac.getUnsuitable().toString().contains("造庙")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造庙.", "");
			}
		} else if (almanac.getSuitable().toString().contains("筑堤")
				&& almanac.getUnsuitable().toString().contains("筑堤")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("筑堤.", "");
			}
		} else if (almanac.getSuitable().toString().contains("行丧")
				&& almanac.getUnsuitable().toString().contains("行丧")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("行丧.", "");
			}
		} else if (almanac.getSuitable().toString().contains("教牛马")
				&& almanac.getUnsuitable().toString().contains("教牛马")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("教牛马.", "");
			}
		} else if (almanac.getSuitable().toString().contains("开生坟")
				&& almanac.getUnsuitable().toString().contains("开生坟")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("开生坟.", "");
			}
		} else if (almanac.getSuitable().toString().contains("安碓")
				&& almanac.getUnsuitable().toString().contains("安碓")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("安碓.", "");
			}
		} else if (almanac.getSuitable().toString().contains("取渔")
				&& almanac.getUnsuitable().toString().contains("取渔")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("取渔.", "");
			}
		} else if (almanac.getSuitable().toString().contains("酬神")
				&& almanac.getUnsuitable().toString().contains("酬神")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("酬神.", "");
			}
		} else if (almanac.getSuitable().toString().contains("造桥")
				&& almanac.getUnsuitable().toString().contains("造桥")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("造桥.", "");
			}
		} else if (almanac.getSuitable().toString().contains("合寿木")
				&& almanac.getUnsuitable().toString().contains("合寿木")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("合寿木.", "");
			}
		} else if (almanac.getSuitable().toString().contains("定磉")
				&& almanac.getUnsuitable().toString().contains("定磉")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("定磉.", "");
			}
		} else if (almanac.getSuitable().toString().contains("架马")
				&& almanac.getUnsuitable().toString().contains("架马")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("架马.", "");
			}
		} else if (almanac.getSuitable().toString().contains("断蚁")
				&& almanac.getUnsuitable().toString().contains("断蚁")) {
			if (HuangLiQuery.queryType == 0) {
				keyword = almanac.getSuitable().replace("断蚁.", "");
			}
		} else {
			// Reached only when none of the listed terms is found in both lists. The suitable text
			// is then shown unmodified.
			keyword = almanac.getSuitable();
		}
		// An empty result is shown as "无" rather than as a blank label. This happens, for example,
		// when the removed entry was the only one: suitable "出行." with 出行 also unsuitable leaves
		// "", which becomes "无".
		if ((keyword != null) && keyword.equals("")) {
			keyword = "无";
		}
		huangDaoLabel.setText(keyword);
	}

	/**
	 * Handles every button on the screen: switching tabs, going to today, picking a date, sharing,
	 * and flipping the two stored switches.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_almanac_back:
			// 0 is the value of View.VISIBLE.
			headerContainer.setVisibility(0);
			contentLayout2.setVisibility(View.GONE);
			bannerImage.setVisibility(View.VISIBLE);

			// The tab being selected gets the dark text colour and the other tab gets the light
			// one. The next case does the reverse for the other tab.
			lunarTab.setText("黄历");
			lunarTab.setTextColor(Color.rgb(76, 40, 30));
			jiriTab.setTextColor(Color.parseColor("#ede7db"));
			bannerLayout.setBackgroundResource(R.drawable.huangli_banner);

			// queryType 0 and 1 share one background. A value outside 0 to 3 leaves the previous
			// background in place.
			if (queryType == 0)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jry);
			else if (queryType == 1)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jry);
			else if (queryType == 2)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jrt);
			else if (queryType == 3)
				contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jri);
			break;

		// Counterpart of the back case. It hides the header and banner image, shows the second
		// content panel, and uses the same content background whatever queryType holds.
		case 2131100171:
			headerContainer.setVisibility(View.GONE);
			contentLayout2.setVisibility(View.VISIBLE);
			bannerImage.setVisibility(View.GONE);

			jiriTab.setText("吉日");
			jiriTab.setTextColor(Color.rgb(76, 40, 30));
			lunarTab.setTextColor(Color.parseColor("#ede7db"));
			bannerLayout.setBackgroundResource(2130837935);
			contentLayout.setBackgroundResource(R.drawable.jiri_contentbg_jry);
			break;

		// Goes back to the date captured when the activity was constructed, passing the month
		// zero-based.
		case R.id.btn_today:
			changeDate(initYear, initMonth, dayValue);
			break;
		case R.id.btn_almanac_date:
			if (!canSwipe) {
				canSwipe = false;
			}
			showSettingsDialog(2);
			break;

		case R.id.btn_share:
			share();
			break;

		// The toggle state lives in flagOne, which starts false on every creation whatever
		// HuangLiCache holds. The first tap after opening therefore always shows the switch as
		// open and stores true. The icon and the stored value change together, so they stay in
		// step for as long as this instance lives.
		case R.id.btn_hd_shuihou:
			// View.findViewById searches only the clicked view and its descendants, so the switch
			// image must sit inside the button's own layout or this returns null.
			bottomImage = (ImageView) view.findViewById(R.id.iv_hd_shuihou);
			huangLiCache = new HuangLiCache(this);
			if (!flagOne) {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_opened);
				flagOne = true;
				huangLiCache.setPrimaryEnabled(true);
			} else {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_closed);
				flagOne = false;
				huangLiCache.setPrimaryEnabled(false);
			}
			break;
		// The same toggle pattern, driven by flagTwo and stored through setSecondaryEnabled. It
		// also starts false on each creation.
		case R.id.btn_hd_shuichong:
			bottomImage = (ImageView) view.findViewById(R.id.iv_hd_shuihou);
			huangLiCache = new HuangLiCache(this);
			if (!flagTwo) {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_opened);
				flagTwo = true;
				huangLiCache.setSecondaryEnabled(true);
			} else {
				bottomImage
						.setBackgroundResource(R.drawable.huozhe_seek_switch_closed);
				flagTwo = false;
				huangLiCache.setSecondaryEnabled(false);
			}
			break;

		// Ids not listed above, including views that share this listener without a case here, are
		// ignored.
		default:
			break;
		}
	}
}
