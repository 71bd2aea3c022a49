/*
 * Holds one file row's icon, name and status views, filled by FileListAdapter and refreshed during
 * uploads.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件一行的控件：图片文件显示缩略图
 */
class FileViewHolder {
    ImageView imageView;
    TextView name;
    TextView state;
}
