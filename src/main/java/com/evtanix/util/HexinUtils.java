/*
 * Tests whether text is a plain decimal or integer before it is parsed. Null, a plus sign, an
 * exponent, a bare dot or spaces all give false.
 */
package com.evtanix.util;

import java.util.regex.Pattern;

public class HexinUtils {

	private static final Pattern NUMERICAL = Pattern.compile("-?\\d+(\\.\\d+)?");
	private static final Pattern INTEGER = Pattern.compile("-?\\d+");

	/**
	 * 是否为普通的十进制数，如 "12"、"-3.5"、"10.500"
	 */
	public static boolean isNumerical(String value) {
		return value != null && NUMERICAL.matcher(value).matches();
	}

	/**
	 * 是否为整数：可带负号，其余只有数字
	 */
	public static boolean isInteger(String value) {
		return value != null && INTEGER.matcher(value).matches();
	}
}
