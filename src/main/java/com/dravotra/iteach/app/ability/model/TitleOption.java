/*
 * ORM entity for one option of a question; unlike Question it does not extend DBBaseModel and
 * implements Serializable itself.
 */
package com.dravotra.iteach.app.ability.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * An option of a question, kept in the local table "option". Its id is the id of its question
 * (column questionId); the table's own _id is left to SQLite.
 */
@Table("option")
public class TitleOption implements Serializable {

	/**
	 * Mapped to column questionId, so every option of the same question carries the same id, and
	 * id alone does not tell options apart.
	 */
	@Column("questionId")
	private int id;
	private String answer;
	private String option;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
}
