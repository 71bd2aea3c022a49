/*
 * Keeps a chat user's nickname and avatar as read from the extension attributes of their messages.
 */
package com.norlaro.maintain.bean;

/**
 * 聊天用户的昵称和头像，取自其消息的扩展属性
 */
public class User {
	private String nick;
	private String avatar;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
