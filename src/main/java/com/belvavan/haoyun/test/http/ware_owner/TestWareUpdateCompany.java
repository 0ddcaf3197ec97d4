/*
 * Updates a ware owner's company information. It builds a WareCompanyInfoParam from sample values,
 * fills id and url from WareOwnerSettings, sends it through CompanyUpdateImpl and logs the
 * callback outcome. The test therefore depends on an owner id and url having been stored earlier,
 * for example by a login run.
 */
package com.belvavan.haoyun.test.http.ware_owner;

import android.test.AndroidTestCase;
import android.util.Log;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareCompanyInfoParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.ICompanyUpdate;
import com.belvavan.haoyun.business.ware_owner.info.impl.CompanyUpdateImpl;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;

public class TestWareUpdateCompany extends AndroidTestCase {

    private static final String TAG = "TestWareUpdateCompany";

    public void testUpdate() {
        ICompanyUpdate update = new CompanyUpdateImpl();
        // The constructor takes seven strings in a fixed positional order, so swapping two
        // arguments sends wrong fields without any compile error.
        WareCompanyInfoParam param = new WareCompanyInfoParam("张", "示例", "13800000004", "个体", "102",
                "示例市", "4341432");
        // id and url come from the stored owner settings
        String id =  WareOwnerSettings.WareOwnerInfo
                .getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
        param.setId(id);
        String url =  WareOwnerSettings.WareOwnerInfo
                .getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_URL);
        // Logging the url first shows which stored value was sent, which helps when the update
        // fails.
        Log.d(TAG, "url : " + url);
        param.setUrl(url);
        
        // The result is only logged; on failure errorDetail is dropped and just the error code
        // appears.
        update.updateCompanyInfo(param, new IBusinessCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess | result : " + result);
            }
            
            @Override
            public void onFail(int errorCode, String errorDetail) {
                Log.d(TAG, "onFail | err : " + errorCode);
            }
        });
    }

}
