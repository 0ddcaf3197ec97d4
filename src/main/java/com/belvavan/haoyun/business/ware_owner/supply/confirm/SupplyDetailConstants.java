/*
 * Builds a fixed sample supply record, stores the task holding it in the static confirmSupplyTask
 * field, and returns that task's seven label/value rows. Each call replaces the static field with
 * a new task.
 */
package com.belvavan.haoyun.business.ware_owner.supply.confirm;

import com.belvavan.haoyun.business.ware_owner.supply.confirm.model.ConfirmSupplyTask;
import com.belvavan.haoyun.business.ware_owner.supply.confirm.model.SupplyDetailInfo;
import com.belvavan.haoyun.common.model.KeyValue;

import java.util.List;

public class SupplyDetailConstants {

    public static ConfirmSupplyTask confirmSupplyTask;

    /**
     * Rows come back in ConfirmSupplyTask's order, goods name first and destination last.
     */
    public static List<KeyValue> toKeyValue() {
        confirmSupplyTask = new ConfirmSupplyTask();

        SupplyDetailInfo supplyInfo = new SupplyDetailInfo();
        supplyInfo.setsupplyName("日用品");
        supplyInfo.setQuantity("1234件");
        supplyInfo.setPackge("纸箱");
        supplyInfo.setWeight("20吨");
        supplyInfo.setVolumn("80方");
        supplyInfo.setFrom("北京");
        supplyInfo.setTo("上海");

        confirmSupplyTask.setSupplyInfo(supplyInfo);
        return confirmSupplyTask.toKeyValues();
    }
}
