/*
 * Wraps a JDOM element that holds a named, described list of values, each stored as a child
 * ArrayValue element in insertion order. Reads and writes go straight to the element, so changes
 * show in the document it belongs to.
 */
package com.dravotra.iteach.common.config;

import java.io.Serializable;
import java.util.List;

import org.jdom.Element;

/**
 * 以ArrayConfigItem为根节点的数据类,每个值为一个ArrayValue
 */
public class ArrayItem extends AbstractItem implements Serializable {

	private static final long serialVersionUID = 3482925061740233512L;

	/** 页面显示用的值串 */
	private String sb;

	public ArrayItem(Element element) {
		this.element = element;
	}

	public ArrayItem(String name, String description) {
		this.element = new Element(ConfigConstant.ARRAY_CONFIG_ITEM);
		setName(name);
		setDescription(description);
	}

	/**
	 * 添加一个值
	 * @param value 值
	 */
	public void addValue(String value) {
		// Appends after the existing values, so getValueList returns them in the order added.
		this.element.addContent(new Element(ConfigConstant.ARRAY_VALUE).setText(value));
	}

	/**
	 * @return 所有的值
	 */
	public String[] getValueList() {
		List<?> list = this.element.getChildren(ConfigConstant.ARRAY_VALUE);
		String[] values = new String[list.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Element) list.get(i)).getText();
		}
		return values;
	}

	/**
	 * 修改描述和所有的值,不修改名称
	 * @param aItem 修改后的内容
	 */
	public void modify(ArrayItem aItem) {
		this.setDescription(aItem.getDescription());
		// Old values are removed before the new ones are added, so the result is exactly aItem's
		// values, not a merge.
		this.element.removeChildren(ConfigConstant.ARRAY_VALUE);
		String[] values = aItem.getValueList();
		for (int i = 0; i < values.length; i++) {
			addValue(values[i]);
		}
	}

	public String getSb() {
		return sb;
	}

	public void setSb(String sb) {
		// sb lives only in this object, not in the element, so it is not saved with the
		// configuration.
		this.sb = sb;
	}
}
