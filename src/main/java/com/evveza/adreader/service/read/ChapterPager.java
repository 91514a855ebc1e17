/*
 * Splits one chapter's text, loaded through ChapterDao, into pages for forward and backward
 * reading. startOffset marks where the current page begins, and cursor marks where it ends, which
 * is also where the next forward read starts; pageText holds the page itself. load must run first,
 * and the paging methods return false while the chapter is missing or empty. Forward pages take
 * 8192 characters, then run on to the next newline within 1024 more. They also absorb a final tail
 * of up to 1024 characters, so no tiny last page is left.
 */
package com.evveza.adreader.service.read;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.service.db.ChapterDao;

public class ChapterPager {

    private static final int PAGE_SIZE = 8*1024;
    private static final String FIRST_PAGE_ID = "firstpage";
    private static final String LAST_PAGE_ID = "lastpage";

    private ChapterContent content;

    private int bookId;
    private int chapterId;

    private int startOffset;

    private int cursor;

    private String pageText;

    public boolean load(Context context,int bookId ,int chapterId){
        this.content = ChapterDao.loadChapter(context, bookId, chapterId);
        this.startOffset = 0;
        this.cursor = 0;
        this.pageText = "";
        this.bookId = bookId;
        this.chapterId = chapterId;

        return ! isContentEmpty();
    }

    private boolean isContentEmpty() {
        return content == null || TextUtils.isEmpty(content.getContent());
    }

    /**
     * Stores index with no bounds check. The next readNextPage starts its page there and returns
     * false if index is at or past the end.
     */
    public boolean setCursor(int index) {
        if (isContentEmpty()) return false;
        this.cursor = index;
        return true;
    }

    public boolean readNextPage() {
        if (isContentEmpty()) return false;

        if (this.cursor >= content.getContent().length())
            return false;

        this.startOffset = cursor;

        pageText = substringOfContent(this.startOffset,
                this.startOffset + PAGE_SIZE);
        this.cursor += pageText.length();

        // 成功加载完整的一页
        if (pageText.length() >= PAGE_SIZE
                && this.cursor != content.getContent().length()) {

            // 尽早的在换行符结束
            final int newlineIdx = content.getContent().indexOf("\n", this.cursor);
            // With a full page and text left, the page runs on through the first newline within
            // 1024 characters of cursor, or takes 1025 more characters when there is none. For
            // example, cursor 8192 and a newline at 8500 end the page at 8501, with the newline
            // included.
            int nextEndPos = this.cursor + 1024;
            if (newlineIdx >= 0 && newlineIdx <= this.cursor + 1024)
                nextEndPos = newlineIdx;

            nextEndPos += 1;
            final String tmp = substringOfContent(this.cursor, nextEndPos);
            this.cursor += tmp.length();
            pageText += tmp;


            // Example: 10000 characters with no newline give 8192 + 1025 = 9217, leaving 783,
            // which is appended so the single page ends at 10000.
            final int remain = content.getContent().length()- this.cursor;

            // 尾部不足的直接加到当前页
            if (remain > 0 && remain <= 1024) {
                final String tail = substringOfContent(this.cursor,
                        content.getContent().length());
                this.cursor += tail.length();
                pageText += tail;
            }

        }

        return true;
    }

    /**
     * Steps back from the current page's start, which becomes the new page's end. It aims about
     * 9216 characters earlier, at adv, and begins just after the first newline found before adv +
     * 1024, or at adv + 1024 if there is none. For example, start 20000 gives adv 10784, and a
     * newline at 11000 yields the page from 11001 to 20000.
     */
    public boolean readPreviousPage() {
        if (isContentEmpty()) return false;
        if (this.startOffset == 0)
            return false;

        final int adv = this.startOffset - 1024
                * 9;
        this.cursor = this.startOffset;

        // Within the first 9216 characters, the page reaches back to the chapter start.
        if (adv <= 0) {
            this.startOffset = 0;
            pageText = substringOfContent(0, this.cursor);
        } else {
            final int idx = content.getContent().indexOf("\n", adv);
            int start = adv + 1024;

            if (idx >= 0 && idx < adv + 1024) {
                start = idx + 1;// 向后移一个字符，跳过空白
            }

            // A computed start of 1024 or less is pulled back to 0.
            if (start > 1024)
                this.startOffset = start;
            else
                this.startOffset = 0;

            pageText = substringOfContent(this.startOffset, this.cursor);
        }

        // Resets cursor to the page's end, which equals the old start because substrings are
        // clamped.
        this.cursor = this.startOffset + pageText.length();

        return true;

    }

