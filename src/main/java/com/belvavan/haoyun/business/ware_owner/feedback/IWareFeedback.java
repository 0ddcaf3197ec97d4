/*
 * Sends a titled feedback text and reports the outcome through a callback.
 */
package com.belvavan.haoyun.business.ware_owner.feedback;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;

public interface IWareFeedback {
	void addFeedback(String title, String content, IBusinessCallback callback);
}
