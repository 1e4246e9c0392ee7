/*
 * Serializable account record with one getter and setter per field; SignUserBean wraps it together
 * with a token.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A student account as the server sends it and the studentbean table keeps it.
 */
public class StudentBean implements Serializable {

	/**
	 * The only boxed number, so a student not yet saved can have a null id, while the int fields
	 * below read 0 when unset.
	 */
	private Integer id;
	private String loginName;
	private String password;
	private String userName;
	/**
	 * sex and the city, school and grade ids are ints, so 0 is what an unset value looks like;
	 * UserAttentionDetail carries city, school and grade as display Strings instead.
	 */
	private int sex;
	private int cityId;
	private int schoolId;
	private int gradeId;
	private String picPath;
	/**
	 * Free text, left null when never set.
	 */
	private String trainExperience;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public int getGradeId() {
		return gradeId;
	}
	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getTrainExperience() {
		return trainExperience;
	}
	public void setTrainExperience(String trainExperience) {
		this.trainExperience = trainExperience;
	}
}
