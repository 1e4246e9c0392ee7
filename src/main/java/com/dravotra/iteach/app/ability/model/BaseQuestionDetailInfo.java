/*
 * Serializable bean for a question's full content: its type, group and category, a picture, the
 * body, the option text and a structured options list, the answer, answer statistics, difficulty,
 * a worked solution and a knowledge text. Every accessor stores or returns its value unchanged;
 * nothing is derived or validated.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * The full text of a question with its options.
 */
public class BaseQuestionDetailInfo implements Serializable {

	/**
	 * Java serialization writes fields by name, so renaming any field here changes the serialized
	 * form. That includes oddly spelled names such as diffculty.
	 */
	private String questionType;
	private int questionGroupId;
	private String questionGroupName;
	private int category;
	private String mainPic;
	private String body;
	/**
	 * option is a single String and options is a List of TitleOption. They are independent fields,
	 * so setting one leaves the other unchanged, and a caller must fill whichever one it later
	 * reads.
	 */
	private String option;
	private String answer;
	/**
	 * answerNum is a plain int counter. Nothing ties it to correctRate or recomputes either of
	 * them.
	 */
	private int answerNum;
	/**
	 * correctRate is text rather than a number, so any arithmetic on it needs a parse first, which
	 * fails if the text holds a symbol such as "%".
	 */
	private String correctRate;
	private int realPaper;
	/**
	 * diffculty is an int with no range check; any value is stored as given.
	 */
	private int diffculty;
	private String problemSolution;
	private String knowledge;
	private int flag;
	/**
	 * The options list is held by reference and is null until it is set, so callers should check
	 * for null before iterating.
	 */
	private List<TitleOption> options;

	public String getQuestionType() {
		return questionType;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public int getQuestionGroupId() {
		return questionGroupId;
	}
	public void setQuestionGroupId(int questionGroupId) {
		this.questionGroupId = questionGroupId;
	}
	public String getQuestionGroupName() {
		return questionGroupName;
	}
	public void setQuestionGroupName(String questionGroupName) {
		this.questionGroupName = questionGroupName;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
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
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public int getAnswerNum() {
		return answerNum;
	}
	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}
	public String getCorrectRate() {
		return correctRate;
	}
	public void setCorrectRate(String correctRate) {
		this.correctRate = correctRate;
	}
	public int getRealPaper() {
		return realPaper;
	}
	public void setRealPaper(int realPaper) {
		this.realPaper = realPaper;
	}
	public int getDiffculty() {
		return diffculty;
	}
	public void setDiffculty(int diffculty) {
		this.diffculty = diffculty;
	}
	public String getProblemSolution() {
		return problemSolution;
	}
	public void setProblemSolution(String problemSolution) {
		this.problemSolution = problemSolution;
	}
	public String getKnowledge() {
		return knowledge;
	}
	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public List<TitleOption> getOptions() {
		return options;
	}
	public void setOptions(List<TitleOption> options) {
		this.options = options;
	}
}
