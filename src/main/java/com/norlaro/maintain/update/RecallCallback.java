/*
 * Wraps the caller's EMCallBack while a recall command is sent. On success it rewrites the local
 * copy of the recalled message as a text notice flagged em_revoke, saves it, and then passes
 * success on. Errors and progress pass straight through and leave the message as it was.
 */
package com.norlaro.maintain.update;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 撤回命令发送的回调：发送成功后，自己这边的原消息也改为撤回提示
 */
class RecallCallback implements EMCallBack {
	private final EMMessage message;
	private final EMCallBack callBack;

	RecallCallback(EMMessage message, EMCallBack callBack) {
		this.message = message;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess() {
		// The local update finishes before callBack.onSuccess, so the caller already sees the
		// notice when it is told of success.
		message.addBody(new TextMessageBody("你撤回了一条消息"));
		message.setType(EMMessage.Type.TXT);
		message.setAttribute("em_revoke", true);
		EMChatManager.getInstance().updateMessageBody(message);
		callBack.onSuccess();
	}

	@Override
	public void onError(int code, String error) {
		callBack.onError(code, error);
	}

	@Override
	public void onProgress(int progress, String status) {
		callBack.onProgress(progress, status);
	}
}
