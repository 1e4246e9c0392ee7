/*
 * Serializable row in a list of followed students or fans: who the student is, how to show them,
 * and whether the viewer follows them.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A followed student or a fan; flag 1 when I follow him.
 */
public class UserAttentionDetail implements Serializable {

	private int studentId;
	private String userName;
	private String headPic;
	/**
	 * sex is an int, while city, school and greade are Strings ready to show, unlike StudentBean,
	 * which holds those three as ids.
	 */
	private int sex;
	private String city;
	private String school;
	private String greade;
	/**
	 * An int, so an unset flag reads 0, which is not the followed value 1.
	 */
	private int flag;

	public int getStudentId() {
		return studentId;
	}
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getGreade() {
		return greade;
	}
	public void setGreade(String greade) {
		this.greade = greade;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
}
