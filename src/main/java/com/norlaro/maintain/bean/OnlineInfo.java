/*
 * Models a maintenance online order: the subject, content, project, devices, share users, status
 * and linked chat group. Getters expose what the server returns; setters fill in the fields of an
 * order being created or changed.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * 维保在线单。status：0草稿，1进行中，2已完成
 */
public class OnlineInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it can be null when no id has been set, unlike projId.
	 */
	private Long id;
	private String subject;
	private String content;
	private long projId;
	private Project project;
	/**
	 * Device does not override equals, so this set treats two objects with the same id as
	 * different entries.
	 */
	private Set<Device> devices;
	/** 标记："1"为标记 **/
	private String keywords;
	/**
	 * Holds the 0, 1 and 2 stage codes listed on the class.
	 */
	private int status;
	/**
	 * UserInfo equality is by id, so adding the same user twice keeps a single entry.
	 */
	private Set<UserInfo> shareusers;
	private String createTime;
	/** 发起人id **/
	private String creator;
	/** 关联的聊天群 **/
	private String groupId;

	public Long getId() {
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

	public void setProjId(long projId) {
		this.projId = projId;
	}

	public Project getProject() {
		return project;
	}

	public Set<Device> getDevices() {
		return devices;
	}

	public void setDevices(Set<Device> devices) {
		this.devices = devices;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setShareusers(Set<UserInfo> shareusers) {
		this.shareusers = shareusers;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreator() {
		return creator;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
