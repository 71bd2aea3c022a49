/*
 * Recall result from the action menu, with the adapter reached through click.parent.
 */
package com.norlaro.maintain.chatui.adapter;

/**
 * ActionMenu中撤回的结果
 */
class ChatMenuRecallCallback extends RecallCallback {

    ChatMenuRecallCallback(ChatMenuExtraClick click) {
        super(click.parent.adapter);
    }
}
