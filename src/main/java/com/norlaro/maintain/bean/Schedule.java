/*
 * Models a schedule item: its text, due date, mark, and an optional reminder time. Unlike MyLog,
 * the flags here are ints.
 */
package com.norlaro.maintain.bean;

/**
 * 日程
 */
public class Schedule {
	private String content;
	/** yyyy-MM-dd **/
	private String expireDate;
	/** 1为标记 **/
	private int severity;
	/** 1为提醒 **/
	private int isRemind;
	/** HH:mm **/
	private String remindTime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	/**
	 * 1 means remind; the HH:mm in remindTime gives the time of day.
	 */
	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}
}
