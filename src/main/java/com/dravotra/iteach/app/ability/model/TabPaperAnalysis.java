/*
 * Holds one student's analysis of one paper: the overall score and section scores as floats, five
 * ability rates, a join time, class size and ranking, and question counts. Each field has a plain
 * getter and setter that store the value unchanged, with no range or consistency checks between
 * fields.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.Date;

public class TabPaperAnalysis implements Serializable {

	private int id;
	private int studentId; // 学生编号
	private int paperId; // 试卷编号
	private String paperName; // 试卷名称
	/**
	 * Scores and rates are float, so fractional marks such as 87.5 are kept, while at about seven
	 * significant digits a value like 0.1 is stored only approximately.
	 */
	private float paperScore; // 试卷总分
	private float readingScore; // 阅读成绩
	private float mathScore; // 数学成绩
	private float essayScore; // 作文成绩
	/**
	 * Nothing here computes the rates; they come from whoever calls the setters, and no range such
	 * as 0 to 1 or 0 to 100 is enforced.
	 */
	private float tonguesAbilityRate;// 语言能力-比率
	private float readAbilityRate; // 阅读能力-比率
	private float logicalAbilityRate; // 逻辑能力-比率
	private float computAbilityRate; // 计算能力-比率
	private float academicAbilityRate; // 学术能力-比率
	/**
	 * Date is mutable and is stored and returned by reference, so a caller that keeps and later
	 * changes the Date it passed in also changes this record.
	 */
	private Date joinTime; // 加入时间
	private int studentCount;// 学生数量
	/**
	 * ranking and studentCount are separate; an unset ranking reads 0, and no check keeps it
	 * within 1 to studentCount.
	 */
	private int ranking; // 试卷分数排名
	private int totalQuestionCount;// 冲刺试卷总共题目数量
	/**
	 * correctQuestionCount is not checked against totalQuestionCount, and both are ints, so
	 * integer division of 7 by 10 gives 0 rather than 0.7.
	 */
	private int correctQuestionCount; // 答对的题目数量

	public int getCorrectQuestionCount() {
		return correctQuestionCount;
	}

	public void setCorrectQuestionCount(int correctQuestionCount) {
		this.correctQuestionCount = correctQuestionCount;
	}

	public int getTotalQuestionCount() {
		return totalQuestionCount;
	}

	public void setTotalQuestionCount(int totalQuestionCount) {
		this.totalQuestionCount = totalQuestionCount;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(int studentCount) {
		this.studentCount = studentCount;
	}

	public Date getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(Date joinTime) {
		this.joinTime = joinTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public float getPaperScore() {
		return paperScore;
	}

	public void setPaperScore(float paperScore) {
		this.paperScore = paperScore;
	}

	public float getReadingScore() {
		return readingScore;
	}

	public void setReadingScore(float readingScore) {
		this.readingScore = readingScore;
	}

	public float getMathScore() {
		return mathScore;
	}

	public void setMathScore(float mathScore) {
		this.mathScore = mathScore;
	}

	public float getEssayScore() {
		return essayScore;
	}

	public void setEssayScore(float essayScore) {
		this.essayScore = essayScore;
	}

	public float getTonguesAbilityRate() {
		return tonguesAbilityRate;
	}

	public void setTonguesAbilityRate(float tonguesAbilityRate) {
		this.tonguesAbilityRate = tonguesAbilityRate;
	}

	public float getReadAbilityRate() {
		return readAbilityRate;
	}

	public void setReadAbilityRate(float readAbilityRate) {
		this.readAbilityRate = readAbilityRate;
	}

	public float getLogicalAbilityRate() {
		return logicalAbilityRate;
	}

	public void setLogicalAbilityRate(float logicalAbilityRate) {
		this.logicalAbilityRate = logicalAbilityRate;
	}

	public float getComputAbilityRate() {
		return computAbilityRate;
	}

	public void setComputAbilityRate(float computAbilityRate) {
		this.computAbilityRate = computAbilityRate;
	}

	public float getAcademicAbilityRate() {
		return academicAbilityRate;
	}

	public void setAcademicAbilityRate(float academicAbilityRate) {
		this.academicAbilityRate = academicAbilityRate;
	}

}
