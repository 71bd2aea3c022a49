package com.norlaro.maintain.update;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norlaro.maintain.bean.FileInfo;

import java.io.File;
import java.util.List;

public class FileUtils2 {

	/** 同目录下改名，返回新路径；改名失败时返回原路径 **/
	public static String renameFile(String filePath, String newName, Context context) {
		File file = new File(filePath);
		File target = new File(file.getParentFile(), newName);
		return file.renameTo(target) ? target.getAbsolutePath() : filePath;
	}

	/** 本地文件的信息；文件不存在或为空时返回null **/
	public static FileInfo createFileInfo(String filePath, String source, String time) {
		if (filePath == null)
			return null;
		File file = new File(filePath);
		if (!file.isFile() || file.length() == 0)
			return null;
		FileInfo info = new FileInfo();
		info.filePath = filePath;
		info.filename = file.getName();
		int dot = info.filename.lastIndexOf('.');
		info.extname = dot < 0 ? "" : info.filename.substring(dot + 1);
		info.filetype = FileUtils.getFileType(info.filename);
		info.total = file.length();
		info.filesize = FileUtils.formatFileSize(file.length());
		info.source = source;
		info.uploadtime = time;
		return info;
	}

	/** 选择文件返回的Uri对应的本地路径 **/
	public static String getFilePath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 是否还有附件在上传（downStatus为1） **/
	public static boolean hasUploading(List<FileInfo> files) {
		for (FileInfo info : files)
			if (info.downStatus == 1)
				return true;
		return false;
	}
}
