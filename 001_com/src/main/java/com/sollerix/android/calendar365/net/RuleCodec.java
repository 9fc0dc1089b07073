/*
 * Encodes a calendar event's repeat rule and reminder list into a compact text string.
 * encodeRepeatRule builds one bit string field by field. It uses toBinaryPadded and
 * toBinaryPaddedLong for fixed-width numbers, encodeWeekdays for weekday masks and encodeReminders
 * for the reminder mask. encodeSextets then packs every 6 bits into one alphabet character. The
 * static initializers fill charIndex, the reverse lookup from character to alphabet position, and
 * a map from time zone ID to index.
 */
package com.sollerix.android.calendar365.net;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;

/**
 * 重复规则的编码
 * 先把规则拼成二进制位串（以 0001 开头），再每 6 位映射为 alphabet 中的一个字符
 * 规则类型（3位）：000 不重复，001 按天，010 按周，011 按月，100 阳历按年，101 阴历(5位日期)，110 阴历(4位月份 + 5位日期)
 * 按周：7位星期掩码；按月：0 + 5位日期，或 1 + 4位周序号（加5）+ 7位星期掩码
 * 之后是 1 位标志和 10 位间隔
 * 提醒：7位掩码，依次对应 0、5、10、30、60、1440、4320 分钟
 * 结束：00 后接33位秒数，01 后接10位次数，10 无结束
 * 最后若重复值不为 0，附加32位
 */
public class RuleCodec {
	/**
	 * 64 symbols, one for each 6-bit value 0..63; the position of a character is the value it
	 * encodes.
	 */
	private static char[] alphabet = "9qwe1rty3uio2_-pas5KLPQOWIEURYTdf4gh6jkCXZASDFGHJl7zx8cvb0nmMNBV".toCharArray();
	// 1900年1月1日相对1970年的时间差，以秒为单位
	private static long epochBase;
	/**
	 * Indexed by char code; holds each alphabet character's position, and zero for any other
	 * character.
	 */
	private static long[] charIndex;
	
	static {
		// Date(0, 0, 1, ...) means 1900-01-01 midnight in the default time zone, so epochBase is
		// negative.
		epochBase = new Date(0, 0, 1, 0, 0, 0).getTime()/1000;
		charIndex = new long[256];
		for(int ii=0; ii<alphabet.length; ++ii) {
			charIndex[alphabet[ii]] = ii;
		}
	}
	/**
	 * Maps each ID from TimeZone.getAvailableIDs to its array position as a decimal string; the
	 * first ID maps to "0".
	 */
	private static Map timeZoneIndex;
	
	/**
	 * Left-pads the binary form with zeros up to len; a longer result comes back unchanged, so
	 * value must fit in len bits to keep later fields aligned. Example: value 5, len 4 gives 0101.
	 * A negative int always yields 32 bits.
	 */
	private static String toBinaryPadded(int value, int len) {
		String ret = Integer.toBinaryString(value);
		while(ret.length() < len) {
			ret = "0" + ret;
		}
		return ret;
	}
	
	private static String toBinaryPaddedLong(long value, int len) {
		String ret = Long.toBinaryString(value);
		while(ret.length() < len) {
			ret = "0" + ret;
		}
		return ret;
	}
	
	private static String[] timeZoneIds;
	
	static {
		timeZoneIndex = new HashMap();
		timeZoneIds = TimeZone.getAvailableIDs();
		for(int ii=0; ii<timeZoneIds.length; ++ii) {
			timeZoneIndex.put(timeZoneIds[ii], "" + ii);
		}
	}
	
	/**
	 * Bit jj of the reminder mask stands for reminderMinutes[jj]; 24*60 and 24*60*3 are one and
	 * three days.
	 */
	private static int[] reminderMinutes = {
		0, 5, 10, 30, 60, 24*60, 24*60*3
	};

