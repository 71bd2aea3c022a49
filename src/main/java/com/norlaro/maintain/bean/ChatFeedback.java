/*
 * Holds one past feedback as parsed from the server: submitter name, time, selected type indexes
 * and text, read through getters only.
 */
package com.norlaro.maintain.bean;

/**
 * 历史反馈中的一条
 */
public class ChatFeedback {
	private String submitter_name;
	/** 毫秒时间 **/
	private long create_time;
	/** 逗号分隔的反馈类型下标，如"0,2" **/
	private String feedback_type;
	/**
	 * Free text of the feedback.
	 */
	private String contents;

	public String getSubmitter_name() {
		return submitter_name;
	}

	public long getCreate_time() {
		return create_time;
	}

	public String getFeedback_type() {
		return feedback_type;
	}

	public String getContents() {
		return contents;
	}
}
