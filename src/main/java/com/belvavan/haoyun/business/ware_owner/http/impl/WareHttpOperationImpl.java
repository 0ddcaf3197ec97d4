/*
 * Turns each ware-owner operation into one HTTP request and hands the outcome back to mCallback.
 * The public methods extend mRequestUrl with path segments or a query string, and either serialize
 * a parameter bean to JSON with Gson or put query values into a map. They then pass the body, plus
 * a params string from ParamsCreator, to startReqeust. startReqeust takes a new request from
 * HttpRequestFactory, makes this object its callback, files it in mRequestList by id, and
 * dispatches it by a method code. Completion comes back through onResult or onError. Both drop the
 * request from mRequestList and post the outcome to mCallback on the main looper under the same
 * id: code 0 with the body text on success, or the error code with its detail.
 */
package com.belvavan.haoyun.business.ware_owner.http.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvavan.haoyun.base.http.callback.HttpSimpleRequestCallback;
import com.belvavan.haoyun.base.http.impl.HttpRequestFactory;
import com.belvavan.haoyun.base.http.interfaces.HttpSimpleRequest;
import com.belvavan.haoyun.base.util.ParamsCreator;
import com.belvavan.haoyun.business.ware_owner.http.bean.CheckCodeParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.GetSecurityCodeParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.ModifyPwdParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareCompanyInfoParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractQueryParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractUpdateParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareFeedbackParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareInviteFriendParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveMessageParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveUpdateParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareLoginParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareMerchAddParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareRegisterParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareVerifyCodeParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IWareHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IWareHttpOperationCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.util.DLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the owner's HTTP calls against one base URL and returns the id of each request. Results
 * arrive through the HttpSimpleRequestCallback methods and are forwarded to mCallback on the main
 * looper, keyed by that id.
 */
class WareHttpOperationImpl implements IWareHttpOperation,HttpSimpleRequestCallback{
    
    private static final String TAG = "WareHttpOperationImpl";

    /**
     * Receives every outcome; when null, outcomes are only logged.
     */
    private IWareHttpOperationCallback mCallback;
    
    /**
     * Starts as the constructor's base URL. Methods append to this field in place, so after a call
     * it holds that call's path and query text as well.
     */
    private String mRequestUrl;

    /**
     * Requests that have been started and not yet reported, keyed by id. startReqeust adds them;
     * onError and onResult remove them.
     */
    private HashMap<Long, HttpSimpleRequest> mRequestList;

    /**
     * startReqeust replaces this on each call. The callbacks work from the request passed to them,
     * not from this field.
     */
    private HttpSimpleRequest mCurrentRequest;

    /**
     * Results are handed on through the main looper, so a caller on the main thread has stored the
     * returned request id before the result for it arrives.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Stores the callback and base URL; the request map starts empty.
     */
    public WareHttpOperationImpl(IWareHttpOperationCallback callback, String url) {
        mCallback = callback;
        mRequestUrl = url;
        mRequestList = new HashMap<Long, HttpSimpleRequest>();
    }
    
    /**
     * Posts the bean's JSON without auth and without query params.
     */
    @Override
    public long register(WareRegisterParam registerParam) {

        String postStr = new Gson().toJson(registerParam);
        DLog.d(TAG, "register | postStr " + postStr);
        
        return startReqeust(2, postStr, null, false);
    }


    /**
     * Wraps mobile and type in a bean and posts its JSON without auth; no path is appended.
     */
    @Override
    public long getVerifyCode(String mobile, String type) {
        
        WareVerifyCodeParam param = new WareVerifyCodeParam();
        param.setMobile(mobile);
        param.setType(type);
        
        String postStr = new Gson().toJson(param);
        
        return startReqeust(2, postStr, null, false);
    }
    
