/*
 * Wraps a module's JDOM element and finds its config items and array items by the text of their
 * Name child. Lookups scan the children on every call. Getters build fresh Item or ArrayItem
 * wrappers over the live elements, so edits made through them, and the remove methods, change the
 * document itself. Missing names give null, or an empty array for value lists.
 */
package com.dravotra.iteach.common.config;

import java.io.Serializable;
import java.util.List;

import org.jdom.Element;

/**
 * 以ModuleConfig为根节点的模块配置,模块名为Name属性
 */
public class ModuleConfig implements Serializable {

	private static final long serialVersionUID = -6062263539416128386L;

	private Element element;

	public ModuleConfig(Element element) {
		this.element = element;
	}

	public String getModuleName() {
		return this.element.getAttributeValue(ConfigConstant.NAME);
	}

	public Element getElement() {
		return this.element;
	}

	/**
	 * Returns the first child of the given type whose Name text equals name; a child without a
	 * Name child is skipped, and a null name never matches.
	 */
	private Element findChild(String type, String name) {
		List<?> list = this.element.getChildren(type);
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			if (e.getChildText(ConfigConstant.NAME) != null && e.getChildText(ConfigConstant.NAME).equals(name)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * @return 名为name的配置项,没有时为null
	 */
	public Item getItem(String name) {
		Element e = findChild(ConfigConstant.CONFIG_ITEM, name);
		// Builds a new wrapper on each call, sharing the element, so two calls give different
		// objects for the same item.
		return e == null ? null : new Item(e);
	}

	/**
	 * @return 名为name的数组配置项,没有时为null
	 */
	public ArrayItem getArrayItem(String name) {
		Element e = findChild(ConfigConstant.ARRAY_CONFIG_ITEM, name);
		return e == null ? null : new ArrayItem(e);
	}

	public Item[] getItems() {
		List<?> list = this.element.getChildren(ConfigConstant.CONFIG_ITEM);
		Item[] items = new Item[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new Item((Element) list.get(i));
		}
		return items;
	}

	public ArrayItem[] getArrayItems() {
		List<?> list = this.element.getChildren(ConfigConstant.ARRAY_CONFIG_ITEM);
		ArrayItem[] items = new ArrayItem[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new ArrayItem((Element) list.get(i));
		}
		return items;
	}

	public void removeItem(String name) {
		Element e = findChild(ConfigConstant.CONFIG_ITEM, name);
		if (e != null) {
			// Only the first match is removed; a second item with the same name stays.
			this.element.removeContent(e);
		}
	}

	public void removeArrayItem(String name) {
		Element e = findChild(ConfigConstant.ARRAY_CONFIG_ITEM, name);
		if (e != null) {
			this.element.removeContent(e);
		}
	}

	/**
	 * @return 配置项的值,没有该项时为null
	 */
	public String getItemValue(String name) {
		Item item = getItem(name);
		return item == null ? null : item.getValue();
	}

	public String getItemDescription(String name) {
		Item item = getItem(name);
		return item == null ? null : item.getDescription();
	}

	public String getArrayItemDescription(String name) {
		ArrayItem item = getArrayItem(name);
		return item == null ? null : item.getDescription();
	}

	/**
	 * @return 数组配置项的值,没有该项时为空数组
	 */
	public String[] getItemValueList(String name) {
		ArrayItem item = getArrayItem(name);
		return item == null ? new String[0] : item.getValueList();
	}

	public String toString() {
		return "ModuleConfig[" + getModuleName() + "]";
	}
}
