/*
 * Helpers for file attachments: classifying by extension, size text, opening with another app,
 * renaming, resolving picked Uris to paths and building FileInfo records. createFileInfo ties them
 * together, taking its type code from getFileType and its size text from formatFileSize.
 */
package com.norlaro.maintain.update;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.norlaro.maintain.bean.FileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class FileUtils {
	/** 文件类型：0其他，1文档，2音频，3视频，4压缩包，5图片 **/
	private static final String[][] TYPES = {
			{ ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt" },
			{ ".mp3", ".amr", ".wav", ".aac" },
			{ ".mp4", ".3gp", ".avi", ".mov" },
			{ ".zip", ".rar", ".7z" },
			{ ".jpg", ".jpeg", ".png", ".gif", ".bmp" } };

	/** 按文件名最后一个"."之后的扩展名得出文件类型 **/
	public static int getFileType(String name) {
		int dot = name.lastIndexOf('.');
		// ext keeps the dot and is lower-cased to match the table. "Report.PDF" gives ".pdf",
		// which is found in row 0, so the result is 1. A name without a dot, or with an unknown
		// ending, gives 0.
		String ext = dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.US);
		for (int i = 0; i < TYPES.length; i++)
			for (String t : TYPES[i])
				if (t.equals(ext))
					return i + 1;
		return 0;
	}

	/** 字节数显示为B、K、M或G，如1536为"1.50K" **/
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		// Each unit starts at 1024 of the unit below: 1023 shows as "1023B", 1024 as "1.00K" and
		// 1048576 as "1.00M".
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "K";
		if (size < 1024 * 1024 * 1024)
			return df.format(size / (1024.0 * 1024)) + "M";
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	/** 用能打开此类文件的应用打开 **/
	public static void openFile(File file, Context context) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		// Needed because context may not be an Activity, and starting an activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 同目录下改名，返回新路径；改名失败时返回原路径 **/
	public static String renameFile(String filePath, String newName, Context context) {
		File file = new File(filePath);
		// newName is resolved against the old file's parent folder.
		File target = new File(file.getParentFile(), newName);
		return file.renameTo(target) ? target.getAbsolutePath() : filePath;
	}

	/** 本地文件的信息；文件不存在或为空时返回null **/
	public static FileInfo createFileInfo(String filePath, String source, String time) {
		if (filePath == null)
			return null;
		File file = new File(filePath);
		// An empty file is treated like a missing one.
		if (!file.isFile() || file.length() == 0)
			return null;
		FileInfo info = new FileInfo();
		info.filePath = filePath;
		info.filename = file.getName();
		int dot = info.filename.lastIndexOf('.');
		// Unlike getFileType, extname drops the dot: "a.docx" gives "docx" here and filetype 1.
		info.extname = dot < 0 ? "" : info.filename.substring(dot + 1);
		info.filetype = getFileType(info.filename);
		info.total = file.length();
		info.filesize = formatFileSize(file.length());
		info.source = source;
		info.uploadtime = time;
		return info;
	}

	/** 选择文件返回的Uri对应的本地路径 **/
	public static String getFilePath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		// Any other scheme is queried for its MediaStore DATA column. Having no cursor or no row
		// gives null.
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
		// An empty list gives false.
		for (FileInfo info : files)
			if (info.downStatus == 1)
				return true;
		return false;
	}
}
