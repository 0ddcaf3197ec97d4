/*
 * Sends paged notice requests through the inherited mOperator and passes the HTTP result to the
 * caller's callback. listAllNotice stores the callback and the returned request id. onResult
 * delivers only the result whose id matches, treating code 0 as success and any other code as
 * failure, with the body passed as the message.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.notice;

import com.belvavan.haoyun.business.ware_owner.http.AbsHttpOperation;
import com.belvavan.haoyun.business.ware_owner.http.constants.WareUrlConstants;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public class WareNoticeImpl extends AbsHttpOperation implements IWareNotice
{
	private long mRequestId;
	
	private IBusinessCallback mCallback;
	
	@Override
	public void onResult(int resultCode,long requestId, String httpResult)
	{
		
		// A result for an earlier request on this instance is dropped, since mRequestId holds only
		// the latest id.
		if(mRequestId==requestId){

			if(resultCode==0){
				if(mCallback!=null){
					mCallback.onSuccess(httpResult);
				}

				
			}else{
				if(mCallback!=null){
					mCallback.onFail(resultCode,httpResult);
				}

			}
		}
		
	}

	@Override
	public void listAllNotice(int type, int page, int pageNum, IBusinessCallback callback)
	{
		//只接受类型0-2，其他类型直接回调失败
		mCallback=callback;
		// Page and page size are rejected together only when both are negative. A rejected call
		// fails synchronously on the caller's thread with a fixed code and a null message.
		if(type>2||(page<0&&pageNum<0)||type<0){
			if(mCallback!=null){
				mCallback.onFail(801817, null);
			}
		}else{
			mRequestId=mOperator.listNotice(type, page, pageNum);
		}
		
	}

	@Override
	protected String getUrl()
	{
		return WareUrlConstants.getNoticeUrl();
	}

}
