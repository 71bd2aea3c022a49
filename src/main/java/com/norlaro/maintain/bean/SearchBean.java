/*
 * Describes a chat that a message can be forwarded to: either a single user or a group, with a
 * name and avatar for the list. ChooseChatActy.openChat turns the group flag into the chat type.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 可转发的会话：对方账号或群id、名称、头像和群描述
 */
public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The peer's chat account for a single chat, or the group id for a group.
	 */
	private String userName;
	private String chatName;
	private String avater;
	private String description;
	/**
	 * true makes ChooseChatActy.openChat use chat type 2, and false uses 1.
	 */
	private boolean group;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getChatName() {
		return chatName;
	}

	public void setChatName(String chatName) {
		this.chatName = chatName;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	/**
	 * Write-only here; no getter exists.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}
}
