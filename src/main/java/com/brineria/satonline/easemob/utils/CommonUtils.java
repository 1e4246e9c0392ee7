/*
 * Turns a chat message into its display text: a TXT message whose body is a TextMessageBody yields
 * that text, and every other message, including TXT with another body class, yields an empty
 * string.
 */
package com.brineria.satonline.easemob.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 聊天消息的工具方法
 */
public class CommonUtils {

	/**
	 * 消息的摘要文字（通知栏和会话列表里显示）：文字消息为其内容，其它消息为空串
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getType() == EMMessage.Type.TXT && message.getBody() instanceof TextMessageBody) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		return "";
	}
}
