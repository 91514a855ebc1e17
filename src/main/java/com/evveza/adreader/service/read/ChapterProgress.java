/*
 * Keeps a book's unlocked chapter ranges, read from the database as SuperUnlockRange rows, and
 * answers whether a chapter falls inside one. unlockChapters either extends a touching range,
 * updating both the stored row and the in-memory object, or inserts a new row and reloads the
 * list.
 */
package com.evveza.adreader.service.read;

import com.evveza.adreader.model.SuperUnlockRange;
import com.evveza.adreader.service.db.EvveZaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ChapterProgress {

    int bookId;

    List<SuperUnlockRange> ranges;

    public ChapterProgress(int bookId){

        this.bookId = bookId;
        this.ranges = new ArrayList<>();

        loadRanges(bookId);
    }

    private void loadRanges(int bookId) {
        String where = "bookId=?";
        String[] whereParams = { bookId +"" };
        EvveZaDbHelper.getInstance(null).queryWhere(
                ranges,SuperUnlockRange.class,
                where,whereParams,"startChapterId");

    }

    /**
     * Ranges are half-open: the start chapter counts as unlocked, the end chapter does not.
     */
    public boolean isChapterUnlocked(int chapterId){

        for(SuperUnlockRange r : ranges) {
            if(chapterId >= r.getStartChapterId()
                    && chapterId < r.getEndChapterId())
                return true;
        }
        return false;
    }

    /**
     * Example: with [5,8) stored, startId 3 and count 4 count chapters 3, 4, 8 and 9 as locked, so
     * end is 10. Since neither 3 nor 10 lies in [5,8], [3,10) is stored as a new row.
     */
    public synchronized void unlockChapters(int startId, int count){

        // 向后跳过已解锁的章节, 直到累计count个未解锁章节, 作为解锁区间的结尾
        int end = startId;
        int cnt = 0;
        while(cnt < count){
            if(!isChapterUnlocked(end))
                cnt++;
            end++;
        }

        // Containment here includes the end, so a range ending exactly at startId is extended. For
        // example, [1,3) with startId 3 and count 2 widens to [1,5) with no new row.
        SuperUnlockRange precedingRange = null, betweenRange = null;
        for(SuperUnlockRange r : ranges){
            if(startId>= r.getStartChapterId()&& startId <= r.getEndChapterId()){
                precedingRange = r;
            }
            if(end>= r.getStartChapterId()&& end <= r.getEndChapterId()){
                betweenRange = r;
            }
        }

        boolean adjustEnd = false, adjustStart = false;
        if(precedingRange != null && end > precedingRange.getEndChapterId()) {
            precedingRange.setEndChapterId(end);
            EvveZaDbHelper.getInstance(null).updateEntity(precedingRange);
            adjustEnd = true;
        }

        if(betweenRange != null && startId < betweenRange.getStartChapterId()){
            betweenRange.setStartChapterId(startId);
            EvveZaDbHelper.getInstance(null).updateEntity(betweenRange);
            adjustStart = true;
        }

        // Only a new row triggers a reload; the edits above change the listed objects directly.
        if(!adjustEnd && !adjustStart){
            SuperUnlockRange range = new SuperUnlockRange(bookId, startId, end);
            EvveZaDbHelper.getInstance(null).insertEntity(range);
            ranges.clear();
            loadRanges(bookId);
        }

    }

}
