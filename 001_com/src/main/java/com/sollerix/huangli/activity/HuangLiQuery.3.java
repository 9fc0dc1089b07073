package com.sollerix.huangli.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sollerix.huangli.data.AlmanacData;

/**
 * Turns the almanac keyword into everyday phrases and shows them in three label groups. Each group
 * also gets its own wording of the clash and direction texts.
 */
public class HuangLiQuery extends Activity implements View.OnClickListener {

    /**
     * Static and shared by every instance. It must be assigned before buildResultText runs, which
     * reads its chong and sha texts.
     */
    private static AlmanacData almanac;

    /**
     * Starts at 0. With 0 or any value other than 1, 2 or 3, no block adds a phrase, and the
     * result falls back to "无". It is static, so the value is shared by every instance of this
     * activity.
     */
    static int queryType = 0;// 1, 2 or 3 picks one of three wordings for each keyword

    LinearLayout bottomLayout;
    /**
     * These views must be bound before buildResultText runs. A null one throws
     * NullPointerException at its setText call, after the labels before it have been updated.
     */
    private TextView pengZuLabel;
    private TextView clashTextView;
    private TextView caiShenLabel;
    private TextView xiShenLabel;
    private TextView avoidContactView;
    private TextView avoidDirectionView;
    private TextView yiJiLabel;
    private TextView noSeeClashView;
    private TextView neverGoView;
    /**
     * Only appended to here and never cleared in this method. A second call keeps the phrases of
     * the first call and adds the new ones after them. It is replaced by "无" when nothing was
     * added.
     */
    private String pendingLunarInfo = "";
    /**
     * Static and shared by every instance. It must not be null, since every block calls methods on
     * it. Terms are found by substring, so one string can carry any number of them, with or
     * without separators.
     */
    private static String keyword = "";

