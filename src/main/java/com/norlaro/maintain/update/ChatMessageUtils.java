/*
 * Chat helpers that apply a received revoke command to the stored message it names, build a
 * one-line preview of a message by type, send a revoke command for a message the user sent, and
 * check storage and network state. The two revoke steps are linked through the
 * "em_revoke_messageId" attribute. recallMessage puts the original message id on a command
 * message, and handleRevokeMessage reads that id on arrival and rewrites the stored message into a
 * text notice.
 */
package com.norlaro.maintain.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.norlaro.maintain.R;
import com.norlaro.maintain.chatui.adapter.MessageViewHolder;
import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;

public class ChatMessageUtils {

	/**
	 * Returns the rewritten original message when the command names one that can be found;
	 * otherwise it returns the command itself unchanged.
	 */
	public static EMMessage handleRevokeMessage(Context appContext, EMMessage message) {
		// The conversation is the group's for a group chat, else the sender's.
		EMConversation conversation = EMChatManager.getInstance().getConversation(
				message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom());
	    String messageId = message.getStringAttribute("em_revoke_messageId", null);
	    if (messageId != null) {
	        EMMessage msg = EMChatManager.getInstance().getMessage(messageId);
	        if (msg == null) {
	        	// Falls back to the conversation's stored messages when the chat manager returns
	        	// null for the id.
	        	msg = conversation.loadMessage(messageId);
	        }
	        // A message no longer stored here can't be rewritten; the command is returned as it is.
	        if (msg == null) {
	        	return message;
	        }
	        // 修改被撤回的消息的内容
	        msg.addBody(new TextMessageBody(String.format("对方撤回了一条消息")));
	        msg.setType(EMMessage.Type.TXT);
	        msg.setAttribute("em_revoke", true);
	        EMChatManager.getInstance().updateMessageBody(msg);
	 
	        // Record撤回的这条消息的Acked状态为True.
            msg.isAcked = true;
	        // Reads the message back by id and gives it the command's chat type, so the caller
	        // receives the stored copy in place of the command.
	        msg = EMChatManager.getInstance().getMessage(messageId);
	        msg.setChatType(message.getChatType());
	        message = msg;
	    }
	    return message;
	}
	
	static String getStringRes(Context context, int resId){
		return context.getResources().getString(resId);
	}
	
	/**
	 * Builds a short preview. Location and image get fixed bracketed tags; voice, video and file
	 * use string resources; text uses its body, with a prefix for voice or video calls. Any other
	 * type logs an error and returns an empty string.
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			digest = "[位置]";
			break;
		case IMAGE: // 图片消息
			digest = "[图片]";
			break;
		case VOICE:// 语音消息
			digest = getStringRes(context, R.string.voice_prefix);
			break;
		case VIDEO: // 视频消息
			digest = getStringRes(context, R.string.video);
			break;
		case TXT: // 文本消息
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
            // A message flagged as both a voice call and a video call gets the voice-call prefix,
            // because that flag is checked first.
            boolean isVoiceCall = message.getBooleanAttribute("is_voice_call", false);
            if(isVoiceCall){
                digest = getStringRes(context, R.string.voice_call) + txtBody.getMessage();
            }else{
                boolean isVideoCall = message.getBooleanAttribute("is_video_call", false);
                if(isVideoCall){
                    digest = getStringRes(context, R.string.video_call) + txtBody.getMessage();
                }else{
                    // A big-expression message with empty text shows the dynamic-expression label
                    // instead of its body.
                    if(message.getBooleanAttribute("em_is_big_expression", false)){
                        if(!TextUtils.isEmpty(txtBody.getMessage())){
                            digest = txtBody.getMessage();
                        }else{
                            digest = getStringRes(context, R.string.dynamic_expression);
                        }
                    }else{
                        digest = txtBody.getMessage();
                    }
                }
            }
			break;
		case FILE: // 普通文件消息
			digest = getStringRes(context, R.string.file);
			break;
		default:
			EMLog.e("CommonUtils", "error, unknow type");
			return "";
		}
		return digest;
	}
	
	/**
	 * 撤回消息
	 */
	public static void recallMessage(Activity activity, final EMMessage message, final MessageViewHolder holder, final EMCallBack callBack) {
	    //判断是否发送成功
	    if (message.status != EMMessage.Status.SUCCESS) {
	        // Error code 0 means the message has no SUCCESS status; code 1 below means it is
	        // outside the time window.
	        callBack.onError(0, "sending");
	        return;
	    }

	    // The window is 10 * 60 * 1000 = 600000 ms. A message sent 9 minutes ago (540000 ms)
	    // passes. A creation time later than the current clock fails, because present must be at
	    // least the creation time.
	    long messageCreateTime = message.getMsgTime();
	    long present = System.currentTimeMillis();

	    //判断是否超过10分钟
	    if ((present >= messageCreateTime) && (present - messageCreateTime <= (10 * 60 * 1000))) {
	        final String msgId = message.getMsgId();
	        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
	        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
	        	cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
	        }
	        // The command goes to the original message's recipient, and its chat type is copied
	        // just above.
	        cmdMsg.setReceipt(message.getTo());

	        CmdMessageBody cmdBody = new CmdMessageBody("em_revoke");
	        cmdMsg.addBody(cmdBody);

	        cmdMsg.setAttribute("em_revoke_messageId", msgId);
	        // RecallCallback receives both the original message and the caller's callback, and the
	        // send outcome reaches the caller through it.
	        EMChatManager.getInstance().sendMessage(cmdMsg, new RecallCallback(message, callBack));
	    } else {
	        callBack.onError(1, "不能撤回发送时间超过10分钟的消息");
	    }
	}
	
	public static boolean isSdcardMounted() {
		// A read-only mount is a different state from MEDIA_MOUNTED, so it returns false here.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetworkAvailable(Context appContext) {
		// Returns false for a null context or when there is no active network; otherwise the
		// network must be both available and connected.
		if (appContext != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable() && networkInfo.isConnected();
			}
		}
		return false;
	}
}
