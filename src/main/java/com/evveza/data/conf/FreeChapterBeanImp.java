/*
 * Adapts the FreeChapterBean entity, whose three fields live in its superclass, to the store table
 * "free_chapter_bean", with one key per field name. The setters update the field and write that
 * key immediately, and saveByObj copies a whole entity through them. loadMulti reads each key
 * back, using the current field as the fallback argument, and saveMulti writes all three together.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiClassData;
import com.gallatec.multi.Interface.IMultiData;

public final class FreeChapterBeanImp extends FreeChapterBean implements IMultiData, IMultiClassData<FreeChapterBean> {
    /**
     * Fixed starting values (false, 0, 0) for the inherited fields; loadMulti passes them as
     * fallbacks on a first load.
     */
    public FreeChapterBeanImp() {
        super.newUser = false;
        super.chapterCount = 0;
        super.bookId = 0;
    }

    @Override
    public int getBookId() {
        return super.bookId;
    }

    @Override
    public int getChapterCount() {
        return super.chapterCount;
    }

    @Override
    public boolean isNewUser() {
        return super.newUser;
    }

    @Override
    public void setBookId(int bookId) {
        super.bookId = bookId;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("free_chapter_bean", "bookId", super.bookId);
    }

    @Override
    public void setChapterCount(int chapterCount) {
        super.chapterCount = chapterCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("free_chapter_bean", "chapterCount", super.chapterCount);
    }

    @Override
    public void setNewUser(boolean newUser) {
        super.newUser = newUser;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("free_chapter_bean", "newUser", super.newUser);
    }

    @Override
    public void saveByObj(FreeChapterBean entity) {
        this.setNewUser(entity.isNewUser());
        this.setChapterCount(entity.getChapterCount());
        this.setBookId(entity.getBookId());
    }

    @Override
    public void loadMulti(boolean clear) {
        super.newUser = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("free_chapter_bean", "newUser", super.newUser);
        super.chapterCount = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("free_chapter_bean", "chapterCount", super.chapterCount);
        super.bookId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("free_chapter_bean", "bookId", super.bookId);
    }

    @Override
    public void saveMulti() {
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("free_chapter_bean", "newUser", super.newUser);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("free_chapter_bean", "chapterCount", super.chapterCount);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("free_chapter_bean", "bookId", super.bookId);
    }

    @Override
    public String tableName() {
        return "free_chapter_bean";
    }

    @Override
    public String toString() {
        return com.gallatec.multi.JsonHelper.gson.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return false;
    }
}
