/*
 * A plain holder for a video on the device, with public fields and no accessors.
 */
package com.norlaro.maintain.bean;

/**
 * 设备上的一段视频
 */
public class VideoEntity {
	public int id;
	public String title;
	public String filePath;
	/** 时长，秒 **/
	public int duration;
	/** 字节数 **/
	public long size;
}
