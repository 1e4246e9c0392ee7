/*
 * Carries one author's profile as a serializable bean: an int id plus five strings for name, work
 * history, position and two pictures. Each field is read and written through a plain getter and
 * setter pair with no checks.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class TabAuthorDetailInfo implements Serializable {

	/**
	 * Fixed stream version id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1527599151984018892L;
	private int id; // PK编号
	private String authorName; // 作者姓名
	private String experience;// 作者的工作经历
	private String authorPosition; // 作者的职位
	private String bigHeadPic;// 作者的背景显示图片
	private String midHeadPic;// 作者的彩图

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getAuthorPosition() {
		return authorPosition;
	}

	public void setAuthorPosition(String authorPosition) {
		this.authorPosition = authorPosition;
	}

	public String getBigHeadPic() {
		return bigHeadPic;
	}

	public void setBigHeadPic(String bigHeadPic) {
		this.bigHeadPic = bigHeadPic;
	}

	public String getMidHeadPic() {
		return midHeadPic;
	}

	public void setMidHeadPic(String midHeadPic) {
		this.midHeadPic = midHeadPic;
	}

}
