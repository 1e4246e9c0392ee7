package com.dravotra.iteach.common.config;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;

import org.jdom.CDATA;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * 配置项的抽象类
 *
 */
public abstract class AbstractItem implements Serializable {

	private static final long serialVersionUID = 407798282558040339L;
	protected Element element = null;
	
	/**
	 * 获取配置项的描述
	 * @return 项描述
	 */
	public String getDescription() {
		// Throws NullPointerException when the element has no Description child. The empty-string
		// fallback only covers text that is null.
		String desc = this.element.getChild(ConfigConstant.DESCRIPTION).getText();
		if (desc == null)
			desc = "";
		return desc;
	}

	/**
	 * 设置配置项的描述
	 * @param desc 项描述
	 */
	public void setDescription(String desc) {
		this.addElement(ConfigConstant.DESCRIPTION,desc);
	}
	
	/**
	 * 获取配置项的名称
	 * @return 项名称
	 */
	public String getName() {
		return this.element.getChild(ConfigConstant.NAME).getText();
	}

	/**
	 * 设置配置项的名称
	 * @param itemName 项名称
	 */
	public void setName(String itemName) {
		this.addElement(ConfigConstant.NAME,itemName);
	}
	
	/**
	 * 添加元素
	 * @param name 元素名
	 * @param value 元素内容
	 */
	protected void addElement(String name, String value) {

		// Removing the old child first keeps at most one child per name, so a setter overwrites
		// rather than appends. A null value fails at indexOf after the removal, so the old child
		// is already lost.
		this.element.removeChild(name);
		Element ele = new Element(name);
		
		//如果value包含有&,<,>,使用CDATA处理
		if (value.indexOf("&") != -1 
				|| value.indexOf("<") != -1 
				|| value.indexOf(">") != -1) {
			// Text containing &, < or > is stored as CDATA. For example, "a<b" is written as
			// <![CDATA[a<b]]> instead of a<b.
			CDATA cdata = new CDATA(value);
			ele.addContent(cdata);
		} else {
			ele.setText(value);
		}
		this.element.addContent(ele);
	}
	
	/**
	 * @param ele The element to set.
	 */
	public void setElement(Element ele) {
		this.element = ele;
	}
	
	/**
	 * @return Returns the element.
	 */
	protected Element getElement() {
		return this.element;
	}

	/**
	 * 获取项的XML描述
	 * @return XML串
	 */
	public String toString() {
		// If output fails, the stack trace is printed and an empty string is returned instead of
		// throwing.
		String xml = "";
		try {
			// 创建输出位置
			StringWriter sw = new StringWriter(1000);
			// 创建输出器
			XMLOutputter out = new XMLOutputter();
			out.output(this.element, sw);
			xml = sw.toString();

		} catch (IOException ex) {
			ex.printStackTrace();

		}
		return xml;

	}

}
