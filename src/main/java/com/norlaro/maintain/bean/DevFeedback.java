/*
 * Carries a new feedback to be sent; it has setters only and no getters.
 */
package com.norlaro.maintain.bean;

/**
 * 提交的意见反馈
 */
public class DevFeedback {
	private String subject;
	/** 提交人的用户id **/
	private long chatsession_id;

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setChatsession_id(long chatsession_id) {
		this.chatsession_id = chatsession_id;
	}
}
