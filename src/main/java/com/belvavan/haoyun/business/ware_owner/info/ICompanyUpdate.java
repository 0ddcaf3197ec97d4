package com.belvavan.haoyun.business.ware_owner.info;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareCompanyInfoParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

/**
 * Sends a filled company-info param and reports success or an error code through the callback.
 */
public interface ICompanyUpdate {
    void updateCompanyInfo(WareCompanyInfoParam param, IBusinessCallback callback);
}
