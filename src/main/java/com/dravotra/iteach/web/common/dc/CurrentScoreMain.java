package com.dravotra.iteach.web.common.dc;

import java.io.Serializable;

/**
 * 每个月考试分数统计(近6个月)
 * 
 */
public class CurrentScoreMain implements Serializable {

	/*学生id*/
	private int studentId;
	
	/*考试次数*/
	private int testNum;
	
	/*总分数*/
	private int scoreNum;
	
	/*数学分数*/
	private int mathNum;

	/*阅读分数*/
	private int readNum;

	/*写作分数*/
	private int essayNum;
	
	/*年月格式*/
	private String formatDate;



	/**
	 * @return the studentId
	 */
	public int getStudentId() {
		return studentId;
	}

	/**
	 * @param studentId the studentId to set
	 */
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	/**
	 * @return the testNum
	 */
	public int getTestNum() {
		return testNum;
	}

	/**
	 * @param testNum the testNum to set
	 */
	public void setTestNum(int testNum) {
		this.testNum = testNum;
	}

	/**
	 * @return the scoreNum
	 */
	public int getScoreNum() {
		return scoreNum;
	}

	/**
	 * @param scoreNum the scoreNum to set
	 */
	public void setScoreNum(int scoreNum) {
		this.scoreNum = scoreNum;
	}

	/**
	 * @return the mathNum
	 */
	public int getMathNum() {
		return mathNum;
	}

	/**
	 * @param mathNum the mathNum to set
	 */
	public void setMathNum(int mathNum) {
		this.mathNum = mathNum;
	}

	/**
	 * @return the readNum
	 */
	public int getReadNum() {
		return readNum;
	}

	/**
	 * @param readNum the readNum to set
	 */
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	/**
	 * @return the essayNum
	 */
	public int getEssayNum() {
		return essayNum;
	}

	/**
	 * @param essayNum the essayNum to set
	 */
	public void setEssayNum(int essayNum) {
		this.essayNum = essayNum;
	}

	/**
	 * @return the formatDate
	 */
	public String getFormatDate() {
		return formatDate;
	}

	/**
	 * @param formatDate the formatDate to set
	 */
	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}

}
