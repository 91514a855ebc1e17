/*
 * Declares a single source for a book's chapter list.
 */
package com.evveza.adreader.ui.speech.chapter;

import com.evveza.adreader.bean.chapter.ChapterInfo;

import java.util.List;

public interface ChapterListProvider {
   List<ChapterInfo> getChapterList();
}
