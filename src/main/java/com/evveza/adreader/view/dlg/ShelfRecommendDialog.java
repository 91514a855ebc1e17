package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.common.util.Util;

import imageloader.ImageLoadUtil;

/**
 * One recommended book offered on the shelf: its cover, name, author and tip, a button to its
 * page and a button to read it at once.
 */
public class ShelfRecommendDialog extends Dialog {

    private final BookShelfRecommend._$5Bean.ListBeanXXX data;
    private final int position;
    private final ClickListener listener;

    private ShelfRecommendDialog(Activity activity, BookShelfRecommend._$5Bean.ListBeanXXX data, int position,
                                 ClickListener listener) {
        super(activity, R.style.dialog);
        this.data = data;
        this.position = position;
        this.listener = listener;
        setContentView(buildContent(activity));
        setCanceledOnTouchOutside(true);
    }

    private ViewGroup buildContent(Activity activity) {
        int pad = Util.Size.dp2px(20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Util.Size.dp2px(12));
        root.setBackground(background);

        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new LinearLayout.LayoutParams(Util.Size.dp2px(90), Util.Size.dp2px(120)));
        if (!TextUtils.isEmpty(data.getBookCover())) {
            ImageLoadUtil.loadImage(cover, data.getBookCover());
        }
        cover.setOnClickListener(v -> onJump());

        root.addView(text(activity, data.getBookName(), 17, Color.parseColor("#222222")));
        root.addView(text(activity, data.getAuthor(), 13, Color.parseColor("#888888")));
        root.addView(text(activity, data.getTips(), 13, Color.parseColor("#555555")));

        TextView read = text(activity, "立即阅读", 15, Color.WHITE);
        GradientDrawable button = new GradientDrawable();
        button.setColor(Color.parseColor("#FF6A3D"));
        button.setCornerRadius(Util.Size.dp2px(20));
        read.setBackground(button);
        read.setGravity(Gravity.CENTER);
        read.setPadding(pad, Util.Size.dp2px(8), pad, Util.Size.dp2px(8));
        read.setOnClickListener(v -> onRead());
        root.addView(read);
        return root;
    }

    private static TextView text(Activity activity, String value, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(value == null ? "" : value);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, Util.Size.dp2px(6), 0, 0);
        return view;
    }

    private void onJump() {
        if (listener != null) listener.clickJump(data, position);
        dismiss();
    }

    private void onRead() {
        if (listener != null) listener.clickReadButton(data, position);
        dismiss();
    }

    /**
     * Null when the activity is gone or another dialog holds the screen.
     */
    public static ShelfRecommendDialog show(Activity activity, BookShelfRecommend._$5Bean.ListBeanXXX data,
                                            int position, ClickListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || data == null) {
            return null;
        }
        ShelfRecommendDialog dialog = new ShelfRecommendDialog(activity, data, position, listener);
        if (!RaffleDialogManager.getInstance().tryShowDialog(dialog, activity)) {
            return null;
        }
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }

    public interface ClickListener {
        void clickJump(BookShelfRecommend._$5Bean.ListBeanXXX data, int position);

        void clickReadButton(BookShelfRecommend._$5Bean.ListBeanXXX data, int position);
    }
}
