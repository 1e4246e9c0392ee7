/*
 * Serializable pair of an int id and a name, with plain accessors and no validation.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * A menu item: its id and its name.
 */
public class GeneralModel implements Serializable {

	private int id;
	private String name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
