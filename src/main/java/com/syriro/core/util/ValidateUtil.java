/*
 * Small checks on phone-number text and on collections or maps, each treating null as failing.
 */
package com.syriro.core.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

public class ValidateUtil {

    /**
     * 判断是否是手机号（11位数字）
     */
	public static boolean isPhoneNumber(String phoneNumber) {
		if(TextUtils.isEmpty(phoneNumber)){
			return false;
		}
		
		// Exactly eleven ASCII digits, with no spaces, signs or prefixes.
		String regex = "^[0-9]{11}$";
		return Pattern.compile(regex).matcher(phoneNumber).matches();
	}

	/**
	 * 判断集合是否非空
	 */
	public static boolean isNotEmpty(Collection<?> colls){
		return (null != colls && !colls.isEmpty());
	}
	
	/**
	 * 判断集合是否非空
	 */
	public static boolean isNotEmpty(Map<?, ?> map){
		return (null != map && !map.isEmpty());
	}
	
}
