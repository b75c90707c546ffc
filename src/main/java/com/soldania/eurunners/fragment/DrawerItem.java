package com.soldania.eurunners.fragment;

/**
 * One drawer row: the screen code it opens (also used as the row's view id) and its icon.
 */
public class DrawerItem {
	private int id;
	private int iconId;

	public DrawerItem(int id, int iconId) {
		this.id = id;
		this.iconId = iconId;
	}

	public int getId() {
		return id;
	}

	public int getIconId() {
		return iconId;
	}
}
