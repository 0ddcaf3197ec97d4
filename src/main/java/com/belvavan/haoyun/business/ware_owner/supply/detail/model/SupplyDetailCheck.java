/*
 * Turns the SupplyDetailInfo held by this class into an ordered list of label/value pairs, one per
 * cargo field. setSupplyInfo must be called before toKeyValues, because toKeyValues dereferences
 * supplyInfo in its first step, and a null value throws NullPointerException. The only converted
 * value is the physical state, whose numeric text is mapped through WareInfoUtils to a label;
 * every other value is passed on as its getter returns it.
 */
package com.belvavan.haoyun.business.ware_owner.supply.detail.model;

import android.text.TextUtils;

import com.belvavan.haoyun.business.ware_owner.util.WareInfoUtils;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class SupplyDetailCheck {
	
    /**
     * Fixed Chinese labels used as the keys of the pairs; the order of the resulting list comes
     * from toKeyValues, not from the order of these declarations.
     */
    private final static String KEY_SUPPLY_NAME = "货物名称";
    private final static String KEY_SUPPLY_QUANTITY = "数量";
    private final static String KEY_SUPPLY_PACKAGE = "包装";
    private final static String KEY_SUPPLY_WEIGHT = "重量";
    private final static String KEY_SUPPLY_VOLUME = "体积";
    private final static String KEY_SUPPLY_PHYSICAL_STATE = "货物品类";
    private final static String KEY_SUPPLY_FROM = "出发地";
    private final static String KEY_SUPPLY_TO = "目的地";
    private final static String KEY_SUPPLY_LOADTIME = "装车时间";
    private final static String KEY_SUPPLY_UNLOADETIME = "货到时间";
    private final static String KEY_SUPPLY_ESTPRICE = "预估费用";
	
	/**
	 * Null until setSupplyInfo is called; getSupplyInfo returns whatever was last set.
	 */
	private SupplyDetailInfo supplyInfo;
	
	/**
	 * Builds a new list on every call with eleven entries in a fixed order: name, quantity,
	 * package, weight, volume, physical state, origin, destination, loading time, arrival time and
	 * estimated price.
	 */
	public List<KeyValue> toKeyValues() {
		List<KeyValue> keyValues = new ArrayList<KeyValue>();

		KeyValue supplyName = new KeyValue();
		supplyName.setKey(KEY_SUPPLY_NAME);
		supplyName.setValue(supplyInfo.getName());
		keyValues.add(supplyName);
		
        KeyValue supplyQuantity = new KeyValue(KEY_SUPPLY_QUANTITY, supplyInfo.getCount());
        keyValues.add(supplyQuantity);

        KeyValue supplyPackage = new KeyValue(KEY_SUPPLY_PACKAGE, supplyInfo.getShape());
        keyValues.add(supplyPackage);

        KeyValue supplyWeight = new KeyValue(KEY_SUPPLY_WEIGHT, supplyInfo.getWeight());
        keyValues.add(supplyWeight);

        KeyValue supplyVolumn = new KeyValue(KEY_SUPPLY_VOLUME, supplyInfo.getVolume());
        keyValues.add(supplyVolumn);

        // A null or empty physical state counts as 0, shown as the first label; Integer.parseInt
        // throws NumberFormatException on other non-numeric text, so that aborts the whole list.
        String stat = supplyInfo.getPhysicalStat();
        int phyState = TextUtils.isEmpty(stat) ? 0 : Integer.parseInt(stat);
        String phyStatStr = WareInfoUtils.changeToStateString(phyState);
        KeyValue phyStateKV = new KeyValue(KEY_SUPPLY_PHYSICAL_STATE,phyStatStr);
        keyValues.add(phyStateKV);

        KeyValue supplyFrom = new KeyValue(KEY_SUPPLY_FROM, supplyInfo.getSourceAddr());
        keyValues.add(supplyFrom);

        KeyValue supplyTo = new KeyValue(KEY_SUPPLY_TO, supplyInfo.getDestinationAddr());
        keyValues.add(supplyTo);

        KeyValue supplyLoadTime = new KeyValue(KEY_SUPPLY_LOADTIME, supplyInfo.getLoadingDate());
        keyValues.add(supplyLoadTime);

		// The arrival-time label takes its value from getGetDate.
		KeyValue supplyUnloadTime = new KeyValue(KEY_SUPPLY_UNLOADETIME, supplyInfo.getGetDate());
        keyValues.add(supplyUnloadTime);

        KeyValue supplyEstPrice = new KeyValue(KEY_SUPPLY_ESTPRICE, supplyInfo.getPrice());
        keyValues.add(supplyEstPrice);

		return keyValues;
	}
	
	public SupplyDetailInfo getSupplyInfo() {
		return supplyInfo;
	}
	
	public void setSupplyInfo(SupplyDetailInfo supplyInfo) {
		this.supplyInfo = supplyInfo;
	}
	
}
