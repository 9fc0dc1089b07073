/*
 * Computes Chinese calendar data from Gregorian dates: the day of each of the 24 solar terms, term
 * names, a zodiac index, and gan-zhi strings for year, month and day. computeTermDay is the core.
 * It starts from a fixed 1900 instant, adds one mean tropical year per year and a per-term minute
 * offset, then looks the resulting day up in the exception table from loadExceptions.
 * getZodiacIndex, getYearGanZhi, getMonthGanZhi and getSolarTermName all compare a date with term
 * days from getTermDay. The exception table is read once per instance from a private file, which
 * downloadExceptions can replace.
 */
package com.sollerix.android.calendar365.entities;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.preference.NotifyPreferences;

/**
 * SolarTerm节气类
 * 常量类型
 * long[] termMinuteOffsets：存储节气时间偏移数据
 * String[] termNames：存储节气名称
 * 成员变量类型
 * private Context context：上下文
 * JSONObject cache：缓存节气异常日数据
 */
public class SolarTerm {
	/**
	 * Index n is term n in termNames. Two terms fall in each month, so month m uses indices 2(m-1)
	 * and 2(m-1)+1.
	 */
	static final long[] termMinuteOffsets = { 0L, 21208L, 42467L, 63836L, 85337L,
		107014L, 128867L, 150921L, 173149L, 195551L, 218072L, 240693L,
		263343L, 285989L, 308563L, 331033L, 353350L, 375494L, 397447L,
		419210L, 440795L, 462224L, 483532L, 504758L };

	//24个节气的时间，从1900年小寒开始，单位分钟

	private static String[] termNames = { "小寒","大寒","立春","雨水","惊蛰","春分","清明","谷雨","立夏","小满","芒种","夏至","小暑","大暑","立秋","处暑","白露",  "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至" };
	/**
	 * Filled lazily by loadExceptions and reused afterwards, so an instance that has already
	 * loaded it does not see a file replaced later by downloadExceptions.
	 */
	JSONObject cache = null;
	private Context context;
	
	/**
	 * 构造函数
	 * 获取上下文，设置节气名称列表
	 */
	public SolarTerm(Context context){
		this.context = context;
		// termNames is static, so each construction replaces the names for every instance with the
		// resource array.
		termNames = context.getResources().getStringArray(R.array.SolarTermName);
	}
	
