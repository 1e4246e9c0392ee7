/*
 * The class has getters but no setters and no constructor that takes values, so its fields can
 * only be filled by code that writes them without setters. A plain new FrequentlyQuestion() keeps
 * id 0 and null strings.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A common question and its answer (ALLFREQUENTLYQUESTIONINFOS, FREQUENTLYQUESTIONINFOBYID).
 */
public class FrequentlyQuestion implements Serializable {

	private int id;
	private String question;
	private String answer;

	public int getId() {
		return id;
	}
	public String getQuestion() {
		return question;
	}
	public String getAnswer() {
		return answer;
	}
}
