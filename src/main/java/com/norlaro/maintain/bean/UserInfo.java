/*
 * Describes a user, either the logged-in one or a colleague, together with their company. Equality
 * and hashing use only id, so collections of UserInfo, such as the selected-member lists in
 * chatui, treat two objects for the same user as one.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 登录用户及企业同事的信息，由服务器返回的JSON解析而来
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 用户Id，同时是聊天账号 **/
	private String id;
	private String avatar;
	/** 聊天显示名 **/
	private String chatName;
	private String showName;
	/** 姓名 **/
	private String ming;
	/** 群内身份，"1"或"2" **/
	private String issue;
	/** 所属企业，未加入企业时为null **/
	private Company company;

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getChatName() {
		return chatName;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getMing() {
		return ming;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public Company getCompany() {
		return company;
	}

	/**
	 * Serializable as well, because a serialized UserInfo carries it along.
	 */
	public static class Company implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Has no getter; only the name is read.
		 */
		private String id;
		private String name;

		public String getName() {
			return name;
		}
	}

	/** 同一个用户：id相同 **/
	@Override
	public boolean equals(Object o) {
		// Two users are equal when their ids are equal, and two null ids count as equal; no other
		// field takes part.
		return o instanceof UserInfo && (id == null ? ((UserInfo) o).id == null : id.equals(((UserInfo) o).id));
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null id hashes to 0, and otherwise the id's hash is used, so
		// sets and maps match on id.
		return id == null ? 0 : id.hashCode();
	}
}
