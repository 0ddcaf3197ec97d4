/*
 * Holds one SupplyDetailInfo and flattens it into an ordered list of label/value rows for display,
 * pairing each label constant with the matching getter. setSupplyInfo must be called before
 * toKeyValues, which reads the info with no null check.
 */
package com.belvavan.haoyun.business.ware_owner.supply.confirm.model;

import com.belvavan.haoyun.common.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class ConfirmSupplyTask {

    private static final String KEY_SUPPLY_NAME = "货物名称";
    private static final String KEY_SUPPLY_QUANTITY = "数量";
    private static final String KEY_SUPPLY_PACKAGE = "包装";
    private static final String KEY_SUPPLY_WEIGHT = "重量";
    private static final String KEY_SUPPLY_VOLUME = "体积";
    private static final String KEY_SUPPLY_FROM = "出发地";
    private static final String KEY_SUPPLY_TO = "目的地";

    private SupplyDetailInfo supplyInfo;

    /**
     * Returns a new list on every call, with seven rows in fixed order: name, quantity, package,
     * weight, volume, origin, destination. The order matters to SupplyDetailAdapter, which in
     * confirm mode colors the last three rows, here volume, origin and destination.
     */
    public List<KeyValue> toKeyValues() {

        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        KeyValue supplyName = new KeyValue();
        supplyName.setKey(KEY_SUPPLY_NAME);
        supplyName.setValue(supplyInfo.getsupplyName());
        keyValues.add(supplyName);

        KeyValue supplyQuantity = new KeyValue(KEY_SUPPLY_QUANTITY, supplyInfo.getQuantity());
        keyValues.add(supplyQuantity);

        KeyValue supplyPackage = new KeyValue(KEY_SUPPLY_PACKAGE, supplyInfo.getPackge());
        keyValues.add(supplyPackage);

        KeyValue supplyWeight = new KeyValue(KEY_SUPPLY_WEIGHT, supplyInfo.getWeight());
        keyValues.add(supplyWeight);

        KeyValue supplyVolumn = new KeyValue(KEY_SUPPLY_VOLUME, supplyInfo.getVolumn());
        keyValues.add(supplyVolumn);

        KeyValue supplyFrom = new KeyValue(KEY_SUPPLY_FROM, supplyInfo.getFrom());
        keyValues.add(supplyFrom);

        KeyValue supplyTo = new KeyValue(KEY_SUPPLY_TO, supplyInfo.getTo());
        keyValues.add(supplyTo);

        return keyValues;
    }

    public SupplyDetailInfo getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(SupplyDetailInfo supplyInfo) {
        this.supplyInfo = supplyInfo;
    }
}
