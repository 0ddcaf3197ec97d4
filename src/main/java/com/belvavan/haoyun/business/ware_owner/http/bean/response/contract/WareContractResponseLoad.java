package com.belvavan.haoyun.business.ware_owner.http.bean.response.contract;

/**
 * @Description: 合同列表加载结果（暂无字段）
 */
public class WareContractResponseLoad {

}
