/*
 * Holds the offline text-to-speech setup and the listening session's shared state in one
 * process-wide object. Construction runs init, which reads the offline preference, looks up one
 * text model file and eight speech model files under an app subfolder, and keeps the paths of
 * those that exist. It then configures the speech synthesizer singleton with the text model and
 * the speech model picked by the stored voice index. Readiness checks compare those lists against
 * the full set of eight. The remaining public fields are flags and counters that other code reads
 * and writes directly.
 */
package com.evveza.adreader.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.service.bdTts.util.Auth;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BookFileHelper;
import com.evveza.common.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {

    public CacheManager() {
        this.init();
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor, and so init, has finished.
     */
    private static volatile CacheManager instance = null;

    /**
     * The outer null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building one. The first caller pays for
     * init's file lookups and synthesizer setup.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only setReady changes this; init leaves it alone, and isReady and isPrepared both return it.
     */
    public boolean ready;
    private boolean offlineEnabled = false;
    private String modelDownloadUrl = "https://cdn.reader.example/static/tts/baidu.tar.gz";

    private File textModelFile;
    private String textModelPath;
    private String currentSpeechModel;
    /**
     * Holds the absolute paths of the speech model files that existed at the last init, in
     * modelFiles order. The stored voice index selects from this list.
     */
    private List<String> speechModelPaths;
    /**
     * Holds eight entries after init, one per speech model, and an entry may be null or point to a
     * missing file.
     */
    private List<File> modelFiles;

    /**
     * Returns true in two cases: the device is offline and the chapter is already stored, or
     * offline speech is disabled. With offline enabled and a connection up, it returns false
     * whether or not the chapter is cached.
     */
    public boolean canUseOffline(int bookId, int chapterId) {
        boolean hasCached = BookFileHelper
                .isChapterCached(EvveZaApplication.getContext(), bookId, chapterId);
        boolean isNet = Util.Network.isConnected();
        if (((!isNet && hasCached) || !offlineEnabled)) {
            return true;
        }
        return false;
    }

    public boolean isReady() {
        return ready;
    }

    public String getCurrentSpeechModel() {
        return currentSpeechModel;
    }

    public List<String> getSpeechModelPaths() {
        return speechModelPaths;
    }

    public String getModelDownloadUrl() {
        return modelDownloadUrl;
    }

    public String getTextModelPath() {
        return textModelPath;
    }

    /**
     * Rebuilds the model fields, so prepare can call it again after a voice package arrives. Any
     * exception is printed and swallowed, leaving the fields set before the failure as they are.
     */
    public void init() {
        try {
            offlineEnabled = AppPrefs.isTtsOfflineEnabled();
            modelFiles = new ArrayList<>();
            String baseSubPath = "app/baidu/";

            textModelFile = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_text_txt_all_mand_eng_middle_big_v3.4.2_20210319.dat");
            // The path is set only when the file exists; later code treats an empty path as having
            // no text model.
            if (textModelFile != null && textModelFile.exists()) {
                textModelPath = textModelFile.getAbsolutePath();
            }

            File m15File = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_m15_mand_eng_high_am-mgc_v3.6.0_20190117.dat");
            File f7File = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_f7_mand_eng_high_am-mgc_v3.6.0_20190117.dat");
            File yyjwFile = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_yyjw_mand_eng_high_am-mgc_v3.6.0_20190117.dat");
            File asFile = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_as_mand_eng_high_am-mgc_v3.6.0_20190117.dat");
            File cpFile = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_cp_mand_eng_high_am-sp_v3.6.0_20190612.dat");
            File f17File = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_f17_mand_eng_high_am-emph24k_v3.6.0_20191108.dat");
            File f8File = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_f8_mand_eng_high_am-sp_v3.6.0_20190722.dat");
            File f12File = BookFileHelper.getFile(EvveZaApplication.getContext(),
                    baseSubPath + "bd_etts_common_speech_f12_mand_eng_high_am-emph24k_v3.6.0_20191108.dat");

            // This add order, not the lookup order above, fixes the positions the voice index
            // refers to.
            modelFiles.add(yyjwFile);
            modelFiles.add(cpFile);
            modelFiles.add(m15File);
            modelFiles.add(asFile);
            modelFiles.add(f17File);
            modelFiles.add(f7File);
            modelFiles.add(f8File);
            modelFiles.add(f12File);

            speechModelPaths = new ArrayList<>();
            // Missing files are skipped rather than kept as gaps, so later paths shift down. If
            // the second file is absent, index 1 holds the third file's path and the list has
            // seven entries.
            for (File file : modelFiles) {
                if (file != null && file.exists()) {
                    String path = file.getAbsolutePath();
                    speechModelPaths.add(path);
                }
            }

            // Must run last because it reads textModelPath and speechModelPaths built above.
            initSpeechSynthesizer(EvveZaApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkResult(int result, String method) {

    }

    /**
     * Returns false at the first path that can't be read, so the synthesizer is only configured
     * with files it can open.
     */
    private boolean canReadBoth(String path1, String path2) {
        for (String path : new String[]{path1, path2}) {
            File f = new File(path);
            if (!f.canRead()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Configures the synthesizer in offline mode, and sets nothing when a model is missing or
     * unreadable. For example, with five speech models found and a stored index of 6, speechModel
     * stays empty and setup is skipped.
     */
    private void initSpeechSynthesizer(Context context) {
        String appId = Auth.getInstance(context).getAppId();
        String apiKey = Auth.getInstance(context).getApiKey();
        String secretKey = Auth.getInstance(context).getSecretKey();
        String speaker = Auth.getInstance(context).getSpeaker();

        String textModel = getTextModelPath();
        int speedModelIndex = AppPrefs.getTtsBdVoiceIndex();
        List<String> speechModels = getSpeechModelPaths();
        String speechModel = "";
        if (speechModels != null && speechModels.size() > speedModelIndex) {
            speechModel = speechModels.get(speedModelIndex);
        }
        if (!TextUtils.isEmpty(textModel) && !TextUtils.isEmpty(speechModel)) {
            LoggerProxy.printable(true);
            if (!canReadBoth(textModel, speechModel)) {
                return;
            }
            SpeechSynthesizer mSpeechSynthesizer = SpeechSynthesizer.getInstance();
            mSpeechSynthesizer.setContext(context);
            // Every callback is empty, so synthesis events and errors are not acted on here.
            mSpeechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
                @Override public void onSpeechStart(String s) {}
                @Override public void onSpeechProgressChanged(String s, int i) {}
                @Override public void onSpeechFinish(String s) {}
                @Override public void onSynthesizeStart(String s) {}
                @Override public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {}
                @Override public void onSynthesizeFinish(String s) {}
                @Override public void onError(String s, SpeechError speechError) {}
            });

            // Credentials and parameters go in first, and initTts comes last so the engine starts
            // with all of them set.
            int result = mSpeechSynthesizer.setAppId(appId);
            checkResult(result, "setAppId");
            result = mSpeechSynthesizer.setApiKey(apiKey, secretKey);
            checkResult(result, "setApiKey");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModel);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModel);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
            // Volume and pitch are fixed, while speed is read from preferences each time this
            // runs.
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, AppPrefs.getTtsBfSpeed());
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

            // The speaker is passed only when Auth supplies one; otherwise the parameter is left
            // unset.
            if (speaker != null) {
                mSpeechSynthesizer.setParam(com.evveza.adreader.service.bdTts.util.TtsParams.PARAM_SPEAKER, speaker);
            }

            result = mSpeechSynthesizer.initTts(TtsMode.OFFLINE);
            checkResult(result, "initTts");
        }
    }

    /**
     * Because speechModelPaths holds only files that existed, a size of eight means none was
     * missing at init. The context argument is unused.
     */
    public boolean hasAllModels(Context context) {
        if (speechModelPaths == null || speechModelPaths.size() != 8) {
            return false;
        }
        if (modelFiles == null || modelFiles.size() != 8) {
            return false;
        }
        if (TextUtils.isEmpty(textModelPath)) {
            return false;
        }
        // Rechecks the text file and all eight speech files together, since files may have gone
        // since init.
        List<File> allFiles = new ArrayList<>();
        allFiles.add(textModelFile);
        allFiles.addAll(modelFiles);
        return allFilesReadable(allFiles);
    }

    /**
     * Stops at the first missing or unreadable file; an empty list gives true.
     */
    private boolean allFilesReadable(List<File> files) {
        for (File file : files) {
            if (!file.exists() || !file.canRead()) {
                return false;
            }
        }
        return true;
    }

    public boolean isPrepared() {
        return ready;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    /**
     * Chapters queued for the listening task; hasTtsTask treats null or empty as no task.
     */
    public List<ChapterInfo> chapters;
    public boolean interrupted;
    public int chapterIndex;
    public int pageIndex;
    public int readOffset;
    public int readPosition;
    public boolean speaking;

    /**
     * Clears only the position and the speaking and interrupted flags; chapters, indexes and the
     * stopped flags stay, unlike release.
     */
    public void resetPlayback() {
        speaking = false;
        interrupted = false;
        readPosition = 0;
        readOffset = 0;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws when unboxed into ready.
     */
    public void setReady(Boolean isReady) {
        ready = isReady;
    }

    /**
     * An out-of-range index leaves both the stored preference and currentSpeechModel unchanged.
     * The synthesizer is not reconfigured here; the new index takes effect when init next runs.
     */
    public void selectSpeechModel(int index) {
        if (speechModelPaths != null && speechModelPaths.size() > index) {
            AppPrefs.setTtsBdVoiceIndex(index);
            currentSpeechModel = speechModelPaths.get(index);
        }
    }

    public void setModelDownloadUrl(String url) {
        this.modelDownloadUrl = url;
    }

    /**
     * Persisting the flag lets the next init read back the same value.
     */
    public void setOfflineEnabled(boolean enabled) {
        offlineEnabled = enabled;
        AppPrefs.setTtsOfflineEnabled(enabled);
    }

    /**
     * Set when the listening task was stopped; a stopped task is not paused or resumed.
     */
    public boolean ttsStopped;

    /**
     * The voice package is on the device: every speech model file is there and readable.
     */
    public boolean isTtsReady(Context context) {
        return hasAllModels(context);
    }

    /**
     * A listening task has been set up with the chapters to speak.
     */
    public boolean hasTtsTask() {
        return chapters != null && !chapters.isEmpty();
    }

    /**
     * Listening time counts while the task is neither stopped nor interrupted.
     */
    public boolean isListenAllowed() {
        return !ttsStopped && !interrupted;
    }

    /**
     * Listening session state shared by SpeechService and the listening page.
     */
    public boolean isStopped;
    public boolean lockTipShown;
    public boolean ttsPaused;
    public boolean toneSet;
    public int playOffset;
    public int chapterLength;
    public int firstChapterId;
    public int lastChapterId;
    public List<ChapterInfo> chapterList;

    public boolean isPlaying() {
        return speaking;
    }

    public void setPlaying(boolean playing) {
        speaking = playing;
    }

    /**
     * The lock prompt was spoken, so the engine has to be set up again before the chapter plays.
     */
    public boolean isChapterLocked() {
        return lockTipShown;
    }

    /**
     * A stopped session is not resumed when audio focus comes back.
     */
    public boolean isResumable() {
        return !isStopped;
    }

    /**
     * A chapter has been loaded into the engine and the session was not stopped since.
     */
    public boolean isCurrentChapterCached() {
        return chapterLength > 0 && !isStopped;
    }

    /**
     * No network and the chapter is not stored on the device.
     */
    public boolean hasNetworkError(int bookId, int chapterId) {
        return !Util.Network.isConnected()
                && !BookFileHelper.isChapterCached(EvveZaApplication.getContext(), bookId, chapterId);
    }

    /**
     * Gives the same result as hasNetworkError.
     */
    public boolean isChapterUnavailable(int bookId, int chapterId) {
        return hasNetworkError(bookId, chapterId);
    }

    /**
     * The offline voice package is on the device.
     */
    public boolean hasLocalCache() {
        return hasAllModels(EvveZaApplication.getContext());
    }

    /**
     * Gives the same result as hasAllModels.
     */
    public boolean checkAllowed(Context context) {
        return hasAllModels(context);
    }

    /**
     * Reads the voice package files again and sets up the synthesizer with them.
     */
    public void prepare(Context context) {
        init();
    }

    public void setToneIndex(int index) {
        selectSpeechModel(index);
    }

    public void setToneSet(boolean toneSet) {
        this.toneSet = toneSet;
    }

    /**
     * Ends the listening session: nothing plays and the next session starts from a clean state.
     */
    public void release() {
        // interrupted, readPosition and readOffset are left as they are; resetPlayback clears
        // those.
        speaking = false;
        isStopped = true;
        lockTipShown = false;
        ttsPaused = false;
        playOffset = 0;
        chapterLength = 0;
    }
}
