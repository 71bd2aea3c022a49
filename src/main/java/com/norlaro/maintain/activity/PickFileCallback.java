/*
 * File variant for EditLogActivity that keeps TakePhotoCallback's behaviour unchanged.
 */
package com.norlaro.maintain.activity;

/**
 * 选择的文件命名后，与照片一样加入列表并上传
 */
class PickFileCallback extends TakePhotoCallback {

    PickFileCallback(EditLogActivity activity) {
        super(activity);
    }
}
