/*
 * Records a text fragment with its offset, its start and end coordinates and whether it begins or
 * ends a paragraph; describeCoords formats the coordinates into a single line for logging.
 */
package com.evveza.adreader.ui.read.readPage.paging;

/**
 * 阅读页：记录触屏点的变化信息
 */
public class TouchTrail {
	public String text;
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	public int offset;
	private boolean paragraphStart;
	private boolean paragraphEnd;

	public String describeCoords() {
		return "  startX -- " + startX + " -- startY -- " + startY + " -- endX -- " + endX + " -- endY -- " + endY;
	}

	/**
	 * paragraphStart and paragraphEnd are fixed at construction. Only the coordinates are public and mutable.
	 */
	TouchTrail(String text, int offset, boolean paragraphStart, boolean paragraphEnd) {
		this.text = text;
		this.offset = offset;
		this.paragraphStart = paragraphStart;
		this.paragraphEnd = paragraphEnd;
	}

	boolean isParagraphStart() {
		return paragraphStart;
	}

	boolean isParagraphEnd() {
		return paragraphEnd;
	}
}
