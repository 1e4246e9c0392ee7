/*
 * Serializable type with no fields or methods besides its serial version id.
 */
package com.dravotra.iteach.web.exam.model;

import java.io.Serializable;

/**
 * 学生试卷(app_student_paper_index)
 */
public class AppStudentPaperIndex implements Serializable {

	private static final long serialVersionUID = 22328662782943L;
}
