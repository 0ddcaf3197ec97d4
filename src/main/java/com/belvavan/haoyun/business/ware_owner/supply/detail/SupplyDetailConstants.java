/*
 * Builds a fixed sample supply record, wraps it in a SupplyDetailCheck kept in the static
 * supplydetail field, and returns that check's key-value list.
 */
package com.belvavan.haoyun.business.ware_owner.supply.detail;

import com.belvavan.haoyun.business.ware_owner.supply.detail.model.SupplyDetailCheck;
import com.belvavan.haoyun.business.ware_owner.supply.detail.model.SupplyDetailInfo;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

public class SupplyDetailConstants {
	/**
	 * Replaced on every toKeyValue call; null until the first call.
	 */
	public static SupplyDetailCheck supplydetail;

	public static List<KeyValue> toKeyValue() {
		supplydetail = new SupplyDetailCheck();
		// Constructed with all eleven arguments null, then ten values are set below, each carrying
		// its unit in the text; anything not set stays null.
		SupplyDetailInfo supplyInfo = new SupplyDetailInfo(null, null, null,
				null, null, null, null, null, null, null, null);
		supplyInfo.setName("日用品");
		supplyInfo.setCount("1234件");
		supplyInfo.setShape("纸箱");
		supplyInfo.setWeight("20吨");
		supplyInfo.setVolume("80方");
		supplyInfo.setSourceAddr("北京");
		supplyInfo.setDestinationAddr("上海");
		supplyInfo.setLoadingDate("2015.3.21");
		supplyInfo.setGetDate("2015.4.12");
		supplyInfo.setPrice("5000.00元");
		supplydetail.setSupplyInfo(supplyInfo);
		return supplydetail.toKeyValues();
	}
}
