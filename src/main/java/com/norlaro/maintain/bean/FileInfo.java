/*
 * Holds one file's metadata and download state in a Serializable bean, filled either field by
 * field or copied from a DownloadFileInfo by the second constructor. Equality and hashing use only
 * filename and uuid. Two instances with different paths, progress values or handlers therefore
 * still count as the same file in sets and map keys. The handler field keeps the xUtils
 * HttpHandler of a transfer, so callers can reach it from the same object that carries its
 * progress in current and total.
 */
package com.norlaro.maintain.bean;

import com.norlaro.maintain.update.FileUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.Serializable;

/**
 * 文件信息类
 */
public class FileInfo implements Serializable {

	/**
	 * Fixed serialVersionUID, so serialized instances stay readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -3702607949918956926L;
	/**下载进度*/
	public long current;
	/**下载总进度*/
	public long total;
	/**文件路径*/
	public String filePath;
	/**下载路径*/
	public String downloadPath;
	/**文件尺寸*/
	public String filesize;
	/**文件类型*/
	public int filetype;
	/**文件属性*/
	public int type;
	/**文件名称*/
	public String filename;
	/**文件扩展名*/
	public String extname;
	/**下载时间*/
	public long downloadTime;
	public int belongType;
	/**文件状态*/
	public int downStatus;
	/**项目Id*/
	public String project;
	/**项目名称 */
	private String projectName;
	/**项目设施物件Id*/
	public String device;
	/**来源*/
	public String source;

	/**
	 * Not part of equals or hashCode. It holds the request handle of a transfer and is null until
	 * set.
	 */
	public HttpHandler<?> handler;

	private String id;

	public String uuid;

	public String uploadtime;

	public String uploadUserid;

	private String downloadcounter;

	
	public FileInfo(){}
	
	/**
	 * Copies the server-side fields of a DownloadFileInfo. current, filePath, downloadPath,
	 * downloadTime and the other local fields keep their defaults (0 or null). The filesize string
	 * must parse as a long; otherwise Long.parseLong throws NumberFormatException, which also
	 * happens when it is null.
	 */
	public FileInfo(DownloadFileInfo info){
		this.id = info.getId();
		this.filename = info.getFilename();
		// The extension gets a leading dot before the lookup, so extname "pdf" is passed as
		// ".pdf".
		this.filetype = FileUtils.getFileType("." + info.getExtname());
		this.uuid = info.getUuid();
		this.uploadtime = info.getUploadtime();
		// The same byte count is kept twice: formatted for display in filesize, and as a number in
		// total, against which current is measured.
		this.filesize = FileUtils.formatFileSize(Long.parseLong(info.getFilesize()));
		this.total = Long.parseLong(info.getFilesize());
		this.uploadUserid = info.getUploadUserid();
		// Every instance built from a DownloadFileInfo gets type 1, while the no-arg constructor
		// leaves it at 0.
		this.type =1;
		this.extname = info.getExtname();
		this.downloadcounter = info.getDownloadcounter();
		this.projectName = info.getProjectName();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FileInfo other = (FileInfo) obj;
		if (filename == null) {
			if (other.filename != null)
				return false;
		} else if (!filename.equals(other.filename))
			return false;
		if (uuid == null) {
			if (other.uuid != null)
				return false;
		} else if (!uuid.equals(other.uuid))
			return false;
		return true;
	}

	public int getBelongType() {
		return belongType;
	}

	public long getCurrent() {
		return current;
	}

	public String getDevice() {
		return device;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public String getDownloadcounter() {
		return downloadcounter;
	}

	public String getExtname() {
		return extname;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFilename() {
		return filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public int getFiletype() {
		return filetype;
	}

	public HttpHandler<?> getHandler() {
		return handler;
	}

	public String getId() {
		return id;
	}

	public String getProject() {
		return project;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getSource() {
		return source;
	}

	public long getTotal() {
		return total;
	}

	public int getType() {
		return type;
	}

	public String getUploadUserid() {
		return uploadUserid;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public String getUuid() {
		return uuid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((filename == null) ? 0 : filename.hashCode());
		result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
		return result;
	}

	public void setBelongType(int belongType) {
		this.belongType = belongType;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public void setDownloadcounter(String downloadcounter) {
		this.downloadcounter = downloadcounter;
	}

	public void setExtname(String extname) {
		this.extname = extname;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public void setHandler(HttpHandler<?> handler) {
		this.handler = handler;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUploadUserid(String uploadUserid) {
		this.uploadUserid = uploadUserid;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
}
