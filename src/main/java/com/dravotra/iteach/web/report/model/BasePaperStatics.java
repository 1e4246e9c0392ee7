package com.dravotra.iteach.web.report.model;

import java.io.Serializable;

/**
 * 试卷统计
 */
public class BasePaperStatics implements Serializable {

	private static final long serialVersionUID = 15414214667487L;
}
