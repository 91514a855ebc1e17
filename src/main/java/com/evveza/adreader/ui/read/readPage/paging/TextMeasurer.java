/*
 * Measures reading-page text with three paints: main, width and digit. refreshMetrics must run
 * after construction and after any paint change. Until it runs, the cached heights and widths of
 * "汉" and "1" stay 0, and the per-character width cache may hold stale widths. measureStringWidth
 * adds up per-character widths from getCachedWidth, which measures with the main paint and
 * remembers each result.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读页：正文文字的一些尺寸计算
 *
 */

public class TextMeasurer {
	private Paint mainPaint;
	private Paint widthPaint;//测量宽度的画笔
	private Paint digitPaint;
	private float hanHeight;//“汉”高度
	private float hanWidth;//“汉”宽度
	private float digitHeight;//数字“1”高度
	private float titleHanHeight;
	private float footerHanHeight;

	/**
	 * Keyed by the measured string, which measureStringWidth always passes as a single char;
	 * cleared by refreshMetrics.
	 */
	private Map<String, WidthEntry> widthCache = new HashMap<String, WidthEntry>();

	private class WidthEntry{
		String text;
		float width;

		public WidthEntry(String text, float width) {
			this.text = text;
			this.width = width;
		}
	}

	/**
	 * Bounds cover only the first character, from index 0 to 1.
	 */
	private Rect measureBounds(Paint paint, String str) {
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, 1, rect);
		return rect;
	}

	/**
	 * The one-slot array means only the first character's advance is returned.
	 */
	private float measureTextWidth(Paint paint, String str) {
		float[] widths = new float[1];
		paint.getTextWidths(str, widths);
		return widths[0];
	}

	public float getCachedWidth(String word) {
		WidthEntry widthEntry = widthCache.get(word);
		if (widthEntry != null) {
			return widthEntry.width;
		}
		float width = measureTextWidth(mainPaint, word);
		widthEntry = new WidthEntry(word, width);
		widthCache.put(word, widthEntry);
		return width;
	}

	public Paint getPaint(){
		return mainPaint;
	}

	public float getDigitHeight(){
		return digitHeight;
	}

	public float getFooterHanHeight(){
		return footerHanHeight;

	}

	public float getTitleHanHeight(){
		return titleHanHeight;
	}

	public Paint getWidthPaint(){
		return  widthPaint;
	}

	/**
	 * Uses the width paint and bypasses the cache, so it reflects paint changes without a refresh.
	 */
	public float measureWidth(String word) {
		float[] widths = new float[1];
		widthPaint.getTextWidths(word, widths);
		return widths[0];
	}

	public float getHanHeight() {
		return hanHeight;
	}

	public float getHanWidth() {
		return hanWidth;
	}


	TextMeasurer(Paint mainPaint, Paint widthPaint, Paint digitPaint) {
		this.mainPaint = mainPaint;
		this.widthPaint = widthPaint;
		this.digitPaint = digitPaint;
	}

	public void refreshMetrics() {
		widthCache.clear();
		hanHeight = measureBounds(mainPaint, "汉").height();
		hanWidth = measureTextWidth(mainPaint, "汉");
		titleHanHeight = measureBounds(widthPaint, "汉").height();
		digitHeight = measureBounds(digitPaint, "1").height();
		footerHanHeight = measureBounds(digitPaint, "汉").height();
	}

	public void setTextColor(int color) {
		mainPaint.setColor(color);
		widthPaint.setColor(color);
	}

	/**
	 * Width is the sum of single-char widths; for example, "ab" gives width(a) + width(b), each
	 * cached after its first lookup.
	 */
	public float measureStringWidth(String text) {
		float width = 0;
		int size = text.length();
		for (int i = 0; i < size; ) {
			int next = i + 1;
			String word = text.substring(i, next);
			width += getCachedWidth(word);
			i = next;
		}
		return width;
	}

	public float getLineHeight() {
		return hanHeight;
	}

	public float getTitleLineHeight() {
		// titleHanHeight holds the "汉" bounds in the title paint.
		return titleHanHeight;
	}

	public float getCharWidth() {
		return hanWidth;
	}

	public float measureChar(String word) {
		return getCachedWidth(word);
	}

	public float measureLine(String text) {
		return measureStringWidth(text);
	}

	public void refresh() {
		refreshMetrics();
	}

	public float getFooterTextOffset() {
		// footerHanHeight holds the "汉" bounds in the footer paint, which draws the header title.
		return footerHanHeight;
	}

	public float getFooterTextHeight() {
		return digitHeight;
	}
}