    /**
     * Appends a phrase for every almanac term found in the keyword, in the wording chosen
     * by queryType, then fills the result labels with it and the clash and direction texts.
     */
    private void buildResultText() {

        // Each block below tests the keyword for one term by substring. A keyword that holds
        // several terms gets one phrase per term. The phrases come out in the order of these
        // blocks, not in the order the terms sit in the keyword. For example, keyword "嫁娶出行" with
        // queryType 1 gives "出差或旅行.结婚.". Each phrase is closed by the char '.', which string
        // concatenation appends as a single character.
        if (keyword.toString().contains("出行")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "出差或旅行" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "远离电脑N天" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "提着包包出远门" + '.';
            }
        } else {
            // Concatenating with "" leaves the text unchanged. Every else branch of this form is a
            // no-op, and so is every wording branch written the same way.
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("安葬")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "举行参加葬礼" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "送葬" + '.';
            else if (queryType == 3)
                pendingLunarInfo = pendingLunarInfo + "参加禁萌的葬礼" + '.';
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("祈福")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜一拜神明" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "求佛祖保佑" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "求魔仙女王保佑" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("动土")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "动土" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "搭环境、建数据库" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "大声宣布新计划" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("安床")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "调整床铺的位置" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "换个地方睡觉" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "重新布置闺房" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("纳采")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "收受聘礼" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "上门去送聘礼" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "接受王子的订婚礼" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("移徙")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "搬家" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "自己或服务器搬家" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "搬到新的城堡住" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("破土")) {
            // Only wording 1 adds a phrase for this term. Wordings 2 and 3 leave the text as it
            // is. Many blocks further down follow the same pattern.
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "破土动工" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("解除")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "家里大扫除" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "大扫除" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "打扫卫生咯" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("入宅")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "入住新房" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "新IDC迁入" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "入住的新闺房" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("修造")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "装修修缮" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "优化程序" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "设计我的小屋" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("栽种")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "栽种绿植" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "找一盆绿植放桌边" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "养盆花花草草" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开市")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "开张营业" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "程序正式上线公测" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "宣布我开工了" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("订盟")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "订婚仪式" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去订婚" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去订婚" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("拆卸")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拆卸物品" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "拆卸电脑" + '.';
            else if (queryType == 3) {
                // Wording 3 appends a tab with no period. The text is then no longer empty, and
                // "无" is not shown even if nothing else matched.
                pendingLunarInfo = pendingLunarInfo + "\t";
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("立券")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "签订合同" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "签项目合同" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "订下约定呢" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("交易")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "交易买卖" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "按合同交易" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "买东西付款" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("求嗣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "祈求生子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "拜一拜求怀孕" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "求女神赐予我宝宝" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("纳财")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "买房.进货.收账" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去要账" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "增加财产" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("赴任")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "走马上任" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "升官就职" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "当领导变老了" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("安门")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "安装防盗门" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "配置防火墙" + '.';
            else if (queryType == 3) {
                // Wording 3 appends a single space with no period. As with the tab above, this
                // keeps the text from falling back to "无".
                pendingLunarInfo = pendingLunarInfo + " ";

            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;

        }
        if (keyword.toString().contains("挂匾")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "挂匾挂招牌" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "程序写注释签名" + '.';
            else if (queryType == 3) {
                // Wording 3 appends a tab with no period, which also keeps the text from falling
                // back to "无".
                pendingLunarInfo = pendingLunarInfo + "\t";
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("斋醮")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "斋戒不食" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "禁食" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "饿一天肚子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("进人口")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "领养收养子女" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "收养干儿子" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "收养宝宝" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("掘井开渠")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "做重体力劳作" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "干重体力活" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "体力劳动" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("塑绘")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "描画绘画" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "在白板上画架构" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "画纯情漫画" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("裁衣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "做衣服裁布料" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "改裤腰" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "做一件花裙子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("嫁娶")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "结婚" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "结婚大喜" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去嫁人了" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("沐浴")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "洗澡" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "搓澡蒸桑拿" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "做SPR" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("剃头")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "理发" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去剃头" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "做新发型修头发帘" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("整手足甲")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修剪指甲" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "剪指甲" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "美甲" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("分居")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "分居分家" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "分居不过了" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "离家出走" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("求财")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜财神求财" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "申请项目款" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "求多多的零花钱" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("酝酿")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "自制家酿" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "积累技术知识" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "DIY果汁" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("纳畜")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "养猫养狗" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "领养一个电子宠物" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "收养宠物" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("畋猎")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "打猎" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "玩FPS射击游戏" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "捕杀小强" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("归宁")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "回娘家" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去岳母家" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去找妈咪" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开厕")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "启用卫生间" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("普渡")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "超度亡灵(限佛教专业)" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("经络")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "维修安装机械" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "重装系统" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "修理我的玩具" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("谢土")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "庆祝落成典礼" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "完成项目庆功" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "吃庆功宴" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("习艺")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "学新技能" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "尝试新编程语言" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "学习新知识" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("补垣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修补室内墙" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "修防火墙" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "修补密友的关系" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("作灶")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "安置新炉灶" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "买新设备" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "换一家快餐厅" + '.';
            }

        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("词讼")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "上法庭打官司" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "告状" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "打官司" + '.';
            }

        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("竖柱")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "支起立柱" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // "上梁" is tested again further down with another wording 1 phrase. With queryType 1, a
        // keyword holding it gets both "房屋搭设主梁." and "盖房时做好主梁.".
        if (keyword.toString().contains("上梁")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "房屋搭设主梁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // "冠笄" is tested again further down. With queryType 1, "成年仪式." is appended twice. With 2
        // or 3, only the later block adds a phrase.
        if (keyword.toString().contains("冠笄")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "成年仪式" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("修坟")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "扫墓" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "探望逝者" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "探望逝者" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("移柩")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "迁移棺椁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("纳婿")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "迎接女婿上门" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "迎接女婿" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "迎接女婿" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("放水")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "鱼塘鱼缸换水" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "鱼缸换水" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "鱼缸换水" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("余事勿取")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "除今天宜做的事情以外都不要去做" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "探望逝者不能做适宜以外的事情" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "不能做适宜以外的事情" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }

        if (keyword.toString().contains("破屋")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拆除旧房子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "离开老房子" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "抛弃老房子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("求医")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "去医院看病" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去医院看病" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "找帅医师看病" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("治病")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "吃药治病" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "吃药治病" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "吃大把的药片" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//治病
        if (keyword.toString().contains("坏垣")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拆除围墙" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // Second test of "上梁". With queryType 1 this adds to the phrase already appended above.
        if (keyword.toString().contains("上梁"))//上梁
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房时做好主梁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开仓")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "打开仓库" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "展示我的私藏" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "打开我的衣柜" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("出货财")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "卖出股票和资产" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "变卖资产和股票" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "卖出股票和私藏品" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//出货财
        if (keyword.toString().contains("造屋")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "盖房子" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "给芭比娃娃盖房子" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造船")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "造船" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "造船" + '.';
            else if (queryType == 3) {
                // Wordings 1 and 2 add the same phrase. Wording 3 adds nothing.
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造车器")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "制作车辆" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("探病")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "探望病患" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去医院探望病人" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去医院探望病人" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("成服")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "穿戴孝服" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "戴孝" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "戴孝" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("起基")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房的第一次挖土" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("作梁")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "砍伐树木做梁木" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//作梁
        if (keyword.toString().contains("伐木"))//伐木
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "砍伐树木" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("启攒")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "收拾遗骨" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("祭祀")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "举办祭祀祖先仪式" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("入殓")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "将遗体入棺" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // Second test of "冠笄". For queryType 1 it repeats the phrase already appended above.
        if (keyword.toString().contains("冠笄")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "成年仪式" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "参加成人典礼" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "参加成人典礼" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//冠笄
        if (keyword.toString().contains("除服"))//除服
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "脱掉孝服孝衣" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "脱掉孝服孝衣" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "脱掉孝服孝衣" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("会亲友"))//会亲友
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜访亲友" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "到亲戚朋友家玩" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去找好闺蜜" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//会亲友
        if (keyword.toString().contains("安香"))//安香
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "拜佛上香" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "拜佛上香" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "拜佛上香" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("结网")) {
            if (queryType == 1)//结网
                pendingLunarInfo = pendingLunarInfo + "编织渔网" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("出火")) {
            if (queryType == 1)//出火
                pendingLunarInfo = pendingLunarInfo + "生火做饭" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "开火做饭" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "点火做饭" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("置产")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "购置产业" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = pendingLunarInfo + "买房买地" + '.';
            } else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "为自己填房产" + '.';

            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("针灸")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "中医针灸" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = pendingLunarInfo + "去看中医扎针" + '.';
            } else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去做美容针灸" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开池")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "开凿水池水库" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = "" + pendingLunarInfo;
            } else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("牧养")) {
            if (queryType == 1) {
                pendingLunarInfo = pendingLunarInfo + "放牧牲畜" + '.';
            } else if (queryType == 2) {
                pendingLunarInfo = pendingLunarInfo + "遛狗" + '.';
            } else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "带着狗狗散步" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }//牧养
        if (keyword.toString().contains("立碑"))//立碑
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "竖起石碑" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("塞穴")) {
            if (queryType == 1)//塞穴
                pendingLunarInfo = pendingLunarInfo + "补墙 补洞" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("合帐")) {
            if (queryType == 1)//合帐
                pendingLunarInfo = pendingLunarInfo + "制作蚊帐" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造畜稠栖")) {
            if (queryType == 1)//造畜稠栖
                pendingLunarInfo = pendingLunarInfo + "搭设牲畜的笼子" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("修饰垣墙")) {
            if (queryType == 1)//修饰垣墙
                pendingLunarInfo = pendingLunarInfo + "修造院墙" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开光")) {
            if (queryType == 1)//开光
                pendingLunarInfo = pendingLunarInfo + "给法器接引灵性" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "去庙里买法器" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "去寺庙求开光宝物" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("安机械"))//安机械
        {
            // No wording adds a phrase for this term, so a keyword holding only this term ends as
            // "无".
            if (queryType == 1)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("平治道涂"))//平治道涂
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "平整道路" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("诸事不宜"))//诸事不宜
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "今日一切不顺利" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "今天不顺利" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "今天都不顺利" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造庙")) {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修建庙宇" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("筑堤")) {
            if (queryType == 1)//筑堤
                pendingLunarInfo = pendingLunarInfo + "修建堤坝" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("行丧")) {
            if (queryType == 1)//行丧
                pendingLunarInfo = pendingLunarInfo + "举办丧失" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("教牛马")) {
            if (queryType == 1)//教牛马
                pendingLunarInfo = pendingLunarInfo + "训练家畜" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "教猫狗学新招数" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "教宠物乖乖" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("开生坟"))//开生坟
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "挖掘新坟墓" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("安碓")) {
            if (queryType == 1)//安碓
                pendingLunarInfo = pendingLunarInfo + "安放舂米的工具" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("取渔"))//取渔
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "侵夺占取" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("酬神")) {
            if (queryType == 1)//酬神
                pendingLunarInfo = pendingLunarInfo + "祭谢神灵" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "感谢神灵" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "感谢魔仙女王" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("造桥"))//造桥
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "修建桥梁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("合寿木")) {
            if (queryType == 1)//合寿木
                pendingLunarInfo = pendingLunarInfo + "购买墓地" + '.';
            else if (queryType == 2)
                pendingLunarInfo = pendingLunarInfo + "买墓地" + '.';
            else if (queryType == 3) {
                pendingLunarInfo = pendingLunarInfo + "买墓地" + '.';
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("定磉"))//定磉
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "盖房时决定房屋的方向" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("架马"))//架马
        {
            if (queryType == 1)
                pendingLunarInfo = pendingLunarInfo + "同上梁" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        if (keyword.toString().contains("断蚁")) {
            if (queryType == 1)//断蚁
                pendingLunarInfo = pendingLunarInfo + "灭白蚁灭虫" + '.';
            else if (queryType == 2)
                pendingLunarInfo = "" + pendingLunarInfo;
            else if (queryType == 3) {
                pendingLunarInfo = "" + pendingLunarInfo;
            }
        } else {
            pendingLunarInfo = "" + pendingLunarInfo;
        }
        // Printed before the empty check. A result with no phrases therefore shows up in the
        // output as an empty string, not as "无".
        System.out.println("yitext is >>>>>" + pendingLunarInfo);
        // The text is empty only when no term matched, or when every matching term has no wording
        // for the current queryType. It is then shown as "无". A lone tab or space from the 拆卸, 安门
        // or 挂匾 blocks counts as text, so those cases show blank labels instead.
        if (pendingLunarInfo != null && pendingLunarInfo.equals("")) {
            pendingLunarInfo = "无";
        }

        // The same phrase text goes to three labels. This label is set before the almanac is read,
        // so it has already changed if one of the substring calls below throws.
        pengZuLabel.setText(pendingLunarInfo);
        // substring(3) drops the first three characters of the chong text. For a five-character
        // text, the last two remain. The text must be at least three characters long, or substring
        // throws StringIndexOutOfBoundsException and the labels after this point keep their old
        // text.
        String chongString = "冲: 生肖和属" + almanac.getChongText().substring(3) + "的人相冲";
        clashTextView.setText(chongString);
        // substring(1) drops the first character of the sha text. An empty text throws
        // StringIndexOutOfBoundsException here.
        caiShenLabel.setText("煞: 不能去" + almanac.getShaText().substring(1) + "方向");
        // Same phrase text as the first label. All three label groups show one text, built in the
        // single wording picked by queryType.
        xiShenLabel.setText(pendingLunarInfo);
        // Same chong suffix as above, in a second wording. This needs the same three-character
        // minimum.
        avoidContactView.setText("冲: 避免和属" + almanac.getChongText().substring(3) + "的人接触");
        avoidDirectionView.setText("煞: 不能去" + almanac.getShaText().substring(1) + "的方向");
        // Third label with the same phrase text.
        yiJiLabel.setText(pendingLunarInfo);
        // Third wording of the chong text. It needs the same three-character minimum as the first
        // one.
        noSeeClashView.setText("冲: 不能见属" + almanac.getChongText().substring(3) + "的人");
        // Third wording of the sha text. It needs the same non-empty sha text as the first one.
        neverGoView.setText("煞: 千万不要去" + almanac.getShaText().substring(1) + "边");

    }

}