	/**
	 * The stem comes from mod60 % 10 and the branch from mod60 % 12; for example, 13 gives 丁 plus
	 * 丑.
	 */
	private static final String getGanZhi(int mod60)
	{
		String[] tg={"甲","乙","丙","丁","戊","己","庚","辛","壬","癸"};
		String[] dz={"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
		return tg[mod60%10] + dz[mod60%12];
	}

	/**
	 * 获取日期所在农历年的生肖序号
	 * @param year
	 * @param month
	 * @param day
	 * @return 生肖序号，0为鼠
	 */
	public int getZodiacIndex(int year,int month,int day)
	{
	    // January dates, and February dates before the day of term index 2, count toward the
	    // previous year. For example, 2024-03-10 gives 2020 % 12 = 4, while 2024-01-10 gives 2019
	    // % 12 = 3.
	    if(month==1)
	        year--;
	    if(month==2)
	    {
	        if(day<getTermDay(year, 2))
	            year--;
	    }
	    year-=4;
	    return (year%12);
	}
	
	//查询异常的节气日。
	private JSONObject loadExceptions()
	{
		// After the first load, whether from the file or from the defaults, the cached table is
		// returned without touching the file.
		if(cache!=null)
			return cache;
		String exceptions="";
		try {
			FileInputStream input = context.openFileInput("SolarTermException");
			InputStreamReader inputStreamReader = new InputStreamReader(input);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String readString = "";
			while((readString = reader.readLine()) != null){
				exceptions += readString;
			}
			reader.close();
			inputStreamReader.close();
			input.close();
			// Empty or invalid file content makes this throw, which resets exceptions so the
			// defaults below are rebuilt and written over the file.
			cache = new JSONObject(exceptions);
		} catch(FileNotFoundException e) { exceptions=""; }
		catch(Exception e){ exceptions=""; }
		if(exceptions.equals("")){
			//init JSON Object
			cache = new JSONObject();
			try {
				// Each entry maps year to month to computed day to the day used instead.
				cache.put("2000", new JSONObject().put("2", new JSONObject().put("4", 5)));
				cache.put("2003", new JSONObject().put("2", new JSONObject().put("4", 5)));
				cache.put("2004", new JSONObject().put("2", new JSONObject().put("4", 5)));
				cache.put("2007", new JSONObject().put("2", new JSONObject().put("4", 5)));
				cache.put("2008", new JSONObject().put("2", new JSONObject().put("4", 5)));
				cache.put("2009", new JSONObject().put("2", new JSONObject().put("3", 4)));
				cache.put("2010", new JSONObject().put("2", new JSONObject().put("5", 4)).put("8", new JSONObject().put("8", 7)));
				cache.put("2011", new JSONObject().put("11", new JSONObject().put("22", 23)));
				cache.put("2012", new JSONObject().put("1", new JSONObject().put("20", 21)));
				cache.put("2015", new JSONObject().put("2", new JSONObject().put("4", 5)));
				cache.put("2017", new JSONObject().put("2", new JSONObject().put("3", 4)));
				cache.put("2019", new JSONObject().put("2", new JSONObject().put("4", 5)));
				cache.put("2020", new JSONObject().put("2", new JSONObject().put("4", 5)));
				String data = cache.toString();
				FileOutputStream outStream = context.openFileOutput("SolarTermException", 0);
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outStream);
				outputStreamWriter.write(data);
				outputStreamWriter.close();
				outStream.close();
			} catch(Exception e){}
		}
		return cache;
	}

