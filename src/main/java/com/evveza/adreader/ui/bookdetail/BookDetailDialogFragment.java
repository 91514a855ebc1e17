/*
 * Dialog that shows a book's detail text in colours chosen by a numeric skin type. newInstance
 * stores the tag, text and skin in arguments, and onCreate reads them back before the view is
 * built. getResId supplies a layout only for the "tag_book_detail" tag. The host must implement
 * DetailDialogListener, which is told the tag when the close icon is tapped.
 */
package com.evveza.adreader.ui.bookdetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.dialogFragment.BaseDialogFragment2;
import com.evveza.adreader.ui.dialogFragment.DialogTags;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BookDetailDialogFragment extends BaseDialogFragment2 {

    static final String ARG_TAG = "tag";
    static final String ARG_DETAIL = "detail";
    static final String ARG_SKIN = "skin";

    /**
     * These are filled from the arguments in onCreate and stay null or 0 when no arguments were
     * set.
     */
    String bookTag;
    String bookDetail;
    private int skinType;
    DetailDialogListener listener;

    public static BookDetailDialogFragment newInstance(String tag, String detail, int skinType) {
        BookDetailDialogFragment fragment = new BookDetailDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putString(ARG_DETAIL, detail);
        args.putInt(ARG_SKIN, skinType);

        fragment.setArguments(args);
        return fragment;
    }

    public BookDetailDialogFragment() {
    }

    /**
     * Maps the skin type to background, close icon, text and scrollbar thumb resources, then
     * applies them to the inflated view.
     */
    private void applySkin(View view) {
        int bgColor = 0;
        int closeIcon = 0;
        int titleColor = 0;
        int detailColor = 0;
        int scrollThumbColor = 0;

        // Types 2 and 7 share one palette, and so do 4 and 8; 5 and 6 share the night close icon
        // and thumb. Any other value leaves every field at 0, so colours become fully transparent
        // and no close icon is shown.
        if (skinType == 2 || skinType == 7) {
            bgColor = 0xFFF7EBCA;
            closeIcon = R.drawable.icon_read_detail_parchment_close;
            titleColor = 0xFF462E0C;
            detailColor = 0xFF462E0C;
            scrollThumbColor = R.drawable.bg_book_detail_scroll_thumb_parchment;
        } else if (skinType == 3) {
            bgColor = 0xFFFFFFFF;
            closeIcon = R.drawable.icon_read_detail_gray_close;
            titleColor = 0xFF222222;
            detailColor = 0xFF222222;
            scrollThumbColor = R.drawable.bg_book_detail_scroll_thumb_gray;
        } else if (skinType == 1) {
            bgColor = 0xFFE0EDD3;
            closeIcon = R.drawable.icon_read_detail_green_close;
            titleColor = 0xFF262C1F;
            detailColor = 0xFF262C1F;
            scrollThumbColor = R.drawable.bg_book_detail_scroll_thumb_green;
        } else if (skinType == 4 || skinType == 8) {
            bgColor = 0XFFFFEFED;
            closeIcon = R.drawable.icon_read_detail_pink_close;
            titleColor = 0xFF4D1A23;
            detailColor = 0xFF4D1A23;
            scrollThumbColor = R.drawable.bg_book_detail_scroll_thumb_pink;
        } else if (skinType == 5) {
            bgColor = 0XFF47413E;
            closeIcon = R.drawable.icon_read_detail_night_close;
            titleColor = 0XFFB4A79F;
            detailColor = 0XFFB4A79F;
            scrollThumbColor = R.drawable.bg_book_detail_scroll_thumb_night;
        } else if (skinType == 6) {
            bgColor = 0XFF222222;
            closeIcon = R.drawable.icon_read_detail_night_close;
            titleColor = 0XFF707070;
            detailColor = 0XFF707070;
            scrollThumbColor = R.drawable.bg_book_detail_scroll_thumb_night;
        }

        // The background of ns_bg must be a GradientDrawable, or this cast throws.
        GradientDrawable nsBG = (GradientDrawable) view.findViewById(R.id.ns_bg).getBackground();
        nsBG.setColor(bgColor);

        ((ImageView) view.findViewById(R.id.iv_close)).setImageResource(closeIcon);

        ((TextView) view.findViewById(R.id.tv_title)).setTextColor(titleColor);
        ((TextView) view.findViewById(R.id.tv_detail)).setTextColor(detailColor);

        NestedScrollView scrollView = view.findViewById(R.id.ns_scroll);
        // The scrollbar thumb has no public setter here, so reflection reads View's private scroll
        // cache, takes its scrollBar object and calls its setVerticalThumbDrawable.
        try {
            Field field = View.class.getDeclaredField("mScrollCache");
            field.setAccessible(true);
            Object scrollCache = field.get(scrollView);

            field = scrollCache.getClass().getDeclaredField("scrollBar");
            field.setAccessible(true);
            Object scrollBarDrawable = field.get(scrollCache);

            // 2.获取scrollBar对象中的"setVerticalThumbDrawable"方法
            Method method = scrollBarDrawable.getClass().getDeclaredMethod("setVerticalThumbDrawable",
                    new Class[]{Drawable.class});
            method.setAccessible(true);

            // 3.操作"setVerticalThumbDrawable"方法
            method.invoke(scrollBarDrawable, getResources().getDrawable(scrollThumbColor));
        } catch (Exception e) {
            // Any failure, such as a missing field, a null cache or an unknown drawable id, is
            // only printed, and the default thumb stays.
            e.printStackTrace();
        }
    }

    @Override
    public int getResId() {
        // Any other tag, including null or empty, returns 0.
        if (!TextUtils.isEmpty(bookTag)) {
            if ("tag_book_detail".equals(bookTag)) {
                return R.layout.dialog_read_book_detail;
            }
        }
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host activity can serve as listener; attaching to any other context throws.
        if (context instanceof DetailDialogListener) {
            listener = (DetailDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ConfirmDialogInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            bookTag = getArguments().getString(ARG_TAG);
            bookDetail = getArguments().getString(ARG_DETAIL);
            skinType = getArguments().getInt(ARG_SKIN);
        }

        // Runs after the arguments are read, so the style is set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The dialog window is sized to a fixed 280 by 390 dp, whatever the screen size.
            dialog.getWindow().setLayout(Util.Size.dp2px(280.0F), Util.Size.dp2px(390.0F));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps also close the dialog, but in this class only the close
        // icon notifies the listener.
        setCancelable(true);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        applySkin(view);

        ((TextView) view.findViewById(R.id.tv_detail)).setText(bookDetail);

        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // The dialog is dismissed before the listener hears of it. The listener is skipped when it
        // was cleared in onDetach.
        dismissSafely();
        if (listener != null)
            listener.closeDetail(bookTag);
    }

    /**
     * Callback the host implements to learn which dialog tag was closed.
     */
    public interface DetailDialogListener extends DialogTags {
        void closeDetail(String tag);
    }

}
