/*
 * Shows an input dialog prefilled with the file's base name and passes confirmation to
 * RenameConfirmClickListener. That listener reads and updates this object's fields: fileName,
 * fileInfo, filePath, context and listener. The cancel button only closes the dialog, and a
 * dismiss listener is attached for any way the dialog closes.
 */
package com.norlaro.maintain.update;

import android.content.Context;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.InputDialog;

/**
 * 文件重命名辅助类。重命名后的结果会反映到传递进来的{@code fileInfo}参数中，
 * 文件重命名完成后，会回调{@link RenameListener#onRenamed(FileInfo)}方法，可以从传递回来的参数中获取重命名后的文件信息。
 * 
 */
public class FileRenamer {
	/** 文件信息 **/
	FileInfo fileInfo;
	/** 回调监听器 **/
	RenameListener listener;
	/** 文件名字 **/
	String fileName;
	/** 文件完整路径 **/
	String filePath;
	Context context;
	/** 是否是重命名操作 **/
	private boolean isRename;

	/**
	 * 构造文件重命名检测器
	 * 
	 * @param context
	 * @param fileInfo
	 *            待重命名的文件信息
	 * @param fileName
	 *            待重命名的文件名字
	 * @param filePath
	 *            待重命名的文件路径
	 * @param isRename
	 *            是否是重命名操作，决定对话框的标题
	 * @param listener
	 *            重命名结果回调
	 */
	public FileRenamer(Context context, FileInfo fileInfo, String fileName,
			String filePath, boolean isRename, RenameListener listener) {
		this.context = context;
		this.fileInfo = fileInfo;
		this.fileName = fileName;
		this.filePath = filePath;
		this.listener = listener;
		this.isRename = isRename;
	}

	public void showRenameDialog() {
		final InputDialog dialog = new InputDialog(context);
		String originalName = fileInfo.getFilename();
		// Only the last dot splits off the extension, so "a.tar.gz" is prefilled as "a.tar" and
		// the confirm listener later re-appends ".gz". A name starting with its only dot is
		// prefilled as an empty string.
		int index = originalName.lastIndexOf(".");

		if (index == -1) {
			// index不存在，说明原先是没有后缀名的文件
			dialog.setInputText(originalName);
		} else {
			dialog.setInputText(originalName.substring(0, index));
		}
		dialog.show();
		// The title is set after show(); isRename only chooses between the two titles.
		if (isRename) {
			dialog.setTitleText("文件重命名");
		} else {
			dialog.setTitleText("文件名");
		}
		// The original name is passed so the confirm listener can re-attach its extension.
		dialog.setPositiveButton("确定", new RenameConfirmClickListener(this, dialog, originalName));
		dialog.setNegativeButton("取消", new RenameCancelClickListener(this, dialog));

		dialog.setOnDismissListener(new RenameDismissListener(this));
	}
}
