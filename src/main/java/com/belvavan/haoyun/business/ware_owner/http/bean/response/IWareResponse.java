package com.belvavan.haoyun.business.ware_owner.http.bean.response;

/**
 * 所有业务响应参数对象的基类
 */
public interface IWareResponse {
}
