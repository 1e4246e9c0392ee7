/*
 * Wraps a UserPointRelateInfo with a list of PointUserSignInfo entries into one serializable
 * result; both are held by reference and read as null until set.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

public class UserPointResultBean implements Serializable{

	private UserPointRelateInfo relate; 
	private List<PointUserSignInfo> signList;
	
	public UserPointRelateInfo getRelate() {
		return relate;
	}
	public void setRelate(UserPointRelateInfo relate) {
		this.relate = relate;
	}
	public List<PointUserSignInfo> getSignList() {
		return signList;
	}
	public void setSignList(List<PointUserSignInfo> signList) {
		this.signList = signList;
	}

}
