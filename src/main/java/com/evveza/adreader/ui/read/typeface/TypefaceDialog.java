/*
 * Bottom sheet that lists the five fonts, lets the reader apply an installed one and starts
 * downloading a missing one. The dialog implements TypefaceListener itself, so rows call back into
 * onItemUse and onItemDownload. Applying a font stores its index in ReadSettingConf, rebuilds the
 * list and posts a ChapterEvent. A download posts a ProgressEvent and starts a once-a-second
 * handler tick that raises the shown percent until FontFiles finds the file; the tick then marks
 * the font installed and applies it. Closing with the back key or the back button suppresses the
 * ScrollEvent that any other dismissal posts.
 */
package com.evveza.adreader.ui.read.typeface;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.ChapterEvent;
import com.evveza.adreader.service.event.ProgressEvent;
import com.evveza.adreader.service.event.ScrollEvent;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.quit.CustomLinearLayoutManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.adapter.RecyclerAdapter;
import com.evveza.common.handler.WeakHandler;
import com.evveza.common.ui.base.BottomDialogFragment;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadSettingConf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class TypefaceDialog extends BottomDialogFragment<Integer> implements TypefaceListener {

    private ConstraintLayout rootLayout;
    private ImageView backButton;
    private TextView titleView;
    private TypefaceAdapter adapter;
    private String fontTrace;
    /**
     * The handler reads these row models by font index. loadFonts fills the list in order 0 to 4,
     * so each position equals its font index.
     */
    private final List<FontItem> items = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Cleared by the back key and the close button before they dismiss, so onDismiss skips its
     * ScrollEvent.
     */
    private boolean notifyOnDismiss = true;
    /**
     * Each message's what is a font index, and each message handles one progress tick for that
     * font and posts the next one itself. A chain runs until the file exists, the network drops or
     * onDestroy clears the queue.
     */
    private final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 没有网络不处理
            if (!Util.Network.isConnected()) {
                // Returning without rescheduling ends this font's tick chain, and its progress
                // stays where it was until another download tap.
                return true;
            }
            int index = msg.what;
            if (index < items.size()) {
                FontItem font = items.get(index);
                // The shown progress is not read from the download. Each tick adds a random 10 to
                // 19 points, for example 0, 14, 31, 49.
                font.progress += random.nextInt(10) + 10;

                // The file is checked on every tick. Once it exists, the font is marked installed
                // and applied as the current font type. The whole list is then redrawn because the
                // selected row changes too.
                if (FontFiles.isFontDownloaded(index)) {
                    font.installed = true;
                    // 重置进度
                    font.progress = 0;
                    com.gallatec.multi.ConfigProvider.instance.get(ReadSettingConf.class).setFontType(index);
                    adapter.notifyDataSetChanged();
                } else {
                    // Progress is capped at 99 until the file exists: 92 plus 15 gives 107, which
                    // is shown as 99%.
                    if (font.progress >= 100) {
                        // 文件未就绪前最多显示99%
                        font.progress = 99;
                    }
                    adapter.notifyItemChanged(index);
                    // Reschedules the same index one second later.
                    handler.sendEmptyMessageDelayed(index, 1_000);
                }
            }
            return true;
        }
    });


    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_typeface, null);
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        Bundle args = getArguments();
        if (args != null) {
            // Trace value passed into the analytics params. It is empty when the argument is
            // absent and stays null when there are no arguments at all.
            fontTrace = args.getString(TypefaceListener.FONT_TRACE_KEY, "");
        }
    }



    @Override
    public void initView(View rootView) {
        rootLayout = rootView.findViewById(R.id.typeface_root);
        backButton = rootView.findViewById(R.id.typeface_back);
        titleView = rootView.findViewById(R.id.typeface_title);
        RecyclerView recyclerView = rootView.findViewById(R.id.typeface_recycle);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TypefaceAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        // The adapter must exist before loadFonts and bindListeners, because both use it.
        applySkinColors();
        loadFonts();
        bindListeners();

        // Logs the show event with the font type stored when the sheet opens.
        int fontType = com.gallatec.multi.ConfigProvider.instance.get(ReadSettingConf.class).getFontType();
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("type", "" + fontType);
        BiLogEngine.getInstance().trackEvent("12-69-2", "show",
                BiLogEngine.getInstance().buildExtraParams(0, fontTrace, extraMap));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemUse(int index) {
        // 设置字体
        com.gallatec.multi.ConfigProvider.instance.get(ReadSettingConf.class).setFontType(index);
        // Rebuilding the rows re-reads installed state from disk and redraws the selection for the
        // new font type.
        loadFonts();

        // 通知更新
        EventBus.getDefault().post(new ChapterEvent(index));

        // 记录日志
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("type", "" + index);
        extraMap.put("action", "1");
        BiLogEngine.getInstance().trackEvent("12-69-4", "click",
                BiLogEngine.getInstance().buildExtraParams(index, fontTrace, extraMap));
    }

    @Override
    public void onItemDownload(int index) {
        // Each accepted call sends its own message, and each message starts a self-rescheduling
        // chain. Repeated taps would therefore run parallel chains for one font and add progress
        // faster; the double-click check filters rapid repeats.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // 没有网络显示提示
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(EvveZaApplication.getContext(), "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }

        // Sent without delay, so the first tick runs right away and the row label moves from
        // download to a percent.
        handler.sendEmptyMessage(index);

        // 发出下载事件
        EventBus.getDefault().post(new ProgressEvent(index));

        // 记录日志
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("type", "" + index);
        extraMap.put("action", "2");
        BiLogEngine.getInstance().trackEvent("12-69-4", "click",
                BiLogEngine.getInstance().buildExtraParams(index, fontTrace, extraMap));
    }



    /**
     * Consumes only the back key. Clearing notifyOnDismiss first keeps onDismiss from posting its
     * ScrollEvent. Other keys return false and get default handling.
     */
    private boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyOnDismiss = false;
            dismissAllowingStateLoss(0);
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            // A zero dim amount with the dim flag set leaves the page behind the sheet undimmed.
            attr.dimAmount = 0.0f;
            attr.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(attr);

            dialog.setOnKeyListener(this::onBackKey);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so that none runs against the adapter after the dialog is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every dismissal, but the back key and close button clear the flag first.
        if (notifyOnDismiss) {
            // 未经返回键或返回按钮关闭时发出事件
            EventBus.getDefault().post(new ScrollEvent());
        }
    }

    private void onCloseClick(View view) {
        // 返回按钮
        BiLogEngine.getInstance().trackEvent("12-69-3", "click",
                new HashMap<>());
        // Must be set before dismissing, because onDismiss reads it.
        notifyOnDismiss = false;

        dismissAllowingStateLoss(0);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onCloseClick);
        adapter.setListener(new RecyclerAdapter.AdapterListener<FontItem>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, FontItem fontItem, int position) {
                // A tap on the row itself applies installed fonts only; downloads start from the
                // progress bar listener in FontViewHolder.
                if (fontItem.installed) {
                    onItemUse(fontItem.index);
                }
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, FontItem item) {

            }
        });
    }

    private void loadFonts() {
        items.clear();
        FontFactory factory = new FontFactory();
        // Always five rows, indexes 0 to 4, matching the cases in FontFactory. New items start at
        // progress 0.
        for (int i = 0; i < 5; i++) {
            FontItem item = factory.createItem(i);
            items.add(item);
        }
        adapter.replace(items);
    }

    private void applySkinColors() {
        int skin = ReadSettingManager.getInstance().getReadSettings().getSkin();

        int background;
        int backIcon;
        int textColor;
        switch(skin) {
            case 3: {
                background = 0xFFFFFFFF;
                backIcon = R.drawable.vector_arrow_down_gray;
                textColor = 0xFF222222;
                break;
            }
            case 1: {
                background = 0xFFE0EDD3;
                backIcon = R.drawable.vector_arrow_down_green;
                textColor = 0xFF262C1F;
                break;
            }
            case 6: {
                background = 0xFF222222;
                backIcon = R.drawable.vector_arrow_down_night;
                textColor = 0xFF707070;
                break;
            }
            case 4:
            case 8: {
                background = 0xFFFFEFED;
                backIcon = R.drawable.vector_arrow_down_pink;
                textColor = 0xFF4D1A23;
                break;
            }
            case 5: {
                background = 0xFF2B2623;
                backIcon = R.drawable.vector_arrow_down_brown;
                textColor = 0xFFB4A79F;
                break;
            }
            case 2:
            case 7: {
                background = 0xFFFCF1D8;
                backIcon = R.drawable.vector_arrow_down_parchment;
                textColor = 0xFF462E0C;
                break;
            }
            // An unknown skin gets a transparent background, back icon resource id 0 and
            // transparent title text.
            default: {
                background = 0;
                backIcon = 0;
                textColor = 0;
                break;
            }
        }
        rootLayout.setBackgroundColor(background);
        backButton.setImageResource(backIcon);
        titleView.setTextColor(textColor);
    }
}
