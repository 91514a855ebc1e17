/*
 * Holds one record of the free_chapter_bean table: a book id, a chapter count and a new-user flag.
 * Each is kept in a protected field that its annotated getter returns and its setter overwrites
 * without checks.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "free_chapter_bean")
public class FreeChapterBean {
    /**
     * The fields start at Java defaults, false and 0, until set.
     */
    protected boolean newUser;
    protected int bookId;
    protected int chapterCount;

    @GetMethodKey(name = "bookId")
    public int getBookId() {
        return bookId;
    }

    @GetMethodKey(name = "chapterCount")
    public int getChapterCount() {
        return chapterCount;
    }

    @GetMethodKey(name = "newUser")
    public boolean isNewUser() {
        return newUser;
    }

    @MethodKey(name = "bookId")
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    @MethodKey(name = "chapterCount")
    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    @MethodKey(name = "newUser")
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
