/*
 * Holds one row of sample data for the old contract-message tab: a title, a date and a summary,
 * each of which can only be set.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox;

/**
 * @Description: 旧合同消息标签页的一行（示例数据）：标题、日期、摘要。
 */
public class MessageItem {

	private String title;
	private String date;
	private String summary;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
