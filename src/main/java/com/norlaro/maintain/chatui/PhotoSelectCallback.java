/*
 * Sends a renamed photo exactly as FileSelectCallback sends any file, inheriting its behaviour
 * unchanged.
 */
package com.norlaro.maintain.chatui;

/**
 * 命名后的照片与文件一样发到聊天中
 */
class PhotoSelectCallback extends FileSelectCallback {

    PhotoSelectCallback(GroupFileActy activity) {
        super(activity);
    }
}
