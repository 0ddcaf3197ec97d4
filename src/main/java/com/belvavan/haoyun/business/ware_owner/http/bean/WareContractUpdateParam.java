/*
 * Carries only the new contract status, as an int that stays 0 if unset.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean;

/**
 * @Description: 合同状态更新请求参数
 */
public class WareContractUpdateParam {

    private int status; // 合同状态

    public void setStatus(int status) {
        this.status = status;
    }
}
