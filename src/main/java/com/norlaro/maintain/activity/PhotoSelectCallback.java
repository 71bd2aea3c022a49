/*
 * Photo variant that keeps FileSelectCallback's behaviour unchanged: add to the list, upload,
 * redraw.
 */
package com.norlaro.maintain.activity;

/**
 * 照片命名后，与选择的文件一样加入列表并上传
 */
class PhotoSelectCallback extends FileSelectCallback {

    PhotoSelectCallback(NewOnlineActivity activity) {
        super(activity);
    }
}
