/*
 * Recall result from the text-message menu, with the adapter reached through click.parent.
 */
package com.norlaro.maintain.chatui.adapter;

/**
 * 文本消息菜单中撤回的结果
 */
class MessageMenuRecallCallback extends RecallCallback {

    MessageMenuRecallCallback(MessageMenuExtraClick click) {
        super(click.parent.adapter);
    }
}
