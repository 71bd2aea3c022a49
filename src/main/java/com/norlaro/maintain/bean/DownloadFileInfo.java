/*
 * Describes an attachment stored on the server. Every field is text, so numbers such as the size
 * and the download count must be parsed by the reader.
 */
package com.norlaro.maintain.bean;

/**
 * 服务器上的附件记录
 */
public class DownloadFileInfo {
	/**
	 * A string id, unlike the numeric ids of Device and OnlineInfo.
	 */
	private String id;
	private String filename;
	private String extname;
	private String uuid;
	private String uploadtime;
	/** 字节数，十进制文本 **/
	private String filesize;
	private String uploadUserid;
	/**
	 * Text, not a number; parse it before comparing or adding.
	 */
	private String downloadcounter;
	private String projectName;

	public String getId() {
		return id;
	}

	public String getFilename() {
		return filename;
	}

	public String getExtname() {
		return extname;
	}

	public String getUuid() {
		return uuid;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public String getFilesize() {
		return filesize;
	}

	public String getUploadUserid() {
		return uploadUserid;
	}

	public String getDownloadcounter() {
		return downloadcounter;
	}

	public String getProjectName() {
		return projectName;
	}
}
