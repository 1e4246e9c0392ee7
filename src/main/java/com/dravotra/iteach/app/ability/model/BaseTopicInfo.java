/*
 * Carries the data of one topic as a serializable bean: ids, title, content, image data, several
 * date strings, counters, flags and author details. Each accessor reads or writes exactly one
 * field, and no field is derived from another. Boxed Integer fields start as null while int and
 * boolean fields start at 0 or false, so code reading them must handle the two defaults
 * differently.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class BaseTopicInfo implements Serializable {
	/**
	 * Fixed at 1L, so serialized instances are checked against this number rather than one the
	 * runtime would derive from the class members.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unboxing an unset Integer, for example `int n = getSupportNum();`, throws
	 * NullPointerException, because these boxed fields stay null until their setters run.
	 */
	private Integer id;          
	private Integer circleId;        
	private String topicTitle;     
	private String topicContent;   
	private String topicImagePath;   
	/**
	 * Dates are stored as text and never parsed or formatted here; formateDate is set on its own
	 * and does not follow topicDate or altertime.
	 */
	private String topicDate;
	private String altertime;
	/**
	 * The explicit 0 matches the default an int would get anyway.
	 */
	private int difficultDegree = 0;
	private Integer headPic;
	/**
	 * Boolean properties use is-prefixed getters (isCollection, isSupport), which is the form bean
	 * tools expect for a primitive boolean.
	 */
	private boolean collection;
	private Integer studentId;
	private Integer  supportNum;
	private Integer reply;
	private int status;
	/**
	 * topicImages and topicImagePath are independent fields, so setting one leaves the other
	 * unchanged.
	 */
	private List<String> topicImages;
	private String knowledges;
	private int essence;
	private int flag;
	private int autoSort;
	private boolean support;
	private String formateDate;
	private Integer sex;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}
	public Integer getCircleId() {
		return circleId;
	}
	public void setCircleId(Integer circleId) {
		this.circleId = circleId;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	public String getTopicContent() {
		return topicContent;
	}
	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	public Integer getSupportNum() {
		return supportNum;
	}
	public void setSupportNum(Integer supportNum) {
		this.supportNum = supportNum;
	}
	public Integer getReply() {
		return reply;
	}
	public void setReply(Integer reply) {
		this.reply = reply;
	}
	public String getTopicImagePath() {
		return topicImagePath;
	}
	public void setTopicImagePath(String topicImagePath) {
		this.topicImagePath = topicImagePath;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Declared among the accessors, but these are ordinary instance fields like the rest and stay
	 * null until set.
	 */
	private String studentName;
	private String studentImage;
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
	public List<String> getTopicImages() {
		return topicImages;
	}
	public void setTopicImages(List<String> topicImages) {
		this.topicImages = topicImages;
	}
	public boolean isSupport() {
		return support;
	}
	public void setSupport(boolean support) {
		this.support = support;
	}
	public int getAutoSort() {
		return autoSort;
	}
	public void setAutoSort(int autoSort) {
		this.autoSort = autoSort;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getEssence() {
		return essence;
	}
	public void setEssence(int essence) {
		this.essence = essence;
	}
	public String getKnowledges() {
		return knowledges;
	}
	public void setKnowledges(String knowledges) {
		this.knowledges = knowledges;
	}
	public int getDifficultDegree() {
		return difficultDegree;
	}
	public void setDifficultDegree(int difficultDegree) {
		this.difficultDegree = difficultDegree;
	}
	public boolean isCollection() {
		return collection;
	}
	public void setCollection(boolean collection) {
		this.collection = collection;
	}
	public Integer getHeadPic() {
		return headPic;
	}
	public void setHeadPic(Integer headPic) {
		this.headPic = headPic;
	}
	public String getFormateDate() {
		return formateDate;
	}
	public void setFormateDate(String formateDate) {
		this.formateDate = formateDate;
	}
	public String getTopicDate() {
		return topicDate;
	}
	public void setTopicDate(String topicDate) {
		this.topicDate = topicDate;
	}
	public String getAltertime() {
		return altertime;
	}
	public void setAltertime(String altertime) {
		this.altertime = altertime;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
}
