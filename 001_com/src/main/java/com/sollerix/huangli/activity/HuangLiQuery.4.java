package com.sollerix.huangli.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sollerix.huangli.data.AlmanacData;

/**
 * Screen that turns the day's almanac activities into short suggestion sentences. It shows the
 * same text in three TextViews.
 */
public class HuangLiQuery extends Activity implements View.OnClickListener {
	/**
	 * Selects the wording used in buildAdvice. Only 1, 2 and 3 add text. The default 0, or any
	 * other value, adds nothing, so the screen shows "无". It is static, so the value set by one
	 * instance is the one every later instance reads.
	 */
	static int queryType = 0;
	/**
	 * Static and read on every keyword test in buildAdvice. It must be set before buildAdvice
	 * runs, or the first getActivities() call throws a NullPointerException.
	 */
	private static AlmanacData almanac;
	private TextView jiShenLabel;
	private TextView secondaryText;
	private TextView tertiaryText;
	LinearLayout containerLayout;
	/**
	 * Collects the suggestions. buildAdvice never clears it, so each call appends to whatever text
	 * earlier calls left here.
	 */
	private String adviceText = "";

	/** Builds a playful suggestion for each almanac activity of the day, worded per query type. */
	private void buildAdvice() {
		// Each test searches the string form of the activity list for a keyword. A keyword
		// therefore matches anywhere in that string, including inside a longer entry. The blocks
		// run top to bottom, so block order is the order of sentences in the output. Each appended
		// sentence ends with "." because nothing else separates consecutive matches.
		if (almanac.getActivities().toString().contains("出行")) {
			if (queryType == 1) {
				adviceText += "出差或旅行.";
			} else if (queryType == 2) {
				adviceText += "远离电脑N天.";
			} else if (queryType == 3) {
				adviceText += "提着包包出远门.";
			}
		} else {
			// Appending "" changes nothing. Every else branch in this method leaves adviceText
			// unchanged.
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安葬")) {
			if (queryType == 1) {
				adviceText += "举行参加葬礼.";
			} else if (queryType == 2) {
				adviceText += "送葬.";
			} else if (queryType == 3) {
				adviceText += "参加禁萌的葬礼.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("祈福")) {
			if (queryType == 1) {
				adviceText += "拜一拜神明.";
			} else if (queryType == 2) {
				adviceText += "求佛祖保佑.";
			} else if (queryType == 3) {
				adviceText += "求魔仙女王保佑.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("动土")) {
			if (queryType == 1) {
				adviceText += "动土.";
			} else if (queryType == 2) {
				adviceText += "搭环境.建数据库.";
			} else if (queryType == 3) {
				adviceText += "大声宣布新计划.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安床")) {
			if (queryType == 1) {
				adviceText += "调整床铺的位置.";
			} else if (queryType == 2) {
				adviceText += "换个地方睡觉.";
			} else if (queryType == 3) {
				adviceText += "重新布置闺房.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("纳采")) {
			if (queryType == 1) {
				adviceText += "收受聘礼.";
			} else if (queryType == 2) {
				adviceText += "上门去送聘礼.";
			} else if (queryType == 3) {
				adviceText += "接受王子的订婚礼.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("移徙")) {
			if (queryType == 1) {
				adviceText += "搬家.";
			} else if (queryType == 2) {
				adviceText += "自己或服务器搬家.";
			} else if (queryType == 3) {
				adviceText += "搬到新的城堡住.";
			}
		} else {
			adviceText += "";
		}

		// Only query type 1 gets a sentence for this keyword. Types 2 and 3 append "", so a day
		// matching only this keyword still shows "无" for those types.
		if (almanac.getActivities().toString().contains("破土")) {
			if (queryType == 1) {
				adviceText += "破土动工.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// This block has no else branch. The result is the same, because a miss appends nothing
		// either way.
		if (almanac.getActivities().toString().contains("解除")) {
			if (queryType == 1) {
				adviceText += "家里大扫除.";
			} else if (queryType == 2) {
				adviceText += "大扫除.";
			} else if (queryType == 3) {
				adviceText += "打扫卫生咯.";
			}
		}

		if (almanac.getActivities().toString().contains("入宅")) {
			if (queryType == 1) {
				adviceText += "入住新房.";
			} else if (queryType == 2) {
				adviceText += "新IDC迁入.";
			} else if (queryType == 3) {
				adviceText += "入住的新闺房.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("修造")) {
			if (queryType == 1) {
				adviceText += "装修修缮.";
			} else if (queryType == 2) {
				adviceText += "优化程序.";
			} else if (queryType == 3) {
				adviceText += "设计我的小屋.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("栽种")) {
			if (queryType == 1) {
				adviceText += "栽种绿植.";
			} else if (queryType == 2) {
				adviceText += "找一盆绿植放桌边.";
			} else if (queryType == 3) {
				adviceText += "养盆花花草草.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开市")) {
			if (queryType == 1) {
				adviceText += "开张营业.";
			} else if (queryType == 2) {
				adviceText += "程序正式上线公测.";
			} else if (queryType == 3) {
				adviceText += "宣布我开工了.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("订盟")) {
			if (queryType == 1) {
				adviceText += "订婚仪式.";
			} else if (queryType == 2) {
				adviceText += "去订婚.";
			} else if (queryType == 3) {
				adviceText += "去订婚.";
			}
		} else {
			adviceText += "";
		}
		// For query type 3 a match appends a tab rather than a sentence. That makes adviceText
		// non-empty, so the "无" fallback below no longer applies even though nothing readable was
		// added.
		if (almanac.getActivities().toString().contains("拆卸")) {
			if (queryType == 1) {
				adviceText += "拆卸物品.";
			} else if (queryType == 2) {
				adviceText += "拆卸电脑.";
			} else if (queryType == 3) {
				adviceText += "\t";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("立券")) {
			if (queryType == 1) {
				adviceText += "签订合同.";
			} else if (queryType == 2) {
				adviceText += "签项目合同.";
			} else if (queryType == 3) {
				adviceText += "订下约定呢.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("交易")) {
			if (queryType == 1) {
				adviceText += "交易买卖.";
			} else if (queryType == 2) {
				adviceText += "按合同交易.";
			} else if (queryType == 3) {
				adviceText += "买东西付款.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("求嗣")) {
			if (queryType == 1) {
				adviceText += "祈求生子.";
			} else if (queryType == 2) {
				adviceText += "拜一拜求怀孕.";
			} else if (queryType == 3) {
				adviceText += "求女神赐予我宝宝.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("纳财")) {
			if (queryType == 1) {
				adviceText += "买房.进货.收账.";
			} else if (queryType == 2) {
				adviceText += "去要账.";
			} else if (queryType == 3) {
				adviceText += "增加财产.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("赴任")) {
			if (queryType == 1) {
				adviceText += "走马上任.";
			} else if (queryType == 2) {
				adviceText += "升官就职.";
			} else if (queryType == 3) {
				adviceText += "当领导变老了.";
			}
		} else {
			adviceText += "";
		}

		// For query type 3 a match appends a single space. Like the tab cases, this keeps the
		// final text from being replaced by "无".
		if (almanac.getActivities().toString().contains("安门")) {
			if (queryType == 1) {
				adviceText += "安装防盗门.";
			} else if (queryType == 2) {
				adviceText += "配置防火墙.";
			} else if (queryType == 3) {
				adviceText += " ";
			}
		} else {
			adviceText += "";
		}

		// For query type 3 a match appends a tab, which blocks the "无" fallback in the same way.
		if (almanac.getActivities().toString().contains("挂匾")) {
			if (queryType == 1) {
				adviceText += "挂匾挂招牌.";
			} else if (queryType == 2) {
				adviceText += "程序写注释签名.";
			} else if (queryType == 3) {
				adviceText += "\t";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("斋醮")) {
			if (queryType == 1) {
				adviceText += "斋戒不食.";
			} else if (queryType == 2) {
				adviceText += "禁食.";
			} else if (queryType == 3) {
				adviceText += "饿一天肚子.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("进人口")) {
			if (queryType == 1) {
				adviceText += "领养收养子女.";
			} else if (queryType == 2) {
				adviceText += "收养干儿子.";
			} else if (queryType == 3) {
				adviceText += "收养宝宝.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("掘井")) {
			if (queryType == 1) {
				adviceText += "做重体力劳作.";
			} else if (queryType == 2) {
				adviceText += "干重体力活.";
			} else if (queryType == 3) {
				adviceText += "体力劳动.";
			}
		} else {
			adviceText += "";
		}

		// Every branch appends "", so this keyword never adds text for any query type.
		if (almanac.getActivities().toString().contains("开渠")) {
			if (queryType == 1) {
				adviceText += "";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("塑绘")) {
			if (queryType == 1) {
				adviceText += "描画绘画.";
			} else if (queryType == 2) {
				adviceText += "在白板上画架构.";
			} else if (queryType == 3) {
				adviceText += "画纯情漫画.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("裁衣")) {
			if (queryType == 1) {
				adviceText += "做衣服裁布料.";
			} else if (queryType == 2) {
				adviceText += "改裤腰.";
			} else if (queryType == 3) {
				adviceText += "做一件花裙子.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("嫁娶")) {
			if (queryType == 1) {
				adviceText += "结婚.";
			} else if (queryType == 2) {
				adviceText += "结婚大喜.";
			} else if (queryType == 3) {
				adviceText += "去嫁人了.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("沐浴")) {
			if (queryType == 1) {
				adviceText += "洗澡.";
			} else if (queryType == 2) {
				adviceText += "搓澡蒸桑拿.";
			} else if (queryType == 3) {
				adviceText += "做SPR.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("剃头")) {
			if (queryType == 1) {
				adviceText += "理发.";
			} else if (queryType == 2) {
				adviceText += "去剃头.";
			} else if (queryType == 3) {
				adviceText += "做新发型修头发帘.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("整手足甲")) {
			if (queryType == 1) {
				adviceText += "修剪指甲.";
			} else if (queryType == 2) {
				adviceText += "剪指甲.";
			} else if (queryType == 3) {
				adviceText += "美甲.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("分居")) {
			if (queryType == 1) {
				adviceText += "分居分家.";
			} else if (queryType == 2) {
				adviceText += "分居不过了.";
			} else if (queryType == 3) {
				adviceText += "离家出走.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("求财")) {
			if (queryType == 1) {
				adviceText += "拜财神求财.";
			} else if (queryType == 2) {
				adviceText += "申请项目款.";
			} else if (queryType == 3) {
				adviceText += "求多多的零花钱.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("酝酿")) {
			if (queryType == 1) {
				adviceText += "自制家酿.";
			} else if (queryType == 2) {
				adviceText += "积累技术知识.";
			} else if (queryType == 3) {
				adviceText += "DIY果汁.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("纳畜")) {
			if (queryType == 1) {
				adviceText += "养猫养狗.";
			} else if (queryType == 2) {
				adviceText += "领养一个电子宠物.";
			} else if (queryType == 3) {
				adviceText += "收养宠物.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("畋猎")) {
			if (queryType == 1) {
				adviceText += "打猎.";
			} else if (queryType == 2) {
				adviceText += "玩FPS射击游戏.";
			} else if (queryType == 3) {
				adviceText += "捕杀小强.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("归宁")) {
			if (queryType == 1) {
				adviceText += "回娘家.";
			} else if (queryType == 2) {
				adviceText += "去岳母家.";
			} else if (queryType == 3) {
				adviceText += "去找妈咪.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("开厕")) {
			if (queryType == 1) {
				adviceText += "启用卫生间.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("普渡")) {
			if (queryType == 1) {
				adviceText += "超度亡灵(限佛教专业).";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("经络")) {
			if (queryType == 1) {
				adviceText += "维修安装机械.";
			} else if (queryType == 2) {
				adviceText += "重装系统.";
			} else if (queryType == 3) {
				adviceText += "修理我的玩具.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("谢土")) {
			if (queryType == 1) {
				adviceText += "庆祝落成典礼.";
			} else if (queryType == 2) {
				adviceText += "完成项目庆功.";
			} else if (queryType == 3) {
				adviceText += "吃庆功宴.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("习艺")) {
			if (queryType == 1) {
				adviceText += "学新技能.";
			} else if (queryType == 2) {
				adviceText += "尝试新编程语言.";
			} else if (queryType == 3) {
				adviceText += "学习新知识.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("补垣")) {
			if (queryType == 1) {
				adviceText += "修补室内墙.";
			} else if (queryType == 2) {
				adviceText += "修防火墙.";
			} else if (queryType == 3) {
				adviceText += "修补密友的关系.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("作灶")) {
			if (queryType == 1) {
				adviceText += "安置新炉灶.";
			} else if (queryType == 2) {
				adviceText += "买新设备.";
			} else if (queryType == 3) {
				adviceText += "换一家快餐厅.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("词讼")) {
			if (queryType == 1) {
				adviceText += "上法庭打官司.";
			} else if (queryType == 2) {
				adviceText += "告状.";
			} else if (queryType == 3) {
				adviceText += "打官司.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("竖柱")) {
			if (queryType == 1) {
				adviceText += "支起立柱.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("上梁")) {
			if (queryType == 1) {
				adviceText += "房屋搭设主梁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("冠笄")) {
			if (queryType == 1) {
				adviceText += "成年仪式.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("修坟")) {
			if (queryType == 1) {
				adviceText += "扫墓.";
			} else if (queryType == 2) {
				adviceText += "探望逝者.";
			} else if (queryType == 3) {
				adviceText += "探望逝者.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("移柩")) {
			if (queryType == 1) {
				adviceText += "迁移棺椁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("纳婿")) {
			if (queryType == 1) {
				adviceText += "迎接女婿上门.";
			} else if (queryType == 2) {
				adviceText += "迎接女婿.";
			} else if (queryType == 3) {
				adviceText += "迎接女婿.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("放水")) {
			if (queryType == 1) {
				adviceText += "鱼塘鱼缸换水.";
			} else if (queryType == 2) {
				adviceText += "鱼缸换水.";
			} else if (queryType == 3) {
				adviceText += "鱼缸换水.";
			}
		} else {
			adviceText += "";
		}
		// This keyword rarely appears alone, so its sentence usually follows the sentences from
		// the keywords matched above it. Moving this block changes where the sentence lands in the
		// output.
		if (almanac.getActivities().toString().contains("余事勿取")) {
			if (queryType == 1) {
				adviceText += "除今天宜做的事情以外都不要去做.";
			} else if (queryType == 2) {
				adviceText += "探望逝者不能做适宜以外的事情.";
			} else if (queryType == 3) {
				adviceText += "不能做适宜以外的事情.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("破屋")) {
			if (queryType == 1) {
				adviceText += "拆除旧房子.";
			} else if (queryType == 2) {
				adviceText += "离开老房子.";
			} else if (queryType == 3) {
				adviceText += "抛弃老房子.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("求医")) {
			if (queryType == 1) {
				adviceText += "去医院看病.";
			} else if (queryType == 2) {
				adviceText += "去医院看病.";
			} else if (queryType == 3) {
				adviceText += "找帅医师看病.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("治病")) {
			if (queryType == 1) {
				adviceText += "吃药治病.";
			} else if (queryType == 2) {
				adviceText += "吃药治病.";
			} else if (queryType == 3) {
				adviceText += "吃大把的药片.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("坏垣")) {
			if (queryType == 1) {
				adviceText += "拆除围墙.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("上梁")) {
			if (queryType == 1) {
				adviceText += "盖房时做好主梁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("开仓")) {
			if (queryType == 1) {
				adviceText += "打开仓库.";
			} else if (queryType == 2) {
				adviceText += "展示我的私藏.";
			} else if (queryType == 3) {
				adviceText += "打开我的衣柜.";
			}
		} else {
			adviceText += "";
		}
		if (almanac.getActivities().toString().contains("出货财")) {
			if (queryType == 1) {
				adviceText += "卖出股票和资产.";
			} else if (queryType == 2) {
				adviceText += "变卖资产和股票.";
			} else if (queryType == 3) {
				adviceText += "卖出股票和私藏品.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造屋")) {
			if (queryType == 1) {
				adviceText += "盖房子.";
			} else if (queryType == 2) {
				adviceText += "盖房子.";
			} else if (queryType == 3) {
				adviceText += "给芭比娃娃盖房子.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造船")) {
			if (queryType == 1) {
				adviceText += "造船.";
			} else if (queryType == 2) {
				adviceText += "造船.";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造车器")) {
			if (queryType == 1) {
				adviceText += "制作车辆.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("探病")) {
			if (queryType == 1) {
				adviceText += "探望病患.";
			} else if (queryType == 2) {
				adviceText += "去医院探望病人.";
			} else if (queryType == 3) {
				adviceText += "去医院探望病人.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("成服")) {
			if (queryType == 1) {
				adviceText += "穿戴孝服.";
			} else if (queryType == 2) {
				adviceText += "戴孝.";
			} else if (queryType == 3) {
				adviceText += "戴孝.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("起基")) {
			if (queryType == 1) {
				adviceText += "盖房的第一次挖土.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("作梁")) {
			if (queryType == 1) {
				adviceText += "砍伐树木做梁木.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("伐木")) {
			if (queryType == 1) {
				adviceText += "砍伐树木.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("启攒")) {
			if (queryType == 1) {
				adviceText += "收拾遗骨.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("祭祀")) {
			if (queryType == 1) {
				adviceText += "举办祭祀祖先仪式.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("入殓")) {
			if (queryType == 1) {
				adviceText += "将遗体入棺.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("冠笄")) {
			if (queryType == 1) {
				adviceText += "成年仪式.";
			} else if (queryType == 2) {
				adviceText += "参加成人典礼.";
			} else if (queryType == 3) {
				adviceText += "参加成人典礼.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("除服")) {
			if (queryType == 1) {
				adviceText += "脱掉孝服孝衣.";
			} else if (queryType == 2) {
				adviceText += "脱掉孝服孝衣.";
			} else if (queryType == 3) {
				adviceText += "脱掉孝服孝衣.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("会亲友")) {
			if (queryType == 1) {
				adviceText += "拜访亲友.";
			} else if (queryType == 2) {
				adviceText += "到亲戚朋友家玩.";
			} else if (queryType == 3) {
				adviceText += "去找好闺蜜.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安香")) {
			if (queryType == 1) {
				adviceText += "拜佛上香.";
			} else if (queryType == 2) {
				adviceText += "拜佛上香.";
			} else if (queryType == 3) {
				adviceText += "拜佛上香.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("结网")) {
			if (queryType == 1) {
				adviceText += "编织渔网.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("出火")) {
			if (queryType == 1) {
				adviceText += "生火做饭.";
			} else if (queryType == 2) {
				adviceText += "开火做饭.";
			} else if (queryType == 3) {
				adviceText += "点火做饭.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("置产")) {
			if (queryType == 1) {
				adviceText += "购置产业.";
			} else if (queryType == 2) {
				adviceText += "买房买地.";
			} else if (queryType == 3) {
				adviceText += "为自己填房产.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("针灸")) {
			if (queryType == 1) {
				adviceText += "中医针灸.";
			} else if (queryType == 2) {
				adviceText += "去看中医扎针.";
			} else if (queryType == 3) {
				adviceText += "去做美容针灸.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开池")) {
			if (queryType == 1) {
				adviceText += "开凿水池水库.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("牧养")) {
			if (queryType == 1) {
				adviceText += "放牧牲畜.";
			} else if (queryType == 2) {
				adviceText += "遛狗.";
			} else if (queryType == 3) {
				adviceText += "带着狗狗散步.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("立碑")) {
			if (queryType == 1) {
				adviceText += "竖起石碑.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("塞穴")) {
			if (queryType == 1) {
				adviceText += "补墙 补洞.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("合帐")) {
			if (queryType == 1) {
				adviceText += "制作蚊帐.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造畜稠栖")) {
			if (queryType == 1) {
				adviceText += "搭设牲畜的笼子.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("修饰垣墙")) {
			if (queryType == 1) {
				adviceText += "修造院墙.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开光")) {
			if (queryType == 1) {
				adviceText += "给法器接引灵性.";
			} else if (queryType == 2) {
				adviceText += "去庙里买法器.";
			} else if (queryType == 3) {
				adviceText += "去寺庙求开光宝物.";
			}
		} else {
			adviceText += "";
		}
		// Every branch appends "", so this keyword never contributes text.
		if (almanac.getActivities().toString().contains("安机械")) {
			if (queryType == 1) {
				adviceText += "";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("平治道涂")) {
			if (queryType == 1) {
				adviceText += "平整道路.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// This block runs after all the specific activities. If the activity string also matched
		// earlier keywords, those sentences come before this one.
		if (almanac.getActivities().toString().contains("诸事不宜")) {
			if (queryType == 1) {
				adviceText += "今日一切不顺利.";
			} else if (queryType == 2) {
				adviceText += "今天不顺利.";
			} else if (queryType == 3) {
				adviceText += "今天都不顺利.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造庙")) {
			if (queryType == 1) {
				adviceText += "修建庙宇.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("筑堤")) {
			if (queryType == 1) {
				adviceText += "修建堤坝.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("行丧")) {
			if (queryType == 1) {
				adviceText += "举办丧失.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("教牛马")) {
			if (queryType == 1) {
				adviceText += "训练家畜.";
			} else if (queryType == 2) {
				adviceText += "教猫狗学新招数.";
			} else if (queryType == 3) {
				adviceText += "教宠物乖乖.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("开生坟")) {
			if (queryType == 1) {
				adviceText += "挖掘新坟墓.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("安碓")) {
			if (queryType == 1) {
				adviceText += "安放舂米的工具.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("取渔")) {
			if (queryType == 1) {
				adviceText += "侵夺占取.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("酬神")) {
			if (queryType == 1) {
				adviceText += "祭谢神灵.";
			} else if (queryType == 2) {
				adviceText += "感谢神灵.";
			} else if (queryType == 3) {
				adviceText += "感谢魔仙女王.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("造桥")) {
			if (queryType == 1) {
				adviceText += "修建桥梁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("合寿木")) {
			if (queryType == 1) {
				adviceText += "购买墓地.";
			} else if (queryType == 2) {
				adviceText += "买墓地.";
			} else if (queryType == 3) {
				adviceText += "买墓地.";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("定磉")) {
			if (queryType == 1) {
				adviceText += "盖房时决定房屋的方向.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// The type 1 text points back to the 上梁 sentence. It only reads sensibly if that sentence
		// appears earlier in the same output, which needs the 上梁 keyword to match too.
		if (almanac.getActivities().toString().contains("架马")) {
			if (queryType == 1) {
				adviceText += "同上梁.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		if (almanac.getActivities().toString().contains("断蚁")) {
			if (queryType == 1) {
				adviceText += "灭白蚁灭虫.";
			} else if (queryType == 2) {
				adviceText += "";
			} else if (queryType == 3) {
				adviceText += "";
			}
		} else {
			adviceText += "";
		}

		// Only an exactly empty result becomes "无". Text made only of the tab or space appended
		// above stays as it is and shows as blank. With queryType outside 1–3 nothing is appended,
		// so the result is "无" whenever adviceText started empty.
		if (adviceText != null && adviceText.equals("")) {
			adviceText = "无";
		}
		// The three labels must already be bound before this runs, or setText throws a
		// NullPointerException. Android views may only be changed from the thread that created
		// them, so this method has to run on the UI thread.
		jiShenLabel.setText(adviceText);
		// This receives exactly the same text as the other two labels. Giving the labels different
		// content needs separate strings.
		secondaryText.setText(adviceText);
		tertiaryText.setText(adviceText);
	}
}