    // httpMethod: 1 = GET, 2 = POST, 3 = PUT, 4 = PATCH
    private long startReqeust(int httpMethod, String content, String params, boolean isNeedAuth) {

        // Only GET (code 1) sends no body, so every other code requires non-empty content. For
        // example, code 3 with null content ends in onError with code 801817.
        boolean isNeedCheckContent = false;
        byte[] postContent = null;

        if (httpMethod != 1) {
            
            isNeedCheckContent = true;
        }

        // A fresh request per call; its id is what this method returns and what the callbacks
        // report.
        mCurrentRequest = HttpRequestFactory.getSimpleRequest();
        mCurrentRequest.setHttpCallback(this);
        
        // Query params are attached only when auth is requested. Every caller passing false also
        // passes null params.
        if (!TextUtils.isEmpty(params) && isNeedAuth) {
            
            mCurrentRequest.setQueryParams(params);
        }
        // Put into the map before validation, so the early error paths below still remove it
        // through onError.
        mRequestList.put(mCurrentRequest.getId(), mCurrentRequest);

        if (isNeedCheckContent) {
            
            if (TextUtils.isEmpty(content)) {
                
                // The error is reported through onError, and reaches the caller after this method
                // has returned the id.
                onError(801817, "param error", mCurrentRequest);
                return mCurrentRequest.getId();
            } else {
                
                try {
                    
                    // The JVM always supports UTF-8, so the catch is not expected to run. If it
                    // did, postContent would stay null, and the next check turns that into an
                    // error.
                    postContent = content.getBytes("UTF-8");
                } catch(UnsupportedEncodingException e) {
                 
                }
                
                if (postContent == null) {
                    
                    onError(801817, "bad param ", mCurrentRequest);
                    return mCurrentRequest.getId();
                }
            }
            
        }
        mCurrentRequest.setNeedAuth(isNeedAuth);
        // Dispatch by method code. A code outside 1 to 4 sends nothing, yet the id is still
        // returned and the request stays in mRequestList.
        if (httpMethod == 2) {
            mCurrentRequest.post(mRequestUrl, postContent);
        } else if (httpMethod == 1) {
            mCurrentRequest.get(mRequestUrl);
        }else if (httpMethod == 3) {
            mCurrentRequest.put(mRequestUrl, postContent);
        }else if (httpMethod == 4) {
            mCurrentRequest.patch(mRequestUrl, postContent);
        }
        
        return mCurrentRequest.getId();
    }

