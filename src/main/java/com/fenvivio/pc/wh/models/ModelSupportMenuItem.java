package com.fenvivio.pc.wh.models;

/**
 * One row of the support list: its text and its type (which decides the row's button).
 */
public class ModelSupportMenuItem {

	private String typeText;
	private int menuItemType;

	public String getTypeText() {
		return typeText;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}

	public int getMenuItemType() {
		return menuItemType;
	}

	public void setMenuItemType(int menuItemType) {
		this.menuItemType = menuItemType;
	}
}
