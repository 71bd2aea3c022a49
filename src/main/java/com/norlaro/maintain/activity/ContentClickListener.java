/*
 * Reuses TitleClickListener's click handling unchanged for the content field.
 */
package com.norlaro.maintain.activity;

/**
 * 编辑状态下点击内容输入框，与主题一样获得焦点并弹出键盘
 */
class ContentClickListener extends TitleClickListener {

    ContentClickListener(EditLogActivity activity) {
        super(activity);
    }
}
