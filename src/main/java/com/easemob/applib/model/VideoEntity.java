/*
 * A video's id, title, duration, size and file path, kept as public fields.
 */
package com.easemob.applib.model;

public class VideoEntity {
	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;
}
