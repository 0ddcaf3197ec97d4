/*
 * Maps between a 1-based integer type code and one of six fixed label strings kept in a static
 * list. Code 1 and the first label serve as the fallback in both directions.
 */
package com.belvavan.haoyun.business.ware_owner.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 运输货物逻辑处理工具类
 */
public class WareInfoUtils {

	private static final String NORMAL = "普通货";
	private static final String SPECTIAL_FLUID = "特种货-液体";
	private static final String SPECTIAL_GAS = "特种货-气体";
	private static final String SPECTIAL_DANGER = "特种货-危险品";
	private static final String SPECTIAL_CODE = "特种货-冷藏";
	private static final String SPECTIAL_HUGE = "特种货-特大件";
	
	/**
	 * List order defines the codes: the label at index i has code i+1, so reordering the adds
	 * below changes every code.
	 */
	private static List<String> sArray = new ArrayList<String>();
	static {
		sArray.add(NORMAL);
		sArray.add(SPECTIAL_FLUID);
		sArray.add(SPECTIAL_GAS);
		sArray.add(SPECTIAL_DANGER);
		sArray.add(SPECTIAL_CODE);
		sArray.add(SPECTIAL_HUGE);
	}
	
	public static String changeToStateString(int state) {
		if (state < 1 || state > sArray.size()) {
			return NORMAL;
		} else {
			return sArray.get(state-1);
		}
	}
	
	public static int changeToStateInt(String state) {
		if (TextUtils.isEmpty(state)) {
			return 1;
		} else {
			// A non-empty label that is not in the list gets indexOf -1, so the result is 0 rather
			// than the fallback 1.
			return sArray.indexOf(state) + 1;
		}
	}
}