    /**
     * Clamps start to 0 and end to the text length, and returns an empty string for an empty or
     * inverted range, so callers may pass ends past the text. Content must be loaded.
     */
    private String substringOfContent(int start, int end) {
        if (start < 0)
            start = 0;
        if (end >= content.getContent().length()) {
            end = content.getContent().length();
        }
        if (start >= end) {
            return "";
        }
        return content.getContent().substring(start, end);
    }

    /**
     * Needs a loaded chapter. Collapses runs of spaces, so "Chapter   2" becomes "Chapter 2".
     */
    public String getChapterTitle() {
        final String t = content.getTitle();
        if (TextUtils.isEmpty(t))
            return "";
        return t.replaceAll(" +", " ");
    }

    /**
     * Ignores seekPosition's result and returns true whenever content is non-empty.
     */
    public boolean seekTo(int position) {
        if (isContentEmpty()) return false;
        seekPosition(position);
        return true;
    }

    public boolean isAtEnd() {
        if (isContentEmpty()) return false;
        return content.getContent().length() == cursor;
    }

    /**
     * True only when the previous id is the firstpage marker; an empty id or a numeric id gives
     * false.
     */
    public boolean isFirstChapter() {
        if (content == null)
            return false;
        if (TextUtils.isEmpty(content.getPreviousChapterId())) {
            return false;
        } else if (FIRST_PAGE_ID.equals(content.getPreviousChapterId())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isVip() {
        if (content == null) return false;
        return content.isVip();
    }

    public int getContentLength() {
        return isContentEmpty() ? 0 : content.getContent().length();
    }

    /**
     * Returns 0 when there is no chapter, the next id is empty, or it is the lastpage marker; any
     * other id is parsed as an int.
     */
    public int getNextChapterId(Context context) {
        if (content == null)
            return 0;
        if (TextUtils.isEmpty(content.getNextChapterId())) {
            return 0;
        } else if (LAST_PAGE_ID.equals(content.getNextChapterId())) {
            return 0;
        } else {
            return Integer.parseInt(content.getNextChapterId());
        }
    }

    public int getPreviousChapterId() {
        if (content == null)
            return 0;
        if (TextUtils.isEmpty(content.getPreviousChapterId())) {
            return 0;
        } else if (FIRST_PAGE_ID.equals(content.getPreviousChapterId())) {
            return 0;
        } else {
            return Integer.parseInt(content.getPreviousChapterId());
        }
    }

    /**
     * Replaces only the content: unlike load, it leaves the offsets, pageText and the stored ids
     * as they were.
     */
    public void reloadChapter(Context context,int bookId ,int chapterId) {
        this.content = ChapterDao.loadChapter(context, bookId, chapterId);
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    public String getPageText() {
        return pageText;
    }

    /**
     * A position at or past the end moves back one page size, and anything under 50 snaps to 0.
     * For example, with 20000 characters, 25000 becomes 11808 and 30 becomes 0; a chapter shorter
     * than 8192 always starts at 0.
     */
    public boolean seekPosition(int position) {
        if (isContentEmpty()) return false;
        this.cursor = position;
        if (this.cursor >= getContentLength()) {
            this.cursor = getContentLength()
                    - PAGE_SIZE;
        }
        if (this.cursor < 50)
            this.cursor = 0;

        return readNextPage();
    }



}
