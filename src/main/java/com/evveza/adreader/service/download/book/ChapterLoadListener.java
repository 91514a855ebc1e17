package com.evveza.adreader.service.download.book;

/**
 * Lets a batch chapter download report each stored chapter and ask whether to go on. The state
 * codes: 0 go on, 3 skip this chapter, any other value stops the batch with that reason.
 */
public interface ChapterLoadListener {

    void onChapterDownloaded(int bookId, int chapterId);

    int onChapterFetch(int bookId, int chapterId);

    int onChapterCheck(int chapterId);
}