	/**
	 * Example: a daily rule (type 1) with flag false, interval 1, one 0-minute reminder, no end
	 * date, no count and repeat value 0 gives 0001 001 0 0000000001 0000001 10. That is 27 bits,
	 * padded to 30 and emitted as 5 characters.
	 */
	public static String encodeRepeatRule(CalendarEvent2 event, List<Integer> reminders) {
		StringBuffer ret = new StringBuffer();
		ret.append("0001");
		// Type 0 writes only the header, the type bits, the reminders and the optional repeat
		// value; the interval and end fields are left out entirely.
		if(event.getRepeatType() == 0) {
			ret.append("000");
			ret.append(encodeReminders(reminders));
			if(event.getRepeatValue() != 0) {
				ret.append(toBinaryPaddedLong(event.getRepeatValue(), 32));
			}
			String strret = ret.toString();
			strret = encodeSextets(ret.toString());
			System.out.println("encodeing " + ret.toString() + " " + strret);
			return strret;
		}
		switch(event.getRepeatType()) {
		case 1:
			ret.append("001");
			break;
		case 7:
			ret.append("010");
			ret.append(encodeWeekdays(event.getWeekdays(), false));
			break;
		case 31:
			ret.append("011");
			// An empty or null day selects the weekday form, whose weekdays string must then start
			// with a signed ordinal.
			if(event.getDay() == null || event.getDay().equals("")) {
				// 表示按周
				ret.append('1');
				ret.append(encodeWeekdays(event.getWeekdays(), true));
			} else {
				ret.append('0');
				ret.append(toBinaryPadded(Integer.parseInt(event.getDay()), 5));
			}
			break;
		case 365:
			ret.append("100");
			ret.append(toBinaryPadded(Integer.parseInt(event.getMonth()), 4));
			ret.append(toBinaryPadded(Integer.parseInt(event.getDay()), 5));
			break;
		case 29:
			ret.append("101");
			ret.append(toBinaryPadded(Integer.parseInt(event.getDay()), 5));
			break;
		case 354:
			ret.append("110");
			ret.append(toBinaryPadded(Integer.parseInt(event.getMonth()), 4));
			ret.append(toBinaryPadded(Integer.parseInt(event.getDay()), 5));
			break;
			
		}
		// From here on every repeating type shares one layout: 1 flag bit, 10 interval bits, 7
		// reminder bits, then the end field.
		ret.append(event.isIntervalFlag() ? '1' : '0');
		ret.append(toBinaryPadded(event.getInterval(), 10));
		ret.append(encodeReminders(reminders));
		// An end date wins over a repeat count. The count is written only when there is no end
		// date and the count is nonzero; otherwise 10 marks no end.
		if(event.getEndDate() != null) {
			ret.append("00");
			ret.append(toBinaryPaddedLong(event.getEndDate().getTime()/1000-epochBase, 33));
		} else if(event.getRepeatCount() != 0) {
			ret.append("01");
			ret.append(toBinaryPadded(event.getRepeatCount(), 10));
		} else {
			ret.append("10");
		}
		if(event.getRepeatValue() != 0) {
			ret.append(toBinaryPaddedLong(event.getRepeatValue(), 32));
		}
		String strret = ret.toString();
		strret = encodeSextets(ret.toString());
		return strret;
	}
	
	/**
	 * Right-pads with zeros to a multiple of 6, then reads each group most-significant bit first.
	 * Example: 0001000 becomes 000100 000000, values 4 and 0, emitted as alphabet[4] then
	 * alphabet[0].
	 */
	private static String encodeSextets(String bits) {
		while(bits.length() % 6 != 0) {
			bits += "0";
		}
		StringBuilder ret = new StringBuilder();
		for(int ii = 0; ii<bits.length(); ii += 6) {
			int val = 0;
			for(int jj = ii; jj < ii+6 && jj<bits.length(); ++jj) {
				val = 2 * val + (bits.charAt(jj) - '0');
			}
			ret.append(alphabet[val]);
		}
		return ret.toString();
	}
	
	/**
	 * With addvalue, weekdays starts with an optional minus sign and a decimal ordinal followed by
	 * day names, such as 2MON:WED. The ordinal plus 5 goes into 4 bits, so ordinals -5..10 fit.
	 * 2MON:WED gives 0111, then the mask 0000101. A string holding only a number runs past its end
	 * in the digit loop.
	 */
	private static String encodeWeekdays(String weekdays, boolean addvalue) {
		String ret = "";
		if(addvalue) {
			boolean neg = false;
			int ii = 0;
			if(weekdays.startsWith("-")) {
				neg = true;
				ii = 1;
			}
			int value = 0;
			while(Character.isDigit(weekdays.charAt(ii))) {
				value = 10 * value + (weekdays.charAt(ii) - '0');
				++ii;
			}
			if(neg) {
				value = -1 * value;
			}
			value = value + 5;
			weekdays = weekdays.substring(ii);
			ret = toBinaryPadded(value, 4);
		}
		// Names are colon separated, with MON as bit 0 through SUN as bit 6; unknown or repeated
		// names add nothing new.
		String[] days = weekdays.split(":");
		int weekval = 0;
		for(int ii=0; ii<days.length; ++ii) {
			if(days[ii].equals("MON")) {
				weekval |= 1;
			}
			if(days[ii].equals("TUE")) {
				weekval |= 1<<1;
			}
			if(days[ii].equals("WED")) {
				weekval |= 1<<2;
			}
			if(days[ii].equals("THU")) {
				weekval |= 1<<3;
			}
			if(days[ii].equals("FRI")) {
				weekval |= 1<<4;
			}
			if(days[ii].equals("SAT")) {
				weekval |= 1<<5;
			}
			if(days[ii].equals("SUN")) {
				weekval |= 1<<6;
			}
		}
		ret += toBinaryPadded(weekval, 7);
		return ret;
	}

	private static String encodeReminders(List<Integer> reminders) {
		for(int ii=0; ii<reminders.size(); ++ii) {
		}
		// Reminder minutes missing from reminderMinutes are ignored, and duplicates set the same
		// bit. Example: [10, 1440] sets bits 2 and 5, value 36, written 0100100.
		int retval = 0;
		for (int ii = 0; ii < reminders.size(); ++ii) {
			for(int jj = 0; jj < reminderMinutes.length; ++jj) {
				if(reminderMinutes[jj] == reminders.get(ii)) {
					retval |= (1 << jj);
					break;
				}
			}
		}
		return toBinaryPadded(retval, 7);
	}
}
