/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, using the platform default
 * charset to get the bytes.
 */
package com.sollerix.android.calendar365.net;

import java.security.MessageDigest;

public class Md5Utils {
	public static final String md5(String value) {
		char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		try {
			byte[] strTemp = value.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The high nibble comes first; masking with 0xf drops the sign bits that widening
				// the byte brings in.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			// A null value or a missing MD5 provider ends here and yields null.
			return null;
		}
	}
}
