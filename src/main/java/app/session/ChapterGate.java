/*
 * Gates free chapters for new users using one shared FreeChapterBean. The bean is fetched from
 * ConfigProvider on the first getInstance() call and then mutated in place, so callers must go
 * through getInstance().
 */
package app.session;

import com.evveza.data.conf.FreeChapterBean;

public class ChapterGate {

    private static final ChapterGate INSTANCE = new ChapterGate();
    private FreeChapterBean config;

    public static ChapterGate getInstance() {
        if (INSTANCE.config == null) {
            INSTANCE.config = com.gallatec.multi.ConfigProvider.INSTANCE.get(FreeChapterBean.class);
        }
        return INSTANCE;
    }

    public boolean canReadChapter(int bookId, int index) {
        if (!config.isNewUser()) {
            return false;
        }
        if (bookId != config.getBookId()) {
            return false;
        }

        // The bound is inclusive: with a chapter count of 3, index 3 passes and 4 fails.
        return index <= config.getChapterCount();
    }

    public boolean claimBook(int bookId, int chapterCount) {
        if (!config.isNewUser()) {
            return false;
        }
        int configBook = config.getBookId();
        // A non-positive configured id means no book is bound yet, so any book can claim it; the
        // bound book may claim again to update its count.
        if (configBook > 0 && configBook != bookId) {
            return false;
        }
        config.setChapterCount(chapterCount);
        config.setBookId(bookId);
        return true;
    }

    public void setNewUser(boolean newUser) {
        config.setNewUser(newUser);
    }
}
