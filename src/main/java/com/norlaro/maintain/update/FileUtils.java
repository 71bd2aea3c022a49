package com.norlaro.maintain.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;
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
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
