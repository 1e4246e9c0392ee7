/*
 * Serializable aggregate for a student's community page: identity and profile strings, several
 * counters, a follow status, and two lists, one of BaseTopicInfo and one of BaseRewardInfo. Every
 * accessor stores or returns its value unchanged, and no counter is ever computed from the lists.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * A student's community page: who he is, his counters, his topics and his rewards.
 */
public class BaseUserTopicDetails implements Serializable {

	/**
	 * studentId is a primitive int here, whereas AppStudentSectionIndex and BaseReviewInfo use a
	 * nullable Integer. A missing id therefore reads 0 here instead of null.
	 */
	private int studentId;
	private String studentName;
	private String studentImage;
	private int sex;
	private String grade;
	private String school;
	private String area;
	private String catchPhrase;
	/**
	 * topicNum is set independently of topicInfos. The two can disagree, for example a topicNum of
	 * 12 with a list of 10 topics, because nothing links them.
	 */
	private int topicNum;
	private int commentNum;
	private int collectNum;
	private int attentionNum;
	private int fansNum;
	/**
	 * attentionStatus is an int with no range check.
	 */
	private int attentionStatus;
	/**
	 * Both lists are held by reference and may be null. The getters return the same list objects,
	 * so changes made through them change this object.
	 */
	private List<BaseTopicInfo> topicInfos;
	/**
	 * Each BaseRewardInfo in surprises carries its own selected flag, so sharing these objects
	 * elsewhere also shares that flag.
	 */
	private List<BaseRewardInfo> surprises;

	public int getStudentId() {
		return studentId;
	}
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getStudentImage() {
		return studentImage;
	}
	public void setStudentImage(String studentImage) {
		this.studentImage = studentImage;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCatchPhrase() {
		return catchPhrase;
	}
	public void setCatchPhrase(String catchPhrase) {
		this.catchPhrase = catchPhrase;
	}
	public int getTopicNum() {
		return topicNum;
	}
	public void setTopicNum(int topicNum) {
		this.topicNum = topicNum;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public int getCollectNum() {
		return collectNum;
	}
	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}
	public int getAttentionNum() {
		return attentionNum;
	}
	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}
	public int getFansNum() {
		return fansNum;
	}
	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}
	public int getAttentionStatus() {
		return attentionStatus;
	}
	public void setAttentionStatus(int attentionStatus) {
		this.attentionStatus = attentionStatus;
	}
	public List<BaseTopicInfo> getTopicInfos() {
		return topicInfos;
	}
	public void setTopicInfos(List<BaseTopicInfo> topicInfos) {
		this.topicInfos = topicInfos;
	}
	public List<BaseRewardInfo> getSurprises() {
		return surprises;
	}
	public void setSurprises(List<BaseRewardInfo> surprises) {
		this.surprises = surprises;
	}
}