    /**
     * Removes the request and logs the failure, then posts the code and detail to mCallback with
     * the request's id. Because this is posted, a call made from inside startReqeust is delivered
     * on a later main-loop turn.
     */
    @Override
    public void onError(int errorCode, String errorDetail, HttpSimpleRequest request) {

        mRequestList.remove(request.getId());
        Log.d(TAG, "onError : " + errorCode + " " + errorDetail);
        
        if (mCallback != null) {
            
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onResult(errorCode, request.getId(), errorDetail);
                }
            });
        }
    }

    /**
     * Reads the id once, removes the entry, decodes the body with the platform default charset,
     * and posts it with code 0. Callers tell success from failure by that code.
     */
    @Override
    public void onResult(byte[] result, HttpSimpleRequest request) {

        long requestId = request.getId();
        mRequestList.remove(requestId);
        String resultStr = new String(result);
        Log.d(TAG, "onResult : " + resultStr);
        
        if (mCallback != null) {
            
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onResult(0, requestId, resultStr);
                }
            });
        }
    }

    /**
     * Appends the bean's id as a path segment and sends the JSON with PUT; for example, id 12
     * turns U into U/12. The params are built from the same JSON text that forms the body.
     */
    @Override
    public long updateCompanyInfo(WareCompanyInfoParam param) {
        String postStr = new Gson().toJson(param); 
        mRequestUrl += "/" + param.getId();
        Log.d(TAG, "updateCompanyInfo | mRequestUrl : " + mRequestUrl);
        String params = ParamsCreator.genParamsFormJson(postStr);
        return startReqeust(3, postStr, params, true);
    }

    /**
     * Posts the credentials without auth; for example, mobile 555 turns U into U/555/token.
     */
    @Override
    public long login(String mobile, String password) {
        
        WareLoginParam param = new WareLoginParam(mobile, password);
        
        String postStr = new Gson().toJson(param);
        
        // add ware owner mobile
        mRequestUrl += "/" + mobile + "/token";
        
        return startReqeust(2, postStr, null, false);
    }

    /**
     * Takes the owner id from WareOwnerSettings rather than a parameter, then issues an
     * authenticated GET of U/<id>. No query params are attached because params is null.
     */
    @Override
    public long getSupplyInfo() {
        String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
        mRequestUrl += "/" + wareId;
        return startReqeust(1, null, null, true);
    }

    /**
     * POSTs the merchandise JSON to U/<wareId>/merch, with params built from that JSON.
     */
    @Override
    public long addMerch(String wareId, WareMerchAddParam param) {
        mRequestUrl += "/" + wareId + "/merch";

        String postContent = new Gson().toJson(param);

        DLog.d(TAG, "addMerch | mRequestUrl : " + mRequestUrl);
        DLog.d(TAG, "addMerch | postContent : " + postContent);

        String params = ParamsCreator.genParamsFormJson(postContent);
        return startReqeust(2, postContent, params, true);
    }

    /**
     * Authenticated GET of U/<wareId>/merch; no query params are attached because params is null.
     */
    @Override
    public long listMerch(String wareId) {
        mRequestUrl += "/" + wareId + "/merch";
        return startReqeust(1, null, null, true);
    }

    /**
     * For example, wareId 4 and merchId 9 give U/4/merch/9.
     */
    @Override
    public long merchDetail(String wareId, String merchId) {
        mRequestUrl += "/" + wareId + "/merch/" +merchId;
        return startReqeust(1, null, null, true);
    }

    /**
     * POSTs the contract JSON to mRequestUrl as it stands, with params built from that JSON.
     */
    @Override
    public long addContract(String wareId, WareContractAddParam param) {

        Gson parser = new Gson();
        String postContent = parser.toJson(param);
        Log.d(TAG, "addContract | postContent : " + postContent);

        String params = ParamsCreator.genParamsFormJson(postContent);
        return startReqeust(2, postContent, params, true);
    }

    @Override
    public long contractDetail(String contractId) {
        // For example, contractId 5 gives "contract/5".
        mRequestUrl += "/" + contractId;
        return startReqeust(1, null, null, true);
    }

    @Override
    public long listDriver(int page, int pageNum) {
        return 0;
    }

    /**
     * PUT to U/<wareId>/merch/<merchId> with the bean's JSON as the body and the source of the
     * params.
     */
    @Override
    public long merchUpdate(String wareId, String merchId, WareMerchAddParam param) {
        mRequestUrl += "/" + wareId + "/merch/" + merchId;

        Gson parser = new Gson();
        String postContent = parser.toJson(param);

        String params = ParamsCreator.genParamsFormJson(postContent);
        return startReqeust(3, postContent, params, true);
    }

    @Override
    public long listAuctions(String sourceAddr, String destinAddr, String status, int page, int pageNum) {
        
        // The window covers the 24 hours up to now: start is the current time minus 86,400,000 ms.
        // Both bounds are formatted as yyyy-MM-dd HH:mm:ss.
        long publishedStartTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String publishedStartTimeStr = sdf.format(new Date(publishedStartTime));
        // URLEncoder.encode without a charset uses the platform default; the space becomes + and
        // each colon becomes %3A.
        String publishedStartTimeStrEncode = URLEncoder.encode(publishedStartTimeStr);
        
        // The clock is read again here, so the end can be a few ms more than start plus one day.
        long publishedEndTime = System.currentTimeMillis();
        String publishedEndTimeStr = sdf.format(new Date(publishedEndTime));
        String publishedEndTimeStrEncode = URLEncoder.encode(publishedEndTimeStr);
        
        // sourceAddr and destinAddr go into the URL encoded as UTF-8; the params are signed from the raw values.
        String sourceAddrEncode = sourceAddr;
        String destinAddrEncode = destinAddr;
        try {
            sourceAddrEncode = URLEncoder.encode(sourceAddr, "utf-8");
            destinAddrEncode = URLEncoder.encode(destinAddr, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // status, page and pageNum are appended as plain text.
        mRequestUrl += "?sourceAddress=" + sourceAddrEncode + "&destinationAddress=" + destinAddrEncode + "&status=" + status + "&page=" + page
                + "&pageNum=" + pageNum + "&publishedStartTime=" + publishedStartTimeStrEncode + "&publishedEndTime=" + publishedEndTimeStrEncode;

        // The map holds the same keys with raw values, and genParams builds the params from it.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("sourceAddress", sourceAddr);
        maps.put("destinationAddress", destinAddr);
        maps.put("status", status);
        maps.put("page", page + "");
        maps.put("pageNum", pageNum + "");
        maps.put("publishedStartTime", publishedStartTimeStr);
        maps.put("publishedEndTime", publishedEndTimeStr);
        
        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

    /**
     * Copies the four values out of the bean into both the query string and the map. Ints become
     * decimal strings, and a null id is written as the text null.
     */
    @Override
    public long contractQuery(WareContractQueryParam queryParam) {
        
        String supplyId = queryParam.getSupplyId();
        String driverId = queryParam.getDriverId();
        int pageNum = queryParam.getPageNum();
        int pageCount = queryParam.getPageCount();
        
        mRequestUrl += "?supplyId=" + supplyId + "&driverId=" + driverId + "&pageNum=" + pageNum + "&pageCount=" + pageCount;

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("supplyId", supplyId);
        maps.put("driverId", driverId);
        maps.put("pageNum", pageNum + "");
        maps.put("pageCount", pageCount + "");
        
        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

    /**
     * Sends its pageNum argument under the key page and pageCount under pageNum, in both the URL
     * and the map. For example, pageNum 1 and pageCount 20 send page=1&pageNum=20.
     */
    @Override
    public long listVehicle(String sourceAddr, String destinationAddr, String status, int pageNum, int pageCount) {
        String sourceAddrEncode = sourceAddr;
        String destinationAddrEncode = destinationAddr;
        try {
            // The URL carries the encoded addresses; the params below are signed from the raw ones.
            sourceAddrEncode = URLEncoder.encode(sourceAddr, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // Each address is encoded in its own try block, so a failure on one does not stop the
        // other.
        try {
            destinationAddrEncode = URLEncoder.encode(destinationAddr, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        mRequestUrl += "?sourceAddr=" + sourceAddrEncode + "&destinationAddr=" + destinationAddrEncode + "&status=" + status + "&page=" + pageNum
                + "&pageNum=" + pageCount;
        Log.d(TAG, "listVehicle | mRequestUrl " + mRequestUrl);
        
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("sourceAddr", sourceAddr);
        maps.put("destinationAddr", destinationAddr);
        maps.put("status", status);
        maps.put("page", pageNum + "");
        maps.put("pageNum", pageCount + "");
        
        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

    /**
     * POSTs the message JSON to mRequestUrl as it stands, with params built from that JSON.
     */
    @Override
    public long leaveMessage(WareLeaveMessageParam msgParam) {

        Gson parser = new Gson();
        String postContent = parser.toJson(msgParam);
        Log.d(TAG, "leaveMessage | postContent : " + postContent);
        String params = ParamsCreator.genParamsFormJson(postContent);
        
        return startReqeust(2, postContent, params, true);
    }

    /**
     * wareId is sent under the key supplyId. Adding "" leaves a String unchanged, except that null
     * becomes "null".
     */
    @Override
    public long listAllSession(String wareId) {
        
        mRequestUrl += "?supplyId=" + wareId;
        
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("supplyId", wareId + "");
        
        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

    /**
     * The URL lists page, pageNum and type in that order. The map is a HashMap, so any ordering in
     * the params comes from ParamsCreator, not from insertion order.
     */
    @Override
    public long listNotice(int type, int page, int pageNum) {

        mRequestUrl += "?page=" + page + "&pageNum=" + pageNum + "&type=" + type;
        
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("page", page + "");
        maps.put("pageNum", pageNum + "");
        maps.put("type", type + "");
        
        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

    /**
     * Fixes userType to "2" for every feedback sent through here, then POSTs the bean's JSON.
     */
    @Override
    public long addFeedback(String userId, String title, String content) {

        WareFeedbackParam param = new WareFeedbackParam();
        param.setContent(content);
        param.setTitle(title);
        param.setUserId(userId);
        param.setUserType("2");
        
        Gson parser = new Gson();
        String postContent = parser.toJson(param);
        
        String params = ParamsCreator.genParamsFormJson(postContent);
        return startReqeust(2, postContent, params, true);
    }

    /**
     * Authenticated GET filtering leaves by driver and supply, with paging; the map mirrors the
     * four query values.
     */
    @Override
    public long listAllLeaves(String driverId, String supplyId, int page, int pageNum) {
        mRequestUrl += "?driverId=" + driverId + "&supplyId=" + supplyId + "&page=" + page + "&pageNum=" + pageNum;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("driverId", driverId);
        maps.put("supplyId", supplyId);
        maps.put("page", page + "");
        maps.put("pageNum", pageNum + "");
        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

    /**
     * Repeats the status key once per element; for example, status {1,3} gives &status=1&status=3,
     * and an empty array adds none.
     */
    @Override
    public long listContracts(String supplyId, int[] status, int page, int pageNum) {
        String statusStr = "";
        Map<String, String> maps = new HashMap<String, String>();
        for (int i = 0; i < status.length; i++) {
            statusStr += "&status=" + status[i];
        }
        mRequestUrl += "?supplyId=" + supplyId + statusStr + "&page=" + page + "&pageNum=" + pageNum;
        Log.d(TAG, "listContracts | mRequestUrl : " + mRequestUrl);

        // Only page and pageNum go through genParams, since a map cannot hold the repeated status
        // key. The status entries and supplyId are appended to its output as raw text afterwards.
        maps.put("page", page + "");
        maps.put("pageNum", pageNum + "");
        String params = ParamsCreator.genParams(maps);
        for (int i = 0; i < status.length; i++) {
            params += "&status=" + status[i];
        }
        params += "&supplyId=" + supplyId;
        return startReqeust(1, null, params, true);
    }

    /**
     * Single-status form: one status value appears in both the URL and the map.
     */
    @Override
    public long listAllContracRequest(String supplyId, int status, int page, int pageNum) {
        mRequestUrl += "?supplyId=" + supplyId + "&status=" + status + "&page=" + page + "&pageNum=" + pageNum;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("supplyId", supplyId);
        maps.put("status", status + "");
        maps.put("page", page + "");
        maps.put("pageNum", pageNum + "");
        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

    /**
     * PATCH to U/<contractID> with the status bean as the body and the source of the params.
     */
    @Override
    public long updateContractStatus(int contractID, int status) {

        mRequestUrl += "/" + contractID;

        WareContractUpdateParam param = new WareContractUpdateParam();
        param.setStatus(status);
        String patchContent = new Gson().toJson(param);

        String params = ParamsCreator.genParamsFormJson(patchContent);
        return startReqeust(4, patchContent, params, true);
    }

    /**
     * Uses the owner id from settings both in the path U/<id>/invite and as the bean id. The
     * single mobile argument is set as mobiles.
     */
    @Override
    public long inviteFriend(String mobile) {
        String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
        mRequestUrl += "/" + wareId + "/invite";
        
        WareInviteFriendParam param = new WareInviteFriendParam();
        param.setId(wareId);
        param.setMobiles(mobile);
        String postContent = new Gson().toJson(param);
        String params = ParamsCreator.genParamsFormJson(postContent);
        return startReqeust(2, postContent, params, true);
    }

    /**
     * PATCH to mRequestUrl as it stands, carrying driver, supply and direction in the body.
     */
    @Override
    public long updateLeaveStatus(String driverId, String supplyId,String direction) {
        
        WareLeaveUpdateParam param = new WareLeaveUpdateParam();
        param.setDriverId(driverId);
        param.setSupplyId(supplyId);
        param.setDirection(direction);
        String patchContent = new Gson().toJson(param);
        
        String params = ParamsCreator.genParamsFormJson(patchContent);
        return startReqeust(4, patchContent, params, true);
    }

    /**
     * Authenticated GET of U/<driverId> with no query params.
     */
    @Override
    public long listDriverById(String driverId) {
        mRequestUrl += "/" + driverId;
        return startReqeust(1, null, null, true);
    }

    /**
     * Authenticated GET of U/<supplyId> with no query params.
     */
    @Override
    public long listSupplyInfo(String supplyId) {
        mRequestUrl += "/" + supplyId;
        return startReqeust(1, null, null, true);
    }

    /**
     * POSTs the mobile to U/gensecuritycode. Unlike getVerifyCode, this request is authenticated
     * and carries params.
     */
    @Override
    public long getSecurityCode(String mobile) {
        mRequestUrl += "/gensecuritycode";
        
        GetSecurityCodeParam param = new GetSecurityCodeParam(); 
        param.setMobile(mobile);
        String postStr = new Gson().toJson(param);
        String params = ParamsCreator.genParamsFormJson(postStr);
        return startReqeust(2, postStr, params, true);
    }

    /**
     * POSTs mobile and code to U/checkcode, with params built from the same JSON.
     */
    @Override
    public long checkSecurityCode(String mobile, String code) {
        mRequestUrl += "/checkcode";
        
        CheckCodeParam param = new CheckCodeParam(); 
        param.setMobile(mobile);
        param.setSecurityCode(code);
        String postContent = new Gson().toJson(param);
        String params = ParamsCreator.genParamsFormJson(postContent);
        return startReqeust(2, postContent, params, true);
    }

    /**
     * POSTs to U/setpass. The password travels in the JSON body and in the params built from it,
     * and type goes in unchanged.
     */
    @Override
    public long modifyPwd(String mobile, String pwd, String type) {
        mRequestUrl += "/setpass";
        
        ModifyPwdParam param = new ModifyPwdParam(); 
        param.setMobile(mobile);
        param.setPassword(pwd);
        param.setType(type);
        String postContent = new Gson().toJson(param);
        String params = ParamsCreator.genParamsFormJson(postContent);
        return startReqeust(2, postContent, params, true);
    }

    @Override
    public long getDriverVeh(String driverId, String vehId) {
        // For example, driverId 7 and vehId 3 give "/7/veh/3".
        mRequestUrl += "/" + driverId + "/veh/" + vehId;
        return startReqeust(1, null, null, true);
    }

    /**
     * Paging plus the category and appType filters, each mirrored into the map as a decimal
     * string.
     */
    @Override
    public long getVersion(int page, int pageNum, int category, int appType) {
        mRequestUrl += "?page=" + page + "&pageNum=" + pageNum + "&category=" +category + "&appType=" +appType;

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("page", page +"");
        maps.put("pageNum", pageNum +"");
        maps.put("category", category +"");
        maps.put("appType", appType +"");

        String params = ParamsCreator.genParams(maps);
        return startReqeust(1, null, params, true);
    }

}
