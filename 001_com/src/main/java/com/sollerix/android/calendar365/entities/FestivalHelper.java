/*
 * Turns a date into festival labels. Gregorian labels come from a month*100+day key switched
 * against fixed dates, plus weekday rules for three holidays whose date moves. Lunar labels come
 * from the same kind of key built from a LunarDate, with the last day of a 29-day twelfth month
 * remapped to day 30 so it matches New Year's Eve. getFestivalText joins both sources, building a
 * LunarDate from the given Calendar, and each joining method puts a single space only between two
 * non-empty parts. The class has no fields, so one instance can serve any number of calls.
 */
package com.sollerix.android.calendar365.entities;

import java.util.Calendar;

/**
 * 节日帮助类，封装公历节日和农历节日的获取方法
 */
public class FestivalHelper {
    
    /**
     * 父母节
     * @param g 日历对象
     * @return 西方的父亲、母亲、感恩节
     */
    private String getFamilyFestival(Calendar g) {
        /*
         * 母亲节(Mother's Day) 时间是每年5月的第2个星期日
         * 父亲节(Father's Day) 时间是每年6月的第3个星期日
         * 感恩节(Thanksgiving) 时间为11月22日-28日之间的星期四
         */
        String festival = "";
        // The 8th to 14th always hold exactly one of each weekday, so a Sunday in that window is
        // the second Sunday of May; in 2024, May 12 is a Sunday and matches. The June and November
        // checks use the 15th to 21st and the 22nd to 28th in the same way for the third Sunday
        // and the fourth Thursday.
        if (g.get(Calendar.MONTH) == Calendar.MAY
                && g.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                && g.get(Calendar.DAY_OF_MONTH) > 7
                && g.get(Calendar.DAY_OF_MONTH) < 15) {
            festival += "母亲节";
        }
        if (g.get(Calendar.MONTH) == Calendar.JUNE
                && g.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                && g.get(Calendar.DAY_OF_MONTH) > 14
                && g.get(Calendar.DAY_OF_MONTH) < 22) {
            festival += "父亲节";
        }
        if (g.get(Calendar.MONTH) == Calendar.NOVEMBER
                && g.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY
                && g.get(Calendar.DAY_OF_MONTH) > 21
                && g.get(Calendar.DAY_OF_MONTH) < 29) {
            festival += "感恩节";
        }
        // The three rules test different months, so at most one label is appended; the result is
        // empty when none matches.
        return festival;
    }
    
    /**
     * 公历节日或其他以月多天数为计算方法标记的节日
     * @param g 日历对象
     * @return 国际节日
     */
    public String getSolarFestival(Calendar g) {
        String festival;
        // Calendar.MONTH is zero-based, hence the +1: December 25 gives (11+1)*100+25 = 1225, and
        // each month/day pair gives a distinct key because a day never reaches 100.
        int sp = (g.get(Calendar.MONTH)+1)*100 + g.get(Calendar.DAY_OF_MONTH);
        festival="";
        // Dates with no case return the empty string; some cases carry two names separated by a
        // space.
        switch (sp) {
        case 101:
            festival += "新年元旦";
            break;
        case 204:
            festival += "世界抗癌日";
            break;
        case 214:
            festival += "情人节";
            break;

        case 303:
            festival += "全国爱耳日";
            break;
        case 308:
            festival += "国际妇女节";
            break;
        case 312:
            festival += "植树节 孙中山逝世纪念日";
            break;
        case 314:
            festival += "白色情人节";
            break;
        case 315:
            festival += "国际消费者权益日";
            break;
        case 322:
            festival += "世界水日";
            break;
        case 401:
            festival += "愚人节";
            break;
        case 407:
            festival += "世界卫生日";
            break;
        case 422:
            festival += "世界地球日";
            break;
        case 426:
            festival += "世界知识产权日";
            break;
        case 501:
            festival += "国际劳动节";
            break;
        case 508:
            festival += "世界红十字日 世界微笑日";
            break;
        case 504:
            festival += "中国五四青年节";
            break;
        case 512:
            festival += "国际护士节";
            break;
        case 515:
            festival += "国际家庭日";
            break;
        case 531:
            festival += "世界无烟日";
            break;
        case 601:
            festival += "国际儿童节";
            break;
        case 605:
            festival += "世界环境日";
            break;
        case 606:
            festival += "全国爱眼日";
            break;
        case 614:
            festival += "世界献血日";
            break;
        case 623:
            festival += "国际奥林匹克日";
            break;
        case 626:
            festival += "国际反毒品日";
            break;
        case 701:
            festival += "中国共产党建党日 香港回归日";
            break;
        case 707:
            festival += "抗日战争纪念日";
            break;
        case 711:
            festival += "世界人口日";
            break;
        case 801:
            festival += "中国建军节";
            break;
        case 808:
            festival += "中国男子节(爸爸节)";
            break;
        case 910:
            festival += "教师节";
            break;
        case 914:
            festival += "世界清洁地球日";
            break;
        case 918:
            festival += "九·一八事变纪念日";
            break;
        case 920:
            festival += "国际爱牙日";
            break;
        case 921:
            festival += "国际和平日";
            break;
        case 1001:
            festival += "国庆节";
            break;
        case 1004:
            festival += "世界动物日";
            break;
        case 1010:
            festival += "辛亥革命纪念日";
            break;
        case 1031:
            festival += "世界勤俭日";
            break;
        case 1108:
            festival += "中国记者日";
            break;
        case 1109:
            festival += "全国消防安全宣传教育日";
            break;
        case 1110:
            festival += "世界青年节";
            break;
        case 1111:
            festival += "光棍节";
            break;
        case 1114:
            festival += "世界糖尿病日";
            break;
        case 1117:
            festival += "国际大学生节";
            break;
        case 1121:
            festival += "世界问候日";
            break;
        case 1201:
            festival += "世界艾滋病日";
            break;
        case 1203:
            festival += "世界残疾人日";
            break;
        case 1209:
            festival += "\"一二·九\"运动纪念日";
            break;
        case 1213:
            festival += "南京大屠杀(1937年)纪念日！";
            break;
        case 1220:
            festival += "澳门回归纪念日";
            break;
        case 1224:
            festival += "平安夜";
            break;
        case 1225:
            festival += "圣诞节";
            break;
        case 1226:
            festival += "毛泽东诞辰纪念日";
            break;
        }
        return festival;
    }

