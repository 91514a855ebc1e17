/*
 * Bottom-sheet dialog that lists a book's chapters for the speech player, highlights the current
 * chapter, and lets the user jump to another chapter or flip the list order. The hosting context
 * must implement CatalogListener: onAttach stores it, and onViewCreated pulls the chapter list
 * from it. onViewCreated also reads bookId and chapterId from the arguments written by newInstance
 * and looks up the shelf item. It then calls updateSortState, which fills the header, marks the
 * current row and starts one background pass. That pass fills the per-chapter cached and
 * downloaded maps. The worker and ChapterAdapter.getView touch those maps only while holding the
 * dialog's monitor.
 */
package com.evveza.adreader.ui.speech.chapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.ChapterCache;
import com.evveza.adreader.util.IntUtil;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SpeechChapterDialog extends YYBottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = "speech_chapter_tag";
    private static final String BOOK_ID_ARG = "speech_chapter_book_id";
    private static final String CHAPTER_ID_ARG = "speech_chapter_chapter_id";
    private ListView chapterListView;
    private AppCompatImageView sortImage;
    private TextView sortText;
    private AppCompatImageView backImage;
    private TextView bookStateText;

    /**
     * Host callbacks, set in onAttach and cleared in onDetach; most readers check it for null and
     * then assume positive order.
     */
    CatalogListener catalogListener;

    private int bookId;
    private int chapterId;
    /**
     * Copied from the shelf item in onViewCreated; 0 makes the header name a chapter, and any
     * other value makes it show the total chapter count.
     */
    private int fullFlag = 0;
    private int chapterCount = 0;
    /**
     * Taken from the listener and reversed in place by the sort button, so list positions match
     * the order on screen.
     */
    private List<ChapterInfo> chapters;
    private BookShelfItem bookShelfItem;
    /**
     * Keyed by chapter id. Despite the name, a value of 1 means downloaded and 0 means not
     * downloaded; a missing key counts as not downloaded.
     */
    private HashMap<Integer, Integer> notDownloadedFlags = new HashMap<>();
    /**
     * Keyed by chapter id; 1 means the id appears in the cached-chapter string read from
     * ChapterCache.
     */
    private HashMap<Integer, Integer> cachedFlags = new HashMap<>();
    /**
     * Keeps the background state pass to at most one submission per dialog instance, even when
     * updateSortState runs again.
     */
    private boolean statesLoadStarted = false;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };

    /**
     * Sets the peek height to the sheet's current height so the whole sheet shows at once, and
     * turns off hiding. The layout request on the coordinator's parent makes the new peek height
     * take effect.
     */
    private static void setupBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(
                bottomSheet.getHeight());
        bottomSheetBehavior.setHideable(false);
        coordinatorLayout.getParent().requestLayout();
    }

    /**
     * position indexes chapters directly, and that list is already in display order because
     * sorting reverses the list itself; the chosen id goes to the host and is logged with the book
     * id.
     */
    private void onChapterItemClick(AdapterView<?> parent, View view, int position, long id) {
        int chapterId = chapters.get(position).getChapterID();
        catalogListener.gotoChapter(chapterId);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("chapterId", "" + chapterId);
        BiLogEngine.getInstance().trackEvent("12-54-20", "click",
                BiLogEngine.getInstance().buildExtraParams(bookId, "", map));

        dismiss();
    }

    /**
     * Keeps the ids in the fragment arguments, which onViewCreated reads back even after the
     * fragment is recreated.
     */
    public static SpeechChapterDialog newInstance(int bookId, int chapterId) {
        SpeechChapterDialog fragment = new SpeechChapterDialog();
        Bundle args = new Bundle();

        args.putInt(BOOK_ID_ARG, bookId);
        args.putInt(CHAPTER_ID_ARG, chapterId);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fullFlag of 0 puts the given chapter name after the fixed prefix; any other value fills
     * the count string resource, e.g. 120 chapters passes "120".
     */
    private void updateStateText(String chapterName) {
        if (fullFlag == 0) {
            bookStateText.setText("连载至  " + chapterName);
        } else {
            bookStateText.setText(bookStateText.getContext().getString(R.string.end_count_chapter, String.valueOf(chapterCount)));
        }
    }

    /**
     * Needs chapters and bookId to be set already. The pass only fills the two maps and does not
     * refresh the list, so rows show new flags the next time the adapter draws them.
     */
    private void loadChapterStates() {
        if (chapterListView.getContext() != null) {
            if (statesLoadStarted == false) {
                statesLoadStarted = true;
                DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.MEDIUM) {
                    @Override
                    public void run() {
                        // Cached state matches the whole "-"-terminated chapter id in this string,
                        // so 12 does not count as cached when only 112 is saved.
                        String chaptersInfo = ChapterCache.INSTANCE.readChapter(chapterListView.getContext(), AppPrefs.getUserId(), String.valueOf(bookId));
                        for (ChapterInfo chapterInfo : chapters) {
                            // The DAO answers "not downloaded", so the flag is inverted here: a
                            // stored 1 means downloaded.
                            int notDownloadedFlag = ChapterDao.isChapterNotDownloaded(chapterListView.getContext(), bookId, chapterInfo.getChapterID()) ? 0 : 1;
                            // The leading "-" lets the first id match too: "5-112-" becomes
                            // "-5-112-", which contains "-5-".
                            int cachedFlag = ("-" + chaptersInfo).contains("-" + chapterInfo.getChapterID() + "-") ? 1 : 0;
                            // Writes lock on the dialog, the same monitor getView holds while
                            // reading, because HashMap is not thread-safe.
                            synchronized (SpeechChapterDialog.this) {
                                notDownloadedFlags.put(chapterInfo.getChapterID(), notDownloadedFlag);
                                cachedFlags.put(chapterInfo.getChapterID(), cachedFlag);
                            }
                        }
                    }
                });
            }
        }
    }

    public int getChapterCount() {
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * Maps a display position to a list index using the host's order flag. In positive order pos
     * is used as is; otherwise, for 10 chapters, pos 0 maps to index 9. Returns null for a null or
     * empty list or an out-of-range index.
     */
    public ChapterInfo getChapterAt(int pos) {
        if (chapters != null && chapters.size() > 0) {
            boolean sortPositive = true;
            if (catalogListener != null) {
                sortPositive = catalogListener.isPositiveOrder();
            }
            int idx = sortPositive ? pos : chapters.size() - pos - 1;
            if (idx >= 0 && idx < chapters.size()) {
                return chapters.get(idx);
            }
        }

        return null;
    }

    public List<ChapterInfo> getChapters() {
        return chapters;
    }

    /**
     * Only "pos" picks the ascending icon; any other value gives the descending one.
     */
    public int getSortIconRes(String sortType) {
        return "pos".equals(sortType) ?
                R.drawable.vector_catalog_gray_pos : R.drawable.vector_catalog_gray_neg;
    }

    @Override
    public void dismiss() {
        super.dismissDialog();
    }

    /**
     * The label and icon show the order a tap would switch to. The header names the same chapter
     * in either order: the last element in positive order, the first after reversal. Requires a
     * non-null chapters list, which onViewCreated checks before calling this.
     */
    public void updateSortState() {
        boolean sortPositive = true;
        if (catalogListener != null) {
            sortPositive = catalogListener.isPositiveOrder();
        }
        int sortIcnRes;
        if (sortPositive) {
            sortIcnRes = getSortIconRes("neg");
            sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_dao));
            String chapterName = "";
            if (chapters.size() > 0) {
                chapterName = chapters.get(chapters.size() - 1).getChapterName();
            }
            updateStateText(chapterName);
        } else {
            sortIcnRes = getSortIconRes("pos");
            sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_zheng));
            String chapterName = "";
            if (chapters.size() > 0) {
                chapterName = chapters.get(0).getChapterName();
            }
            updateStateText(chapterName);
        }
        if (sortIcnRes > 0) {
            sortImage.setImageResource(sortIcnRes);
        } else {
            sortImage.setImageResource(R.drawable.vector_catalog_brown_neg);
        }
        loadChapterStates();

        // Finds the row of the chapter from the arguments, scrolls to it and highlights it; if the
        // id is absent, the adapter keeps its previous selection, which is 0 at first.
        ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterID() == chapterId) {
                chapterListView.setSelection(i);
                adapter.setSelectedPosition(i);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks CatalogListener, because setup and the click
        // handlers depend on it.
        if (!(context instanceof CatalogListener)) {
            throw new RuntimeException(context.toString() +
                    " must implement CatalogListener");
        }
        catalogListener = (CatalogListener) context;
    }

    @Override
    public void onClick(View v) {
        // All buttons share debounce key 1, so a quick tap on one button also blocks a quick tap
        // on another.
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.speech_chapter_sort_tv:
            case R.id.speech_chapter_sort_img:
                // 正反序操作
                if (catalogListener != null) {
                    catalogListener.setPositiveOrder();
                }
                // Reversing in place keeps positions equal to display order, so the highlight is
                // searched for again: with 10 chapters, index 2 becomes index 7.
                Collections.reverse(chapters);
                ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).getChapterID() == chapterId) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
                // After a flip the list scrolls to the top, not to the current chapter.
                chapterListView.setSelection(0);

                boolean isePositive = true;
                if (catalogListener != null) {
                    isePositive = catalogListener.isPositiveOrder();
                }
                int sortImageRes;
                if (isePositive) {
                    sortImageRes = getSortIconRes("neg");
                    sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_dao));
                } else {
                    sortImageRes = getSortIconRes("pos");
                    sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_zheng));
                }
                if (sortImageRes > 0) {
                    sortImage.setImageResource(sortImageRes);
                } else {
                    sortImage.setImageResource(R.drawable.vector_catalog_brown_neg);
                }
                // Invalidated rather than changed, so the ListView drops its old rows and rebuilds
                // from the reordered list.
                adapter.notifyDataSetInvalidated();

                BiLogEngine.getInstance().trackEvent("12-46-2", "click", map);
                break;
            case R.id.speech_chapter_back_img:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the style takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The show listener runs setupBottomSheet each time the dialog appears, when the sheet
            // view exists.
            getDialog().setOnShowListener(dialog -> {
                SpeechChapterDialog.setupBottomSheet(dialog);
            });
        }

        return View.inflate(getContext(), R.layout.fragment_bottom_sheet_speech_chapter, null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, getChapterAt and updateSortState fall back to positive order, and the sort
        // tap skips its host calls.
        catalogListener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each early return covers a missing dialog, sheet or activity; when none is missing, the
        // mask and background are applied again on every start.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        if (bottomSheetDialog == null) {
            return;
        }
        View bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            // Night mode shows a mask view over the sheet; otherwise the mask is hidden, which
            // also undoes it if the mode changed since the last start.
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                bottomSheet.findViewById(R.id.speech_chapter_mask).setVisibility(View.VISIBLE);
            } else {
                bottomSheet.findViewById(R.id.speech_chapter_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The container is transparent so that only the inflated layout's own background shows.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host activity, context or listener, the dialog closes at once.
        if (getActivity() == null || getContext() == null) {
            dismiss();
            return;
        }
        if (catalogListener == null) {
            dismiss();
            return;
        }
        chapters = catalogListener.getChapterList();
        // A null list returns without dismissing, which leaves the sheet shown with no adapter.
        if (chapters == null) {
            return;
        }
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();

            // Bars follow the reader theme: night mode and skin 5 use light status icons with a
            // night or brown bar; any other setting uses dark icons with a white bar.
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_night).init();
            } else if (readSettingInfo != null && readSettingInfo.getSkin() == 5) {
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_brown).init();
            } else {
                ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_white).init();
            }

            Bundle arguments = getArguments();
            if (arguments != null) {
                bookId = arguments.getInt(BOOK_ID_ARG);
                chapterId = arguments.getInt(CHAPTER_ID_ARG);
            }

            // The shelf item supplies fullFlag and chapterCount; without it, a toast is shown and
            // the dialog closes.
            bookShelfItem = BookShelfManager2.getInstance().getBookItemById(bookId);
            if (bookShelfItem == null) {
                ToastHelper.showToast(getActivity(), "缺少书籍信息", Toast.LENGTH_SHORT);
                dismiss();
                return;
            }

            chapterListView = view.findViewById(R.id.lv_chapter_list);
            bookStateText = view.findViewById(R.id.book_state_tv);
            sortText = view.findViewById(R.id.speech_chapter_sort_tv);
            sortImage = view.findViewById(R.id.speech_chapter_sort_img);
            backImage = view.findViewById(R.id.speech_chapter_back_img);

            ChapterAdapter adapter = new ChapterAdapter(getActivity());
            chapterListView.setAdapter(adapter);
            chapterListView.setOnItemClickListener((AdapterView<?> parent, View view1, int position, long id) -> {
                onChapterItemClick(parent, view1, position, id);
            });

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) chapterListView.getLayoutParams();
            // The list height is fixed at 60% of the screen height, truncated to an int: 1200 px
            // on a 2000 px screen.
            layoutParams.height = (int) (Util.Size.getScreenHeight() * 0.6);

            chapterListView.setLayoutParams(layoutParams);

            fullFlag = bookShelfItem.getFullFlag();
            chapterCount = bookShelfItem.getChapterCount();
            sortText.setOnClickListener(this);
            sortImage.setOnClickListener(this);
            backImage.setOnClickListener(this);
            // Called last because it uses chapters, bookId, chapterId, the views and the adapter.
            updateSortState();

            BiLogEngine.getInstance().trackEvent("12-54-19", "show", new HashMap<String, String>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The contract the host context must fulfil: the dialog reads chapters and order from it and
     * reports the chosen chapter back.
     */
    public interface CatalogListener {
        boolean isPositiveOrder();

        void setPositiveOrder();

        void gotoChapter(int chapterId);

        List<ChapterInfo> getChapterList();

        void chapterName(String name);
    }

    /**
     * Row positions index chapters directly; selectedPosition starts at 0 until updateSortState or
     * a flip sets it.
     */
    private class ChapterAdapter extends BaseAdapter {
        private Context context;
        private int selectedPosition;

        ChapterAdapter(Context context) {
            this.context = context;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Same effect as setSelectedPosition.
         */
        public void setCurrentPosition(int currentPosition) {
            this.selectedPosition = currentPosition;
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chapter_list_item,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.title);
                viewHolder.describeView = convertView.findViewById(R.id.describe);
                viewHolder.lockIcon = convertView.findViewById(R.id.lock_iv);
                viewHolder.lineView = convertView.findViewById(R.id.line_v);
                viewHolder.waveLineView = convertView.findViewById(R.id.view_waveline);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ChapterInfo chapter = chapters.get(position);
            boolean isCached;
            boolean isDownloaded;
            // Read under the writer's lock; a chapter whose flags have not arrived yet counts as
            // neither cached nor downloaded.
            synchronized (SpeechChapterDialog.this) {
                isCached = cachedFlags.containsKey(chapter.getChapterID()) &&
                        IntUtil.toInt(cachedFlags.get(chapter.getChapterID())) == 1;
                isDownloaded = notDownloadedFlags.containsKey(chapter.getChapterID()) &&
                        IntUtil.toInt(notDownloadedFlags.get(chapter.getChapterID())) == 1;
            }
            viewHolder.titleView.setText(chapter.getChapterName());
            viewHolder.lineView.setBackgroundColor(
                    ContextCompat.getColor(parent.getContext(), R.color.color_F2F2F2));

            // 字体加粗
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The highlighted row gets the theme colour and the wave line, which animates only
            // while the global play state is "iflyPlaying".
            if (position == selectedPosition) {
                viewHolder.titleView.setTextColor(
                        ContextCompat.getColor(parent.getContext(), R.color.color_theme));
                viewHolder.waveLineView.setVisibility(View.VISIBLE);
                if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                    viewHolder.waveLineView.start();
                } else {
                    viewHolder.waveLineView.stop();
                }
            } else {
                // Other rows are darker when cached and grey when not; the wave line is hidden and
                // stopped so a recycled row does not keep animating.
                if (isCached) {
                    viewHolder.titleView.setTextColor(
                            ContextCompat.getColor(parent.getContext(), R.color.color_222222));
                    viewHolder.waveLineView.setVisibility(View.GONE);
                    viewHolder.waveLineView.stop();
                } else {
                    viewHolder.titleView.setTextColor(
                            ContextCompat.getColor(parent.getContext(), R.color.color_999999));
                    viewHolder.waveLineView.setVisibility(View.GONE);
                    viewHolder.waveLineView.stop();
                }
            }

            // Downloaded chapters show the downloaded label; otherwise a lock appears only for VIP
            // chapters whose free flag is 0.
            if (isDownloaded) {
                viewHolder.describeView.setVisibility(View.VISIBLE);
                viewHolder.lockIcon.setVisibility(View.GONE);
                viewHolder.describeView.setTextColor(ContextCompat.getColor(parent.getContext(),
                        R.color.color_999999));
                viewHolder.describeView.setText(context.getString(R.string.book_detail_downloaded));
            } else {
                if (chapter.isVipChapter() && chapter.getIsVipFree() == 0) {
                    viewHolder.describeView.setVisibility(View.GONE);
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.lockIcon.setImageResource(R.drawable.vector_lock_gray);
                } else {
                    viewHolder.describeView.setVisibility(View.GONE);
                    viewHolder.lockIcon.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView describeView;
            AppCompatImageView lockIcon;
            View lineView;
            WaveLineView waveLineView;

            ViewHolder() {
            }
        }

    }
}
