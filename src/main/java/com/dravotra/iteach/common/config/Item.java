package com.dravotra.iteach.common.config;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 以ConfigItem为根节点的数据类
 */
public class Item extends AbstractItem implements Serializable {

	private static final long serialVersionUID = -1270818045758491816L;

	/**
	 * 构造函数,创建ConfigItem的根节点
	 */
	public Item() {
		this.element = new Element(ConfigConstant.CONFIG_ITEM);
	}
	
	/**
	 * 构造函数
	 * @param element
	 */
	public Item(Element element){
		this.element = element;
	}
	
	/**
	 * 构造函数
	 * @param name 项名称
	 */
	public Item(String name){
		this();
		// Name is added as a child element before Description. The two-argument constructor
		// depends on this order.
		this.element.addContent(new Element(ConfigConstant.NAME));
		this.element.getChild(ConfigConstant.NAME).setText(name);
	}
	
	/**
	 * 构造函数
	 * @param name 项名称
	 * @param description 项描述
	 */
	public Item(String name, String description){
		this(name);
		this.element.addContent(new Element(ConfigConstant.DESCRIPTION));
		this.element.getChild(ConfigConstant.DESCRIPTION).setText(description);
	}
	
	/**
	 * @return Returns the itemValue.
	 */
	public String getValue() {
		// Throws NullPointerException when no Value child exists, for example on an item built
		// without setValue.
		String value = this.element.getChild(ConfigConstant.VALUE).getText();
		if (value == null)
			value = "";
		return value;
	}

	/**
	 * @param value
	 *            The itemValue to set.
	 */
	public void setValue(String value) {
		this.addElement(ConfigConstant.VALUE,value);
	}

	/**
	 * 修改配置项的内容，包括描述、值，不修改名称
	 * @param item 修改后的内容
	 */
	public void modify(Item item){
		// The name is left unchanged. The incoming item must have Description and Value children,
		// or the getters throw.
		this.setDescription(item.getDescription());
		this.setValue(item.getValue());
	}
}
