/*
 * Query values for a contract list: shipper id, driver id, page number and page size, each behind
 * a getter and setter.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 合同查询请求参数
 */
public class WareContractQueryParam {

    /**
     * Ids are text, not numbers.
     */
    private String supplyId; // 货主id
    private String driverId; // 司机id
    /**
     * Primitive ints, so an unset page number or page size stays 0.
     */
    private int pageNum; // 页码
    private int pageCount; // 每页条数

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
