/*
 * Models a work log entry. It is read from the server with its submitter and share list, and
 * editable through setters for subject, content, mark and share state; flags are the strings "1"
 * and not booleans.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工作日志
 */
public class MyLog implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/** 主题 **/
	private String subject;
	private String content;
	/** 标记："1"为标记 **/
	private String severity;
	/** 共享："1"为已共享 **/
	private String isShare;
	/** yyyy-MM-dd HH:mm:ss **/
	private String createTime;
	/**
	 * The author, in the same UserInfo form used for colleagues.
	 */
	private UserInfo submitter;
	/**
	 * Users this log is shared with; UserInfo compares by id, so contains and remove match on the
	 * user id.
	 */
	private List<UserInfo> shareusers;

	public String getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getCreateTime() {
		return createTime;
	}

	public UserInfo getSubmitter() {
		return submitter;
	}

	public List<UserInfo> getShareusers() {
		return shareusers;
	}

	public void setShareusers(List<UserInfo> shareusers) {
		this.shareusers = shareusers;
	}
}
