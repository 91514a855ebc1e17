/*
 * Shows a bottom-sheet dialog when the reader is left, and fills it from a Bundle that one of the
 * static factories builds. onViewCreated reads the arguments into fields and picks one of three
 * layouts: main mode with cancel and quit buttons, a book already on the shelf with only a quit
 * row, or a book not yet on the shelf with an add-to-shelf prompt. It then applies the night or
 * skin-5 palette, loads the recommended books into a non-scrolling list and logs a show event.
 * Every click builds the same id/style/source/bookId(s) map and logs a BiLogEngine event, using
 * ids "30-8-*" in main mode and "12-34-*" otherwise. After logging, a click calls the host
 * activity's ReadQuitListener, which onAttach requires, or the optional QuitResultListener.
 * onDismiss turns any close that the quit button did not confirm into onCancel.
 */
package com.evveza.adreader.ui.read.quit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.adapter.RecyclerAdapter;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadQuitDialogFragment extends YYBottomSheetDialogFragment implements QuitActionListener, View.OnClickListener {

    /**
     * Bundle keys shared by the factories and onViewCreated. TITLE_KEY and BOOK_MAIN_KEY are only
     * written by newMainInstance.
     */
    private static final String TITLE_KEY = "privacy_title";
    private static final String BOOK_MAIN_KEY = "privacy_book_main";
    private static final String BOOK_NAME_KEY = "privacy_book_name";
    private static final String BOOK_ID_KEY = "privacy_book_id";
    private static final String CONFIG_ID_KEY = "privacy_config_id";
    private static final String IN_SHELF_KEY = "privacy_book_isinshelf";
    private static final String READ_TRACE_KEY = "privacy_read_trace";
    private static final String BOOK_LIST_KEY = "privacy_book_list";
    /**
     * Events report STYLE_TWO as "style" when bookList holds exactly one book, and STYLE_THREE for
     * any other size.
     */
    public static final String STYLE_ONE = "1";
    public static final String STYLE_TWO = "2";
    public static final String STYLE_THREE = "3";
    public static final String BOOK_STYLE_KEY = "privacy_book_style";
    /**
     * Host activity callback, assigned in onAttach and cleared in onDetach. Because of that, each
     * use checks it for null first.
     */
    ReadQuitListener listener;
    private String readTrace;

    private int configId = 0;
    private int bookId = 0;
    /**
     * Source of the first book in bookList, set in onViewCreated. Whole-dialog events report it.
     * Item clicks and openBook report the clicked book's own source instead.
     */
    private int sourceId;

    List<NewUserExitCfg.ListBeanX.ListBean> bookList = null;
    private boolean mainBook;
    /**
     * Read from the arguments in onViewCreated, where it defaults to 0. getButtonType returns it.
     */
    private int bookStyle;

    /**
     * Joins the book ids with commas and no trailing separator. For ids 12, 34 and 56 it returns
     * "12,34,56". An empty list gives "".
     */
    private String joinBookIds(List<NewUserExitCfg.ListBeanX.ListBean> books) {
        String bookIds = "";
        for (int i = 0; i < books.size(); i++) {
            if (i == 0) {
                bookIds = bookIds + books.get(i).getBookId();
            } else {
                bookIds += "," + books.get(i).getBookId();
            }
        }
        return bookIds;
    }

    /**
     * Sets the peek height to the sheet's current height, so the collapsed state already shows the
     * whole sheet. It then requests a new layout from the coordinator's parent so the change takes
     * effect. It runs from the show listener, when the sheet has been laid out and getHeight is
     * meaningful.
     */
    private static void resetBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(bottomSheet.getHeight());
        coordinatorLayout.getParent().requestLayout();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 显示时按底部弹窗自身高度重新调整它的位置
        getDialog().setOnShowListener(dialogInterface -> ReadQuitDialogFragment.resetBottomSheet(dialogInterface));
        return View.inflate(getContext(), R.layout.fragment_bottom_sheet_read_new_quit, null);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
    }

    /**
     * bookList must be an ArrayList because it is cast to one for the Bundle, and another List
     * type throws ClassCastException. bookStyle is handed back through getButtonType().
     */
    public static ReadQuitDialogFragment newInstanceWithStyle(String bookName, int bookId, int configId, boolean isInShelf,String readTrace, List<NewUserExitCfg.ListBeanX.ListBean> bookList,int bookStyle) {
        ReadQuitDialogFragment fragment = new ReadQuitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_NAME_KEY, bookName);
        bundle.putInt(BOOK_ID_KEY, bookId);
        bundle.putInt(CONFIG_ID_KEY, configId);
        bundle.putBoolean(IN_SHELF_KEY, isInShelf);
        bundle.putString(READ_TRACE_KEY, readTrace);
        bundle.putParcelableArrayList(BOOK_LIST_KEY, (ArrayList<? extends Parcelable>) bookList);
        bundle.putInt(BOOK_STYLE_KEY, bookStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstanceWithStyle with bookStyle 0.
     */
    public static ReadQuitDialogFragment newInstance(String bookName, int bookId, int configId, boolean isInShelf,String readTrace, List<NewUserExitCfg.ListBeanX.ListBean> bookList) {
        return newInstanceWithStyle(bookName, bookId, configId,isInShelf, readTrace,bookList,0);
    }

    /**
     * Main-mode factory. It stores an empty book name, book id 0 and an empty read trace.
     * BOOK_MAIN_KEY true is what makes onViewCreated choose the cancel/quit layout. No style is
     * stored, so bookStyle is read back as 0.
     */
    public static ReadQuitDialogFragment newMainInstance(int configId,
                                                         List<NewUserExitCfg.ListBeanX.ListBean> bookList,String title) {
        ReadQuitDialogFragment fragment = new ReadQuitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_NAME_KEY, "");
        bundle.putInt(BOOK_ID_KEY, 0);
        bundle.putString(TITLE_KEY, title);
        bundle.putInt(CONFIG_ID_KEY, configId);
        bundle.putBoolean(IN_SHELF_KEY, false);
        bundle.putBoolean(BOOK_MAIN_KEY, true);
        bundle.putString(READ_TRACE_KEY, "");
        bundle.putParcelableArrayList(BOOK_LIST_KEY, (ArrayList<? extends Parcelable>) bookList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes at once when not attached to an activity, because later steps use getActivity()
        // for the layout manager, the adapter and the colours.
        if (getActivity() == null || this.getContext() == null) {
            dismiss();
            return;
        }

        // This same readSettings is captured by the add-to-shelf click handler further down, so it
        // reflects the settings at view creation. Night mode is checked before skin 5, so night
        // wins when both apply. ImmersionBar failures are caught so the rest of the setup still
        // runs.
        ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
        try {
            if (readSettings != null && readSettings.isNight()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)//设置状态栏字体,相对于app的白天黑夜模式,true表示暗着显示,黑色字体,false表示白着显示,白色字体：
                        .navigationBarColor(R.color.color_night)
                        .init();
            } else  if (readSettings != null && readSettings.getSkin() == 5) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)//设置状态栏字体,相对于app的白天黑夜模式,true表示暗着显示,黑色字体,false表示白着显示,白色字体：
                        .navigationBarColor(R.color.color_brown)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)//设置状态栏字体,相对于app的白天黑夜模式,true表示暗着显示,黑色字体,false表示白着显示,白色字体：
                        .navigationBarColor(R.color.color_white)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title = null;
        Bundle arguments = getArguments();
        String bookName = "";
        boolean isInShelf = false;
        // With no arguments, the fields keep their defaults: mainBook false, bookId and configId
        // 0, bookList null. In that case the non-shelf layout is shown with an empty book name.
        if (arguments != null) {
            mainBook = arguments.getBoolean(BOOK_MAIN_KEY, false);
            bookName = arguments.getString(BOOK_NAME_KEY);
            bookId = arguments.getInt(BOOK_ID_KEY);
            configId = arguments.getInt(CONFIG_ID_KEY);
            isInShelf = arguments.getBoolean(IN_SHELF_KEY);
            readTrace = arguments.getString(READ_TRACE_KEY);
            bookList = arguments.getParcelableArrayList(BOOK_LIST_KEY);
            title = arguments.getString(TITLE_KEY);
            bookStyle = arguments.getInt(BOOK_STYLE_KEY,0);
        }


        ConstraintLayout rootLayout = view.findViewById(R.id.frag_new_quit_root);
        ImageView imageView_left = view.findViewById(R.id.frag_new_quit_title_img_left);
        TextView titleTv = view.findViewById(R.id.frag_new_quit_title_tv);
        ImageView imageView_right = view.findViewById(R.id.frag_new_quit_title_img_right);
        ImageView closeImg = view.findViewById(R.id.frag_new_quit_close_img);
        FrameLayout lineLeft = view.findViewById(R.id.frag_new_quit_line_left);
        ImageView imageView_dot = view.findViewById(R.id.frag_new_quit_line_bot_img);
        FrameLayout lineRight = view.findViewById(R.id.frag_new_quit_line_right);
        TextView bookNameTv = view.findViewById(R.id.frag_new_quit_book_name);
        TextView quitTv = view.findViewById(R.id.frag_new_quit_quit_tv);
        FrameLayout quitRoot = view.findViewById(R.id.frag_new_quit_quit_root);
        RecyclerView contentRecyc = view.findViewById(R.id.frag_new_quit_recyc);
        TextView addBookTv = view.findViewById(R.id.frag_new_quit_add_book_tv);

        TextView tvCancel = view.findViewById(R.id.frag_main_quit_cancel_tv);
        TextView tvQuit = view.findViewById(R.id.frag_main_quit_quit_tv);


        // The three branches exclude each other, and mainBook is checked first. Only main mode
        // wires the cancel and quit buttons, and both go to onClick. The title is replaced only
        // when one was passed. The last branch shows the add-to-shelf prompt with the book name
        // inside the title marks.
        if (mainBook) {
            bookNameTv.setVisibility(View.GONE);
            addBookTv.setVisibility(View.GONE);
            quitRoot.setVisibility(View.GONE);
            quitTv.setVisibility(View.GONE);
            if (title != null) {
                titleTv.setText(title);
            }
            tvCancel.setVisibility(View.VISIBLE);
            tvQuit.setVisibility(View.VISIBLE);
            view.findViewById(R.id.line).setVisibility(View.VISIBLE);
            tvQuit.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        }else if (isInShelf) {
            bookNameTv.setVisibility(View.GONE);
            addBookTv.setVisibility(View.GONE);
            quitRoot.setVisibility(View.VISIBLE);
        } else {
            bookNameTv.setVisibility(View.VISIBLE);
            addBookTv.setVisibility(View.VISIBLE);
            quitRoot.setVisibility(View.GONE);
            bookNameTv.setText("是否将《" + bookName + "》加入书架？");
        }

        // Scrolling is switched off through setScrollEnabled(false) on this layout manager.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setScrollEnabled(false);
        contentRecyc.setLayoutManager(layoutManager);
        // The fragment itself is passed as the adapter's listener. The @Override methods below,
        // such as openBook, addBookInShelf, getTrace and getStyle, are what it exposes to the
        // list.
        RecyclerAdapter<NewUserExitCfg.ListBeanX.ListBean> bookAdapter = new QuitBookAdapter(getActivity(), this);
        bookAdapter.setListener(new RecyclerAdapter.AdapterListener<NewUserExitCfg.ListBeanX.ListBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, NewUserExitCfg.ListBeanX.ListBean bean, int position) {
                // Builds the click map from this row's own source and bookId. buildUrl pairs the
                // dialog's show id ("30-8-1" or "12-34-1") with the click id. The resulting ext is
                // handed to clickJump as its trace. The dialog closes only when a host listener is
                // present.
                HashMap<String, String> extra = new HashMap<>();
                extra.put("id", "" + configId);
                extra.put("style", bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
                extra.put("source", "" + bean.getSource());
                extra.put("bookId", "" + bean.getBookId());
                String ext = "";
                if (mainBook) {
                    ext = BiLogEngine.getInstance().buildUrl("30-8-1", "30-8-5", bean.getBookId() + "", extra);
                    //书籍点击
                    BiLogEngine.getInstance().trackEvent("30-8-5", "click", BiLogEngine.getInstance().buildExtraParams(ReadQuitDialogFragment.this.bookId, readTrace, extra));
                } else {
                    ext = BiLogEngine.getInstance().buildUrl("12-34-1", "12-34-5", bean.getBookId() + "", extra);
                    //书籍点击
                    BiLogEngine.getInstance().trackEvent("12-34-5", "click", BiLogEngine.getInstance().buildExtraParams(ReadQuitDialogFragment.this.bookId, readTrace, extra));
                }
                if (listener != null) {
                    listener.clickJump(bean.getBookId(), ext, bean.getJumpUrl());
                    //退出
                    ReadQuitDialogFragment.this.dismiss();
                }
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, NewUserExitCfg.ListBeanX.ListBean bean) {

            }
        });
        contentRecyc.setAdapter(bookAdapter);
        bookAdapter.replace(bookList);

        // Takes the first book's source as the dialog-wide source. With an empty or null list,
        // sourceId keeps its default of 0.
        if (bookList != null && bookList.size() != 0) {
            sourceId = bookList.get(0).getSource();
        }

        // The text check makes the button act once. After the first tap its label becomes the
        // "already on shelf" text, which the check accepts in both Chinese scripts, so later taps
        // do nothing. Night and skin 5 share the greyed "_12" background. Event "12-34-4" is
        // logged only from here, and this button is hidden in main mode and when the book is
        // already on the shelf.
        addBookTv.setOnClickListener(v -> {
            if (!"已在书架".equals(addBookTv.getText().toString()) && !"已在書架".equals(addBookTv.getText().toString())) {
                if (listener != null) {
                    listener.currentBookAddToBookshelf(bookId);
                }
                addBookTv.setText("已在书架");
                if (readSettings != null && (readSettings.isNight() || readSettings.getSkin() == 5)) {
                    addBookTv.setTextColor(getActivity().getResources().getColor(R.color.black999));
                    addBookTv.setBackgroundResource(R.drawable.read_award_btn_cancel_bg_12);
                } else {
                    addBookTv.setTextColor(getActivity().getResources().getColor(R.color.black999));
                    addBookTv.setBackgroundResource(R.drawable.read_award_btn_cancel_bg);
                }
                HashMap<String, String> extra = new HashMap<>();
                extra.put("id", "" + configId);
                extra.put("style", bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
                extra.put("source", "" + sourceId);
                if (bookList.size() == 1) {
                    extra.put("bookId", "" + bookList.get(0).getBookId());
                } else if (bookList.size() > 1) {
                    extra.put("bookIds", "" + joinBookIds(bookList));
                }
                BiLogEngine.getInstance().trackEvent("12-34-4", "click", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));
            }
        });
        // The quit text and its surrounding row share one branch in onClick.
        quitTv.setOnClickListener(this);
        quitRoot.setOnClickListener(this);

        // Logs "30-8-2" in main mode or "12-34-2" otherwise, then closes. Because confirmed is
        // still false, onDismiss then sends onCancel to any quitCallback.
        closeImg.setOnClickListener(v -> {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("id", "" + configId);
            extra.put("style", bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
            extra.put("source", "" + sourceId);
            if (bookList.size() == 1) {
                extra.put("bookId", "" + bookList.get(0).getBookId());
            } else if (bookList.size() > 1) {
                extra.put("bookIds", "" + joinBookIds(bookList));
            }
            if (mainBook) {
                //点击关闭
                BiLogEngine.getInstance().trackEvent("30-8-2", "click", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));
            } else {
                //点击关闭
                BiLogEngine.getInstance().trackEvent("12-34-2", "click", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));
            }
            dismiss();
        });

        // Night and skin 5 share the dark palette. Only the add-to-shelf background tells them
        // apart.
        if (readSettings != null && (readSettings.isNight() || readSettings.getSkin() == 5)) {
            rootLayout.setBackgroundResource(R.drawable.shape_left_top_55514e_16);
            imageView_left.setImageResource(R.drawable.read_new_quit_img_left_night);
            titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.color_FFA782));
            imageView_right.setImageResource(R.drawable.read_new_quit_img_right_night);
            closeImg.setImageResource(R.drawable.read_new_quit_img_close_night);
            lineLeft.setBackgroundResource(R.color.color_73706D);
            imageView_dot.setImageResource(R.drawable.read_new_quit_img_dot_night);
            lineRight.setBackgroundResource(R.color.color_73706D);
            bookNameTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.color_white));
            quitTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.color_E0E0E0));
            if (readSettings.isNight()) {
                addBookTv.setBackgroundResource(R.drawable.shape_gradient_ramp_18_night);
            }else if (readSettings.getSkin() == 5) {
                addBookTv.setBackgroundResource(R.drawable.shape_gradient_ramp_18_brown);
            }
        }

        // The show event is logged on each view creation, and only when the list is non-empty. It
        // reuses the id/style/source/bookId(s) map built the same way as the click handlers.
        if (bookList != null && bookList.size() != 0) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("id", "" + configId);
            extra.put("style", bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
            extra.put("source", "" + sourceId);
            if (bookList.size() == 1) {
                extra.put("bookId", "" + bookList.get(0).getBookId());
            } else if (bookList.size() > 1) {
                extra.put("bookIds", "" + joinBookIds(bookList));
            }
            if (mainBook) {
                BiLogEngine.getInstance().trackEvent("30-8-1", "show", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));
            }else {
                BiLogEngine.getInstance().trackEvent("12-34-1", "show", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));
            }
        }
    }

    /**
     * If the base onStart throws, the method returns before touching the dialog. The mask view is
     * shown only in night mode, not for skin 5. The sheet's own background is made transparent so
     * the rounded root drawable set in onViewCreated is what shows.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            return;
        }
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }

        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            try {
                ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
                if (readSettings != null && readSettings.isNight()) {
                    bottomSheet.findViewById(R.id.frag_new_quit_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.frag_new_quit_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only forwards to the host. No event is logged.
     */
    @Override
    public void addBookInShelf(NewUserExitCfg.ListBeanX.ListBean bean) {
        if (listener != null) {
            listener.addBookInShelf(bean);
        }
    }

    /**
     * The sourceId parameter shadows the field, so the event carries the opened book's source.
     * Main mode closes the dialog before logging "30-8-6". Otherwise the dialog stays open and
     * "12-34-7" is logged. Both paths open the book with the built ext.
     */
    @Override
    public void openBook(int bookId, String scheme, int sourceId) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("id", "" + configId);
        extra.put("style", bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
        extra.put("source", "" + sourceId);
        extra.put("bookId", "" + bookId);
        String ext = "";
        if (mainBook) {
            dismiss();
            ext = BiLogEngine.getInstance().buildUrl("30-8-1", "30-8-6", bookId + "", extra);
            BiLogEngine.getInstance().trackEvent("30-8-6", "click", BiLogEngine.getInstance().buildExtraParams(this.bookId, readTrace, extra));
        }else {
            ext = BiLogEngine.getInstance().buildUrl("12-34-1", "12-34-7", bookId + "", extra);
            BiLogEngine.getInstance().trackEvent("12-34-7", "click", BiLogEngine.getInstance().buildExtraParams(this.bookId, readTrace, extra));
        }
        AppHelper.openBookById(getActivity(), false, bookId, 0, ext);
    }

    /**
     * onViewCreated reassigns bookStyle from the arguments, so a value set before the view exists
     * is replaced. Only a call made after view creation remains.
     */
    public void setBookStyle(int style) {
        this.bookStyle = style;
    }

    @Override
    public int getButtonType() {
        return bookStyle;
    }

    /**
     * Routes every dismiss in this class, including those from click handlers, through the base
     * class's dismissDialog.
     */
    @Override
    public void dismiss() {
        super.dismissDialog();
    }

    public interface ReadQuitListener {
        void addBookInShelf(NewUserExitCfg.ListBeanX.ListBean bean);

        void clickExitRead();

        void clickJump(int bookId, String trace, String jumpUrl);

        void currentBookAddToBookshelf(int bookId);
    }

    public interface QuitResultListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Optional, set by setQuitCallback. It is used only by the main-mode buttons and by onDismiss.
     */
    private QuitResultListener quitCallback;
    /**
     * Set to true only by the main quit button and never reset. Once set, onDismiss stops sending
     * onCancel.
     */
    private boolean confirmed;

    public void setQuitCallback(@NonNull QuitResultListener quitCallback) {
        this.quitCallback = quitCallback;
    }

    /**
     * The host context must implement ReadQuitListener. Otherwise attaching fails with a
     * RuntimeException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ReadQuitListener) {
            listener = (ReadQuitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ReadAwardShowVideoListener");
        }
    }

    /**
     * Returns 0 for main-mode dialogs, since newMainInstance stores book id 0.
     */
    @Override
    public int getReadBookId() {
        return bookId;
    }

    /**
     * Three buttons share this handler. The quit row and quit text exist outside main mode, log
     * "12-34-3" and call clickExitRead. The cancel and quit buttons are wired only in main mode.
     * Every branch ends by closing the dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.frag_new_quit_quit_root
                || id == R.id.frag_new_quit_quit_tv) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("id", "" + configId);
            extra.put("style", bookList != null && bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
            extra.put("source", "" + sourceId);
            // The style line and the checks below all allow for a null bookList.
            if (bookList != null && bookList.size() == 1) {
                extra.put("bookId", bookList.get(0).getBookId() + "");
            } else if (bookList != null && bookList.size() > 1) {
                extra.put("bookIds", joinBookIds(bookList));
            }
            //退出阅读
            BiLogEngine.getInstance().trackEvent("12-34-3", "click", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));
            if (listener != null) {
                listener.clickExitRead();
            }
            dismiss();
        }else if (id == R.id.frag_main_quit_cancel_tv) {
            if (quitCallback != null) {
                quitCallback.onCancel();
            }

            HashMap<String, String> extra = new HashMap<>();
            extra.put("id", "" + configId);
            extra.put("style", bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
            extra.put("source", "" + sourceId);
            if (bookList.size() == 1) {
                extra.put("bookId", bookList.get(0).getBookId() + "");
            } else if (bookList.size() > 1) {
                extra.put("bookIds", joinBookIds(bookList));
            }
            if (mainBook) {
                //点击关闭
                BiLogEngine.getInstance().trackEvent("30-8-2", "click", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));
            }

            dismiss();
        } else if (id == R.id.frag_main_quit_quit_tv) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("id", "" + configId);
            extra.put("style", bookList.size() == 1 ? STYLE_TWO : STYLE_THREE);
            extra.put("source", "" + sourceId);
            if (bookList != null && bookList.size() == 1) {
                extra.put("bookId", bookList.get(0).getBookId() + "");
            } else if (bookList != null && bookList.size() > 1) {
                extra.put("bookIds", joinBookIds(bookList));
            }
            //退出按钮点击
            BiLogEngine.getInstance().trackEvent("30-8-3", "click", BiLogEngine.getInstance().buildExtraParams(bookId, readTrace, extra));

            // Confirm is delivered before dismiss, and onDismiss then sends no onCancel.
            confirmed = true;
            if (quitCallback != null) {
                quitCallback.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Every way the dialog closes ends here, including close, back and outside taps, so
        // quitCallback receives onCancel each time unless the quit button confirmed.
        super.onDismiss(dialogInterface);
        if (quitCallback != null && !confirmed) {
            quitCallback.onCancel();
        }
    }

    /**
     * Clearing the listener makes the null checks skip host callbacks once the fragment is
     * detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public String getTrace() {
        return readTrace;
    }

    /**
     * The int configId as a string, for example 7 becomes "7".
     */
    @Override
    public String getConfigId() {
        return configId + "";
    }

    @Override
    public String getStyle() {
        return bookList.size() == 1 ? STYLE_TWO : STYLE_THREE;
    }

    /**
     * Reports the first book's source as a string, matching the sourceId the dialog-wide events
     * use.
     */
    @Override
    public String getSource() {
        return bookList.get(0).getSource() + "";
    }

    /**
     * Both this and useSecondaryEventIds return the main-mode flag, so the list treats a main-mode
     * dialog differently from a reader one.
     */
    @Override
    public boolean shouldShowRead() {
        return mainBook;
    }

    @Override
    public boolean useSecondaryEventIds() {
        return mainBook;
    }
}
