/*
 * Holds one left message shown by LeaveMsgAdapter, with a getter and a setter for its id, content,
 * time and sender.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox.session.leavelist;

/**
 * @Description: 留言列表中的一条留言。created 为 yyyy-MM-dd HH:mm:ss；direction 为 "1" 表示货主发出。
 */
public class LeaveWordsItem {

	private String id;
	private String content;
	private String created;
	/**
	 * Only the exact string "1" selects the send bubble in LeaveMsgAdapter; null or any other
	 * value shows as received.
	 */
	private String direction;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	@Override
	public String toString() {
		return "LeaveWordsItem [id=" + id + ", content=" + content
				+ ", created=" + created + ", direction=" + direction + "]";
	}

}