    /**
     * 农历节日的简称
     * @param month 农历月份，从0开始
     * @param day 农历日
     * @param leapMonthDays 农历十二月的天数，29天时廿九即为除夕
     * @return 国内节日
     */
    public String getTraditionalFestival(int month, int day,int leapMonthDays) {
        String festival;
        // month is zero-based, so month+1==12 selects the twelfth lunar month. When that month has
        // only 29 days, day 29 is its last day and is treated as day 30 so it reaches the eve
        // case; for example month=11, day=29, leapMonthDays=29 gives lp=1230.
        if(month+1==12&&day==29&&leapMonthDays==29){
            day = 30;
        }
        int lp = (month+1)*100+day;
        festival = "";
        // Keys with no case leave the result empty.
        switch (lp) {
        case 101:
            festival += "春节";
            break;
        case 115:
            festival += "元宵";
            break;
        case 505:
            festival += "端午";
            break;
        case 707:
            festival += "七夕";
            break;
        case 815:
            festival += "中秋";
            break;
        case 909:
            festival += "重阳";
            break;
        case 1208:
            festival += "腊八";
            break;
        case 1223:
            festival += "小年";
            break;
        case 1230:
            festival += "除夕";
            break;
        }
        return festival;
    }
    
    /**
     * 农历节日的简称
     * @param date 农历日期
     * @return 国内节日
     */
    public String getTraditionalFestival(LunarDate date) {
        String festival;
        int leapMonthDays = 0;
        // The month length is looked up only for day 29 of the twelfth month; everywhere else 0 is
        // passed, which can never trigger the day-30 remap.
        if(date.getMonth()+1==12&&date.getDay()==29){
            // A leap twelfth month takes the leap-month length instead of the regular
            // twelfth-month length. Unlike getLunarFestival, dates in a leap month are not
            // filtered out here and get the same labels as the regular month.
            leapMonthDays = date.isLeap() ? LunarDate.getLeapMonthDays(date.getYear()) : LunarDate.getMonthDays(date.getYear(),(date.getMonth() + 1));
        }
        
        festival = getTraditionalFestival(date.getMonth(),date.getDay(),leapMonthDays);
        
        return festival;
    }
    
