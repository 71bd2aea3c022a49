/*
 * Holds one industry news item, a title plus HTML content and a millisecond publish time, kept
 * Serializable so the item can be passed whole.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 行业资讯（动态或展会）
 */
public class Industry implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	/** html正文 **/
	private String content;
	/** 发布时间，毫秒 **/
	private Long addTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Boxed, so it is null when no time was set; unboxing it to long then throws
	 * NullPointerException.
	 */
	public Long getAddTime() {
		return addTime;
	}
}