	/**
	 * 下载节气异常日数据并保存到本地文件
	 * @param context
	 */
	public static void downloadExceptions(Context context)
	{		
		// Returns early when HttpHelper.isNetworkAvailable reports false. Otherwise only a 200
		// response with a body overwrites the local file.
		if(!HttpHelper.isNetworkAvailable(context))
			return;
		Log.i("SolarTerm", "Update Solar Term Exception");
		HttpGet request = HttpHelper.createGet("http://www.calendar-app.example/dl/android/solarterm/SolarTermException");
		HttpClient httpClient = HttpHelper.createHttpClient(context);
		FileOutputStream outputStream = null;
		OutputStreamWriter outputStreamWriter = null;
		try {
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200
					&& response.getEntity() != null) {
				String result = EntityUtils.toString(response.getEntity(), "UTF8");
				outputStream = context.openFileOutput("SolarTermException", 0);
				outputStreamWriter = new OutputStreamWriter(outputStream);
				outputStreamWriter.write(result);
				outputStreamWriter.close();
				outputStream.close();
				NotifyPreferences preferences = new NotifyPreferences(context);
				// Reached only after the new file has been written and closed.
				preferences.disableSolarTerm();
			}
		} catch (Exception e){
			// On any failure, the streams opened so far are closed and the error is only printed.
			if(outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			if(outputStreamWriter != null)
				try {
					outputStreamWriter.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			e.printStackTrace();
		}
	}
	
	// 按平均回归年推算节气日，再用异常表修正
	private int computeTermDay(int year, int spt)
	{
        Calendar tmpCal1  = Calendar.getInstance();
        // Base instant in the device's default time zone. Term n of a year lands at this base plus
        // (year - 1900) mean tropical years in milliseconds plus termMinuteOffsets[n] minutes.
        tmpCal1.set(1900, 0, 6, 2, 5, 0);
        long l = tmpCal1.getTime().getTime();
        tmpCal1.setTime(new Date((long)(l + (31556925974.7D * (year - 1900)+ termMinuteOffsets[spt] * 60000L))));
        JSONObject exceptions = loadExceptions();
        try {
			// A missing year, month or day key throws, and the computed
			// day is kept. For example, 2000 with spt 2 and computed day 4 becomes 5.
			return exceptions.getJSONObject("" + year).getJSONObject("" + (spt / 2 + 1)).getInt("" + tmpCal1.get(Calendar.DAY_OF_MONTH));
		} catch (JSONException e) {
			return tmpCal1.get(Calendar.DAY_OF_MONTH);
		}
	}

	/**
	 * Method to get the term day
	 * @param year,spt
	 * @return the term day
	 */
	public int getTermDay(int year, int spt){
		return computeTermDay(year,spt);
	}

	/**
	 * Method to get term Name
	 * @param date
	 * @return the name of the term 
	 */
	public String getTermName(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar months are 0-based, hence the +1 before calling getSolarTermName.
		return getSolarTermName(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Method to get the GanZhi of the year
	 * @param year,month,day
	 * @return String
	 */
	public String getYearGanZhi(int year,int month,int day)
	{
        Calendar tmpCal1 = Calendar.getInstance();
        Calendar tmpCal2 = Calendar.getInstance();
        tmpCal2.set(year, month, day);
        tmpCal1.set(year, 2, getTermDay(year, 2));
        // Compares the date set from the raw month argument with Calendar month index 2 on the day
        // of term index 2. On or after it, the index is year - 1900 + 36, and before it, one less;
        // for 2000 on or after it, 136 gives 庚辰.
        long l = tmpCal2.getTime().getTime() - tmpCal1.getTime().getTime() >= 0 ? year - 1900 + 36 : year - 1900 + 36 - 1;
        return getGanZhi((int) l);
	}

	/**
	 * Method to get the GanZhi of the month
	 * @param year,month,day
	 * @return String
	 */
	public String getMonthGanZhi(int year,int month,int day)
	{
		int nearestTerm=0;
        // Counts months since 1900, then adds 12 on or after the month's first term and 11 before
        // it. For example, 2000-03-10 on or after the term gives 1215, which maps to 己卯.
        nearestTerm = 12 * (year - 1900) + month;
        if (day >= getTermDay(year, (month - 1) * 2))
            nearestTerm += 12;
        else
            nearestTerm += 11;
		return getGanZhi(nearestTerm);
	}

	/**
	 * Method to get the GanZhi of the day
	 * @param y, m, d
	 * @return String
	 */
	public String getDayGanZhi(int y,int m,int d){
		int c, K, evenMonthOffset, ganIndex, zhiIndex;
		// January and February are treated as months 13 and 14 of the previous year.
		if(m==1||m==2){
			y--;
			m += 12;
		}
		c = y / 100;
		K = y % 100;
		evenMonthOffset = m % 2 == 0 ? 6 : 0;
		// c / 4, K / 4 and (m + 1) * 3 / 5 are integer divisions done before Math.floor, and
		// unlike getGanZhi these tables start at 癸 and 亥. For example, 2000-03-01 gives c 20, K 0,
		// ganIndex 85 and zhiIndex 175, so the result is 戊午.
		ganIndex = (int) (c * 4 + Math.floor(c / 4) + K * 5 + Math.floor(K / 4) + Math.floor((m + 1) * 3 / 5) + d - 3.0);
		zhiIndex = (int) (c * 8 + Math.floor(c / 4) + K * 5 + Math.floor(K / 4) + Math.floor((m + 1) * 3 / 5) + d + 7.0 + evenMonthOffset);
		String[] tg={"癸","甲","乙","丙","丁","戊","己","庚","辛","壬"};
		String[] dz={"亥","子","丑","寅","卯","辰","巳","午","未","申","酉","戌"};
		return tg[ganIndex % 10] + dz[zhiIndex % 12];
	}

	/**
	 * Method to get the name of the term on the given day
	 * @param year,month,day
	 * @return String, empty if the day is no term day
	 */
	public String getSolarTermName(int year,int month,int day)
	{
		// Checks the month's two terms in order and returns an empty string when the day matches
		// neither.
		if(day==getTermDay(year, (month - 1) * 2))
			return termNames[(month - 1) * 2];
		if(day==getTermDay(year, (month - 1) * 2 +1))
			return termNames[(month - 1) * 2 +1];
		return "";
	}
}