    /**
     * 公历节日的简称
     * @param month 公历月份，从0开始
     * @param day 公历日
     * @param dayOfWeek 星期几
     * @return 国内国际节日
     */
    public String getLunarFestivalOfDate(int month, int day,int dayOfWeek) {
        String festival;
        // The key is built from the month and day passed in, in the same way as in
        // getSolarFestival, and maps to short two-character labels; zero-based month 9 and day 1
        // give 1001.
        int lsp = (month+1)*100+day;
        festival = "";
        switch (lsp) {
        case 101:
            festival += "元旦";
            break;
        case 214:
            festival += "情人";
            break;
        case 308:
            festival += "妇女";
            break;
        case 312:
            festival += "植树";
            break;
        case 401:
            festival += "愚人";
            break;
        case 501:
            festival += "劳动";
            break; 
        case 504:
            festival += "青年";
            break;
        case 601:
            festival += "儿童";
            break;
        case 701:
            festival += "建党";
            break;
        case 707:
            festival += "抗战";
            break;
        case 801:
            festival += "建军";
            break;
        case 910:
            festival += "教师";
            break;
        case 1001:
            festival += "国庆";
            break;
        case 1111:
            festival += "光棍";
            break;
        case 1224:
            festival += "平安";
            break;
        case 1225:
            festival += "圣诞";
            break;
        default:
            // Only dates with no fixed entry reach the weekday rules, so a fixed date always takes
            // precedence. month must be zero-based and dayOfWeek a Calendar.DAY_OF_WEEK value
            // (SUNDAY is 1), which is what getFestivalOfCalendar passes.
            if (month == Calendar.MAY && dayOfWeek == Calendar.SUNDAY
                    && day > 7 && day < 15) {
                festival += "母亲";
            } else if (month == Calendar.JUNE
                    && dayOfWeek == Calendar.SUNDAY && day > 14
                    && day < 22) {
                festival += "父亲";
            } else if (month == Calendar.NOVEMBER
                    && dayOfWeek == Calendar.THURSDAY
                    && day > 21 && day < 29) {
                festival += "感恩";
            }
        }
        return festival;
    }

    /**
     * 农历节日
     * @param date 农历日期
     * @return 国内传统农历节日
     */
    public String getLunarFestival(LunarDate date) {
        String festival;
        festival = "";
        // date.getMonth() is zero-based, so the fifteenth of the first lunar month gives
        // (0+1)*100+15 = 115.
        int lp = (date.getMonth()+1)*100+date.getDay();
        // 除夕处理
        if ((date.getMonth()+1) == 12 && date.getDay() == 29) {
            // For a leap twelfth month the leap-month length is used, otherwise the regular
            // twelfth-month length; only a 29-day month turns day 29 into the eve key 1230.
            int mdays = date.isLeap() ? LunarDate
                    .getLeapMonthDays(date.getYear()) : LunarDate
                    .getMonthDays(date.getYear(), (date.getMonth()+1));
            if (mdays == 29) {
                lp = (date.getMonth()+1) * 100 + 30;
            }
        }
        // 闰月不再重复节日，仅闰腊月最后一天仍为除夕
        if (date.isLeap() && lp != 1230) {
            return festival;
        }
        // Keys with no case leave the result empty.
        switch (lp) {
        case 101:
            festival += "春节";
            break;
        case 115:
            festival += "元宵节";
            break;
        case 202:
            festival += "龙抬头节";
            break;
        case 505:
            festival += "端午节";
            break;
        case 707:
            festival += "七七中国情人节";
            break;
        case 715:
            festival += "中元节（鬼节）";
            break;
        case 815:
            festival += "中秋节";
            break;
        case 909:
            festival += "重阳节";
            break;
        case 1208:
            festival += "腊八节";
            break;
        case 1223:
            festival += "小年";
            break;
        // Reached either by day 30 of a 30-day twelfth month directly or by day 29 of a 29-day one
        // through the remap above.
        case 1230:
            festival += "除夕";
            break;
        }
        return festival;
    }

    /**
     * 获取公历节日
     * @param g 日历对象
     * @return 公历节日，多个节日以空格分隔
     */
    public String getGregorianFestivals(Calendar g) {
        String festival = "";
        // 获得公历节日
        festival += getSolarFestival(g);
        // The two parts are computed independently, so a fixed date and a weekday holiday on the
        // same day both appear; May 8, 2022 was a Sunday, so its fixed entry and the second-Sunday
        // label are joined by one space.
        String familyFestival = getFamilyFestival(g);
        // 连接公历节日
        if (festival.length() > 0 && familyFestival.length() > 0) {
            festival += " ";
        }
        festival += familyFestival;
        return festival;
    }
    
    /**
     * 获取当天的公历及农历节日
     * @param c 日历对象
     * @return 公历及农历节日，以空格分隔
     */
    public String getFestivalText(Calendar c){
        String festivalText = "";
        festivalText += getGregorianFestivals(c);
        // A new LunarDate is built from c on each call, and its constructor parses the shared base
        // date under a lock.
        String lunarFestival = getLunarFestival(new LunarDate(c));
        if (lunarFestival.length() > 0 && festivalText.length() > 0) {
            festivalText += " ";
        }
        festivalText += lunarFestival;
        
        return festivalText;
    }

    /**
     * 获取当前日期的公历节日简称
     * @param c 日历对象
     * @return 节日简称
     */
    public String getFestivalOfCalendar(Calendar c) {
        // Calendar.DATE is the same field as DAY_OF_MONTH, so this passes the zero-based month,
        // the day of month and the weekday that getLunarFestivalOfDate's weekday rules compare
        // against.
        return getLunarFestivalOfDate(c.get(Calendar.MONTH), c.get(Calendar.DATE), c.get(Calendar.DAY_OF_WEEK));
    }
}
