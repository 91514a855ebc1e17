package com.evveza.adreader.service.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BookFileHelper;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.event.NameEvent;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Listening as the reader starts it: the listening page opens for a shelf book whose chapters are
 * stored and whose speech models are downloaded, starts SpeechService and asks it to open the
 * chapter; the service speaks the chapter sentence by sentence through the speech engine (the
 * stand-in), the shared offset following it, then goes on to the next chapter.
 */
@RunWith(AppTestRunner.class)
public class SpeechServiceListenTest {

    static final int BOOK = 7100;
    static final int FIRST = BOOK + 1;
    static final int SECOND = BOOK + 2;

    private int firstChapterOffset = -1;

    @Test
    public void theChapterIsSpokenThenTheNextOneOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The speech models as the TTS download leaves them, then the listening state reads them.
        for (String name : new String[]{"bd_etts_common_text_txt_all_mand_eng_middle_big_v3.4.2_20210319.dat",
                "bd_etts_common_speech_yyjw_mand_eng_high_am-mgc_v3.6.0_20190117.dat"}) {
            File model = BookFileHelper.getFile(app, "app/baidu/" + name);
            model.getParentFile().mkdirs();
            model.createNewFile();
        }
        CacheManager.getInstance().init();
        // Listening is a right: here the one a watched reward video gives for an hour.
        AppPrefs.setTtsRewardVideoViewTime(System.currentTimeMillis() + 3600_000L);

        String title = "第一章 出发";
        String content = "天亮了。他推开门，走上大路！路的尽头是一座城？";
        List<ChapterInfo> list = new ArrayList<>();
        list.add(info(FIRST, title, "firstpage", String.valueOf(SECOND)));
        list.add(info(SECOND, "第二章 进城", String.valueOf(FIRST), "lastpage"));
        ChapterDao.saveChapterList(app, BOOK, list);
        ChapterDao.saveChapterContent(app, BOOK, FIRST, content(title, content, "firstpage", String.valueOf(SECOND)));
        ChapterDao.saveChapterContent(app, BOOK, SECOND, content("第二章 进城", "城门开着。", String.valueOf(FIRST), "lastpage"));
        BookInfo book = new BookInfo();
        book.setSiteBookID(BOOK);
        book.setName("夜行");
        book.setChapterCount(2);
        BookShelfManager2.getInstance().addOrUpdateBookWithFlag(book, FIRST, false, true);

        // The reader opens the listening page, which starts the service and asks it to open the chapter.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechActivity2.start(reader, BOOK, FIRST, "夜行", "ReadActivity", true, null);
        Intent listen = shadowOf(reader).getNextStartedActivity();
        ActivityController<SpeechActivity2> pageController = Robolectric.buildActivity(SpeechActivity2.class, listen).setup();
        // Other services the app starts meanwhile (an SDK's) come before it or after it.
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !new ComponentName(app, SpeechService.class).equals(start.getComponent())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        ServiceController<SpeechService> service = Robolectric.buildService(SpeechService.class, start).create().startCommand(0, 1);
        EventBus.getDefault().register(this);

        // The offset counts every sentence spoken, the closing "本章完" too.
        int spoken = "本章完".length();
        for (String s : ReaderUtils.splitSentences(title + "  " + content, 300)) spoken += s.length();
        for (int i = 0; i < 300 && !"第二章 进城".equals(SpeechService.mCurrentChapterName); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(spoken, firstChapterOffset);
        assertEquals("第二章 进城", SpeechService.mCurrentChapterName);
        assertTrue(CacheManager.getInstance().isPlaying());
        // The page's bar follows the speech in the chapter: the second chapter's 14 characters take 2 s.
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas();
        pageController.get().findViewById(R.id.speech_progress_bar).draw(canvas);
        assertTrue(shadowOf(canvas).getDrawnTextEvent(0).text.endsWith("/00:02"));
        pageController.pause().stop().destroy();
        service.destroy();
        EventBus.getDefault().unregister(this);
    }

    /** Each sentence's end, as the listening page hears it; the offset it leaves in the first chapter. */
    @Subscribe
    public void onSentenceEnd(NameEvent event) {
        if ("onCompleted".equals(event.getName()) && "第一章 出发".equals(SpeechService.mCurrentChapterName)) {
            firstChapterOffset = CacheManager.getInstance().playOffset;
        }
    }

    private static ChapterInfo info(int id, String name, String pre, String next) {
        ChapterInfo info = new ChapterInfo();
        info.setBookID(BOOK);
        info.setChapterID(id);
        info.setChapterName(name);
        info.setPreviousChapterId(pre);
        info.setNextChapterId(next);
        info.setChapterCount(2);
        return info;
    }

    private static ChapterContent content(String title, String body, String pre, String next) {
        ChapterContent content = new ChapterContent();
        content.setTitle(title);
        content.setContent(body);
        content.setPreviousChapterId(pre);
        content.setNextChapterId(next);
        return content;
    }

    @Test
    public void aPayDialogRestoredWithoutItsChapterClosesItself() {
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // As the system restores it: made by its empty constructor, setChapterInfo never called.
        com.evveza.adreader.ui.read.readPage.paging.SpeechPayingDialog dialog = new com.evveza.adreader.ui.read.readPage.paging.SpeechPayingDialog();
        dialog.show(page.getSupportFragmentManager(), "paying");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aTimerPickedOfflineIsNotTaken() {
        TimingHost page = Robolectric.buildActivity(TimingHost.class).setup().get();
        shadowOf(page.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        SpeechService.timingType = 0;
        com.evveza.adreader.ui.speech.timing.SpeechTimingDialog dialog = com.evveza.adreader.ui.speech.timing.SpeechTimingDialog.newInstance();
        dialog.show(page.getSupportFragmentManager(), com.evveza.adreader.ui.speech.timing.SpeechTimingDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        // The user picks "15" minutes; with no network the sheet says so and no timer is set.
        androidx.recyclerview.widget.RecyclerView rows = dialog.getView().findViewById(R.id.speech_timing_recyc);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SpeechService.timingType);
        assertFalse(page.told);
    }

    public static class TimingHost extends androidx.appcompat.app.AppCompatActivity
            implements com.evveza.adreader.ui.speech.timing.SpeechTimingDialog.TimingResultListener {
        boolean told;

        @Override
        public void timingResult() {
            told = true;
        }
    }
}
