/*
 * A string map holding the given chapter's id under "chapterId", filled at construction.
 */
package com.evveza.adreader.ui.read.readPage.paging

class SpeechPayingDialogShowSuperUnlockViewBiDataClosure(chapter: ChapterText): HashMap<String, String>() {
    init {
        put("chapterId", "" + chapter.chapterId)
    }
}
