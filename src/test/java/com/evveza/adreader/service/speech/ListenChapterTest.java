package com.evveza.adreader.service.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.CacheManager;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Listening to a chapter: the chapter is split into sentences as SpeechService does, queued in one
 * batch on the speech engine stand-in, and walked to its end while the shared listening state in
 * CacheManager follows it (playing, offset); ending the session releases that state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenChapterTest {

    @Test
    public void aChapterIsSpokenToItsEndAndTheSessionEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new EvveZaApplication(), app);

        String title = "第一章 出发";
        String content = "天亮了。他推开门，走上大路！路的尽头是一座城？他没有回头。";
        List<String> sentences = ReaderUtils.splitSentences(title + "  " + content, 300);
        sentences.add("本章完");
        List<SpeechSynthesizeBag> bags = new ArrayList<>();
        for (int i = 0; i < sentences.size(); i++) {
            SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
            bag.setText(sentences.get(i));
            bag.setUtteranceId(String.valueOf(i));
            bags.add(bag);
        }

        CacheManager state = CacheManager.getInstance();
        state.isStopped = false;
        state.playOffset = 0;
        List<String> finished = new ArrayList<>();
        SpeechSynthesizer engine = SpeechSynthesizer.getInstance();
        engine.setContext(app);
        engine.setParam(SpeechSynthesizer.PARAM_SPEED, "15");
        engine.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            @Override public void onSynthesizeStart(String s) { }
            @Override public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) { }
            @Override public void onSynthesizeFinish(String s) { }
            @Override public void onSpeechStart(String s) { state.setPlaying(true); }
            @Override public void onSpeechProgressChanged(String s, int progress) { state.playOffset += progress; }
            @Override public void onSpeechFinish(String s) { finished.add(s); }
            @Override public void onError(String s, SpeechError speechError) { }
        });
        engine.initTts(TtsMode.OFFLINE);
        engine.batchSpeak(bags);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertEquals(sentences.size(), finished.size());
        assertEquals(String.valueOf(sentences.size() - 1), finished.get(finished.size() - 1));
        int spoken = 0;
        for (String s : sentences) spoken += s.length();
        assertEquals(spoken, state.playOffset);
        assertTrue(state.isPlaying());
        assertTrue(state.isResumable());

        engine.release();
        state.release();
        assertFalse(state.isPlaying());
        assertFalse(state.isResumable());
        assertEquals(0, state.playOffset);
    }
}
