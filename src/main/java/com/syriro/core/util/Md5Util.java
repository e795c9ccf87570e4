/*
 * Computes the MD5 digest of a string's UTF-8 bytes and writes it as uppercase hexadecimal, 32
 * characters long.
 */
package com.syriro.core.util;

import java.security.MessageDigest;

public class Md5Util {

	public static String md5(String strValue) {
		String md5Value = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(strValue.getBytes("UTF-8"));
			md5Value = toHexString(messageDigest.digest());
		} catch (Exception e) {
		    // On any failure, including a null input, the empty string is returned.
		    e.printStackTrace();
		}
		return md5Value;
	}
	
	public static String toHexString(byte[] bytes) {
		char[] digits = { 
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[bytes.length * 2];
		int index = 0;
		for (byte b : bytes) {
			// Masking after the shift drops sign extension, so byte -1 gives "FF".
			resultCharArray[index++] = digits[b >>> 4 & 0xf];
			resultCharArray[index++] = digits[b & 0xf];
		}
		return new String(resultCharArray);
	}

}
