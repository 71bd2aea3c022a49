/*
 * Receives the updated file record once a rename has finished.
 */
package com.norlaro.maintain.update;

import com.norlaro.maintain.bean.FileInfo;

/**
 * 文件重命名完成的回调
 */
public interface RenameListener {
	void onRenamed(FileInfo fileInfo);
}
