/*
 * Local ORM entity for a question. The Table annotation maps the class to the question table, and
 * each private field becomes a column of the same name, read and written through the getters and
 * setters. It extends DBBaseModel. toString gives a short form for logs.
 */
package com.dravotra.iteach.app.ability.model;

import com.litesuits.orm.db.annotation.Table;

/**
 * A question kept in the local table "question" (db/DBHelper), one column a property.
 */
@Table("question")
public class Question extends DBBaseModel {

	/**
	 * Ids are Strings here, while QuestionConfig and SubmitFastStuQuestionAnswer hold questionId
	 * as an int, so matching a cached question against them needs a conversion such as
	 * Integer.parseInt.
	 */
	private String questionId;
	private String questionType;
	private String questionGroupId;
	private String questionGroupName;
	private String category;
	private String mainPic;
	private String body;
	/**
	 * The options travel with the question as one String, while TitleOption rows in the option
	 * table hold options one per row.
	 */
	private String option;
	private String correctanswer;
	/**
	 * The only primitive field, so a question stored without setting it keeps 0, while every
	 * String column can be null.
	 */
	private int flag;
	/**
	 * totalperson and correctRate are Strings, so sorting or comparing them as numbers needs
	 * parsing first: as text, "10" sorts before "9".
	 */
	private String totalperson;
	private String correctRate;
	private String realPaper;
	private String diffculty;
	private String problemSolution;
	private String knowleagepoint;

	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getQuestionType() {
		return questionType;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public String getQuestionGroupId() {
		return questionGroupId;
	}
	public void setQuestionGroupId(String questionGroupId) {
		this.questionGroupId = questionGroupId;
	}
	public String getQuestionGroupName() {
		return questionGroupName;
	}
	public void setQuestionGroupName(String questionGroupName) {
		this.questionGroupName = questionGroupName;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getMainPic() {
		return mainPic;
	}
	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getCorrectanswer() {
		return correctanswer;
	}
	public void setCorrectanswer(String correctanswer) {
		this.correctanswer = correctanswer;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getTotalperson() {
		return totalperson;
	}
	public void setTotalperson(String totalperson) {
		this.totalperson = totalperson;
	}
	public String getCorrectRate() {
		return correctRate;
	}
	public void setCorrectRate(String correctRate) {
		this.correctRate = correctRate;
	}
	public String getRealPaper() {
		return realPaper;
	}
	public void setRealPaper(String realPaper) {
		this.realPaper = realPaper;
	}
	public String getDiffculty() {
		return diffculty;
	}
	public void setDiffculty(String diffculty) {
		this.diffculty = diffculty;
	}
	public String getProblemSolution() {
		return problemSolution;
	}
	public void setProblemSolution(String problemSolution) {
		this.problemSolution = problemSolution;
	}
	public String getKnowleagepoint() {
		return knowleagepoint;
	}
	public void setKnowleagepoint(String knowleagepoint) {
		this.knowleagepoint = knowleagepoint;
	}

	/**
	 * Prints only four fields, so body, options and solution text never reach a log line through
	 * toString.
	 */
	@Override
	public String toString() {
		return "Question [questionId=" + questionId + ", questionType=" + questionType + ", category=" + category + ", correctanswer=" + correctanswer + "]";
	}
}
