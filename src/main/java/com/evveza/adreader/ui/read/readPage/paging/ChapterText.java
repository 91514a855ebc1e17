/*
 * Holds one chapter's text, title, neighbour ids and optional pay info. loadChapter fills these
 * either from the stored ChapterContent or from supplied pay info, normalising the text and title.
 * For a locked chapter under super unlock, it builds pay info itself and truncates the text.
 * Neighbour ids are kept as strings that may hold a first-page or last-page marker; the getters
 * turn these into ints, with 0 meaning there is no neighbour. updateNextChapterId writes a newer
 * next id back to storage.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.event.CountEvent;
import com.evveza.adreader.service.read.ChapterProgress;
import com.evveza.adreader.ui.read.readPage.paying.UnlockChapterCfgBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读页：章节文本
 */
public class ChapterText {
	private static final String TAG = "TxtChapter";

	/**
	 * Taken from stored content, or forced true whenever pay info supplies the chapter.
	 */
	private boolean vip;
	/**
	 * Raw string ids that may equal FIRST_PAGE_MARK or LAST_PAGE_MARK instead of a number.
	 */
	private String preChapterId;
	private String nextChapterId;
	private boolean fillAd;

	private String title;
	private String content;
	private int adHeight;
	private int bookId;
	private int chapterId;
	private DLChapterPayInfo payInfo;

	public UnlockChapterCfgBean payingListener;

	private static final String FIRST_PAGE_MARK = "firstpage";
	private static final String LAST_PAGE_MARK = "lastpage";

	private boolean isContentEmpty() {
		return content == null || TextUtils.isEmpty(content);
	}

	private String normalizeText(String text) {
		if (text == null) {
			return "";
		}
		String result = text.replaceAll("　+", " ").replaceAll(" +", " ");
		result = result.replaceAll("\r\n", "\n").replaceAll("\n+", "\n").replaceAll("\n ", "\n");
		if (result.startsWith(" ")) {
			result = result.substring(1);
		}
		if (result.startsWith("\n")) {
			result = result.substring(1);
		}
		if (result.endsWith("\n")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * Joins a multi-line title into a single line by dropping CRLF and LF.
	 */
	private String removeLineBreaks(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("\r\n", "").replace("\n", "");
	}

	public int getBookId() {
		return bookId;
	}

	public int getChapterId() {
		return chapterId;
	}

	public String getTrimmedTitle() {
		if (TextUtils.isEmpty(title)) {
			return "";
		}
		// Collapses runs of spaces but does not trim the ends.
		return title.replaceAll(" +", " ");
	}

	public String getContent() {
		return content;
	}

	public int getAdHeight() {
		return adHeight;
	}

	public DLChapterPayInfo getPayInfo() {
		return payInfo;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasFillAd() {
		return fillAd;
	}

	public boolean isFirstPage() {
		// True only when the previous id is the first-page marker.
		if (TextUtils.isEmpty(preChapterId)) {
			return false;
		} else if (FIRST_PAGE_MARK.equals(preChapterId)) {
			return true;
		}
		return false;
	}

	boolean hasPayInfo() {
		return payInfo != null;
	}

	public boolean isVip() {
		return vip;
	}

	public int getContentLength() {
		if (isContentEmpty()) {
			return 0;
		}
		return content.length();
	}

	/**
	 * Returns whether content is non-empty after loading. When payInfo is null and nothing is
	 * stored, the text fields keep whatever an earlier call set.
	 */
	public boolean loadChapter(Context context, int bookId, int chapterId,
                               DLChapterPayInfo payInfo, SuperUnlockCfg cfg, ChapterProgress barProgress ) {
		this.bookId = bookId;
        this.chapterId = chapterId;
		this.setPayInfo(payInfo);
		if (payInfo == null) {
			ChapterContent content = ChapterDao.getChapterContent(context, bookId, chapterId);
			if (content != null) {
                this.content = normalizeText(content.getContent());
                this.title = removeLineBreaks(content.getTitle());
                this.preChapterId = content.getPreviousChapterId();
                this.nextChapterId = content.getNextChapterId();
                this.vip = content.isVip();

                // 超级解锁：非VIP用户遇到未解锁的加锁章节时，生成付费信息
                if (cfg != null && cfg.enableSuperUnlock()) {
                    // Super unlock applies only when barProgress is given, the user's VIP is not
                    // active, the chapter is locked (1) and the progress does not record it as
                    // unlocked.
                    if (barProgress != null && !AppPrefs.isVipActive() && content.getIsLocked() == 1 && !barProgress.isChapterUnlocked(chapterId)) {
                        // build pay info
                        DLChapterPayInfo info = new DLChapterPayInfo();

                        info.setChapterId(chapterId);
                        info.setTitle(this.title);
                        // Cuts the text to at most 100 characters and stores the cut in both
                        // this.content and the pay info. For example, a 2500-character chapter
                        // keeps 100.
                        String content_local = this.content.substring(0, Math.min(100, this.content.length()));
                        info.setContent(this.content = content_local);
                        info.setUnlockPer(cfg.getChapterNum());
                        info.setIsOpenVideo(1);
                        info.setPreChapterId(this.preChapterId);
                        info.setNextChapterId(this.nextChapterId);

                        info.setIsSuperUnlock(1);
                        // set locked flag
                        info.setIsLocked(1);
                        this.setPayInfo(info);
                    }
                }
			}
		} else {
            // Supplied pay info replaces any stored text.
            this.content = normalizeText(payInfo.getContent());
            this.title = removeLineBreaks(payInfo.getTitle());
            this.preChapterId = payInfo.getPreChapterId();
            this.nextChapterId = payInfo.getNextChapterId();
            this.vip = true;
		}
        return !this.isContentEmpty();
	}

	public int getNextChapterId() {
		if (TextUtils.isEmpty(nextChapterId)) {
			return 0;
		} else if (LAST_PAGE_MARK.equals(nextChapterId)) {
			return 0;
		}
		// Any id that is neither empty nor the marker must be numeric, or Integer.parseInt throws
		// NumberFormatException.
		return Integer.parseInt(nextChapterId);
	}

	public int getPreChapterId() {
		if (TextUtils.isEmpty(preChapterId)) {
			return 0;
		} else if (FIRST_PAGE_MARK.equals(preChapterId)) {
			return 0;
		}
		return Integer.parseInt(preChapterId);
	}

	/**
	 * Caches a newer next-chapter id, persists it into the stored chapter, and posts a CountEvent.
	 * Only positive ids are stored. When no stored chapter exists, nothing is persisted.
	 */
	public int updateNextChapterId(Context context, String nextChapterId) {
		if (TextUtils.isEmpty(nextChapterId)) {
			return 0;
		} else if (LAST_PAGE_MARK.equals(nextChapterId)) {
			return 0;
		}
		int nextId = Integer.parseInt(nextChapterId);
		// Zero or negative ids are returned without caching, storing or posting an event.
		if (nextId > 0) {
			this.nextChapterId = nextChapterId;
			ChapterContent content = ChapterDao.getChapterContent(context, bookId, chapterId);
			if (content != null) {
				content.setNextChapterId(nextChapterId);
				ChapterDao.saveChapterContent(context, bookId, chapterId, content);
			}
			// Posted even when no stored content was found to update.
			EventBus.getDefault().post(new CountEvent(chapterId));
		}
		return nextId;
	}

	public void setFillAd(boolean flag) {
		this.fillAd = flag;
	}

	public void setAdHeight(int adHeight) {
		this.adHeight = adHeight;
	}


	public void setPayInfo(DLChapterPayInfo payInfo) {
		this.payInfo = payInfo;
	}
}
