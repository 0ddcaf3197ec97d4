/*
 * Plain holder for a notice's title, content and creation time, with a getter and a setter for
 * each. Setting content straight into a text view would show any HTML tags literally unless the
 * text is passed through an HTML parser first.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.notice;

/**
 * @Description: 一条通知（系统消息或资讯），由 notice 列表的 JSON 解析而来。content 可能含 HTML；
 * createTime 形如 yyyy-MM-dd HH:mm:ss。
 */
public class NoticeResponseItem {

	private String title;
	private String content;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "NoticeResponseItem [title=" + title + ", content=" + content
				+ ", createTime=" + createTime + "]";
	}

}
