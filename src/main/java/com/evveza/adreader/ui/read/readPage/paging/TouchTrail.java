package com.evveza.adreader.ui.read.readPage.paging;

/**
 * 阅读页：记录触屏点的变化信息
 */
public class TouchTrail {
	public String name;
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	public int type;
	private boolean moved;
	private boolean longPress;

	public String describeCoords() {
		return "  startX -- " + startX + " -- startY -- " + startY + " -- endX -- " + endX + " -- endY -- " + endY;
	}

	/**
	 * moved and longPress are fixed at construction. Only the coordinates are public and mutable.
	 */
	TouchTrail(String name, int type, boolean moved, boolean longPress) {
		this.name = name;
		this.type = type;
		this.moved = moved;
		this.longPress = longPress;
	}

	boolean isMoved() {
		return moved;
	}

	boolean isLongPress() {
		return longPress;
	}
}
