/*
 * Records a pinned conversation: the peer account, whether it is a group (type 1), and when it was
 * pinned in milliseconds.
 */
package com.norlaro.maintain.bean;

/**
 * 置顶的会话
 */
public class TopUser {
	/** 置顶时间，毫秒 **/
	private long time;
	/** 1为群聊 **/
	private int type;
	/**
	 * The peer's chat account, or the group id when type is 1.
	 */
	private String userName;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
