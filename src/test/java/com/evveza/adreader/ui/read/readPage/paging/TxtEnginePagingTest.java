package com.evveza.adreader.ui.read.readPage.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The paging engine's rules: line and page breaking, first and last page, the empty chapter. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TxtEnginePagingTest {

    private static final String TITLE = "第一章 雨夜";
    private static final String PUNCT = "，。！？；：";

    private Context context;
    private TxtEngine engine;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        engine = new TxtEngine(context);
        engine.setBaseFontPx(20);
        engine.setLineSpace(40);
        engine.onSizeChanged(720, 1280);
    }

    /** A chapter as the reader holds it; pay info is the engine's way in that needs no store. */
    private ChapterText chapter(String content) {
        DLChapterPayInfo info = new DLChapterPayInfo();
        info.setTitle(TITLE);
        info.setContent(content);
        info.setPreChapterId("firstpage");
        info.setNextChapterId("lastpage");
        ChapterText chapter = new ChapterText();
        chapter.loadChapter(context, 1, 2, info, null, null);
        return chapter;
    }

    /** Paragraphs of plain characters with single commas and full stops; no two marks touch. */
    static String longText(int paragraphs) {
        StringBuilder text = new StringBuilder();
        for (int p = 0; p < paragraphs; p++) {
            if (p > 0) {
                text.append('\n');
            }
            for (int s = 0; s < 6; s++) {
                text.append("他走进屋里看见灯下的旧书");
                text.append(s % 2 == 0 ? '，' : '。');
            }
        }
        return text.toString();
    }

    @Test
    public void linesKeepEveryCharacterInOrderAndNoLineStartsWithPunctuation() {
        String content = longText(30);
        List<PageInfo> pages = engine.buildPageAt(chapter(content), 0).pages;
        assertNotNull(pages);
        StringBuilder body = new StringBuilder();
        for (PageInfo page : pages) {
            for (int i = page.titleLineCount; i < page.lines.size(); i++) {
                TouchTrail line = page.lines.get(i);
                assertTrue("empty line", line.text.length() > 0);
                assertFalse("line starts with punctuation: " + line.text, PUNCT.indexOf(line.text.charAt(0)) >= 0);
                body.append(line.text);
            }
        }
        assertEquals(content.replace("\n", ""), body.toString());
    }

    @Test
    public void longChapterBreaksIntoPagesThatFollowEachOther() {
        List<PageInfo> pages = engine.buildPageAt(chapter(longText(30)), 0).pages;
        assertTrue("pages: " + pages.size(), pages.size() > 2);
        for (PageInfo page : pages) {
            assertFalse(page.lines.isEmpty());
            assertTrue(page.endCharOffset > page.startCharOffset);
        }
        for (int i = 1; i < pages.size(); i++) {
            // Pages follow each other without gaps: each starts where the last one ended, or one
            // past it for the newline at a paragraph end.
            int gap = pages.get(i).startCharOffset - pages.get(i - 1).endCharOffset;
            assertTrue("gap " + gap, gap == 0 || gap == 1);
        }
    }

    @Test
    public void onlyTheFirstPageCarriesTheTitle() {
        List<PageInfo> pages = engine.buildPageAt(chapter(longText(30)), 0).pages;
        assertTrue(pages.get(0).titleLineCount > 0);
        assertEquals(TITLE, pages.get(0).lines.get(0).text);
        for (int i = 1; i < pages.size(); i++) {
            assertEquals(0, pages.get(i).titleLineCount);
        }
    }

    @Test
    public void negativePositionOpensTheLastPage() {
        PageResult result = engine.buildPageAt(chapter(longText(30)), -1);
        assertEquals(result.pages.size() - 1, result.pageIndex);
    }

    @Test
    public void positionInsideTheChapterStartsAPage() {
        ChapterText chapter = chapter(longText(30));
        List<PageInfo> pages = engine.buildPageAt(chapter, 0).pages;
        TouchTrail target = pages.get(2).lines.get(3);
        PageResult result = engine.buildPageAt(chapter, target.offset);
        assertTrue(result.pageFull);
        boolean found = false;
        for (PageInfo page : result.pages) {
            found |= page.startCharOffset == target.offset;
        }
        assertTrue("no page starts at " + target.offset, found);
    }

    @Test
    public void pagesOpenedAtAPositionInsideTheChapterHoldEachLineOnce() {
        String content = longText(30);
        ChapterText chapter = chapter(content);
        TouchTrail target = engine.buildPageAt(chapter, 0).pages.get(2).lines.get(3);
        StringBuilder body = new StringBuilder();
        for (PageInfo page : engine.buildPageAt(chapter, target.offset).pages) {
            for (int i = page.titleLineCount; i < page.lines.size(); i++) {
                body.append(page.lines.get(i).text);
            }
        }
        assertEquals(content.replace("\n", ""), body.toString());
    }

    @Test
    public void aNextChapterIdReachesAChapterWithNoStoredText() {
        ChapterText chapter = chapter(longText(1));
        assertEquals(5, chapter.updateNextChapterId(context, "5"));
        assertEquals(5, chapter.getNextChapterId());
    }

    @Test
    public void emptyChapterIsOnePageWithItsTitle() {
        List<PageInfo> pages = engine.buildPageAt(chapter(""), 0).pages;
        assertEquals(1, pages.size());
        assertEquals(pages.get(0).titleLineCount, pages.get(0).lines.size());
        assertEquals(TITLE, pages.get(0).lines.get(0).text);
    }
}
