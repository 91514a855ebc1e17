/*
 * Binds one recommended book row: cover, title, intro, up to two classify tags, dark colours and
 * an action button. The button's label decides whether a click adds the book to the shelf or opens
 * it. The listener passed to onBind must be a QuitActionListener, which supplies the button mode,
 * the actions and the event fields. Each bind logs a show event and registers a callback keyed by
 * book id, so an outside change can switch the button to the read label.
 */
package com.evveza.adreader.ui.read.quit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.callback.CallbackManager2;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

import java.util.HashMap;

import imageloader.ImageLoadUtil;

public class QuitBookViewHolder extends RecyclerAdapter.ViewHolder<NewUserExitCfg.ListBeanX.ListBean> {
    private ImageView coverImage;
    private TextView titleText;
    private TextView introText;
    private TextView classifyText;
    private TextView mark1Text;
    private TextView mark2Text;
    private TextView actionButton;

    public QuitBookViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.item_quit_img);
        titleText = itemView.findViewById(R.id.item_quit_title);
        introText = itemView.findViewById(R.id.item_quit_content);
        classifyText = itemView.findViewById(R.id.item_quit_classify);
        mark1Text = itemView.findViewById(R.id.item_quit_mark1);
        mark2Text = itemView.findViewById(R.id.item_quit_mark2);
        actionButton = itemView.findViewById(R.id.item_quit_btn);
    }

    /**
     * The button text is the state. Any text other than the simplified or traditional read label
     * means the click shelves the book, switches the label and logs a click. The next click opens
     * the book with its jump URL and source.
     */
    private void onActionClick(QuitActionListener listener, NewUserExitCfg.ListBeanX.ListBean data, View view) {
        boolean goRead = "去阅读".equals(actionButton.getText()) || "去閱讀".equals(actionButton.getText());
        if (!goRead) {
            actionButton.setText("去阅读");
            listener.addBookInShelf(data);
            HashMap<String, String> map = new HashMap<>();
            map.put("id", listener.getConfigId());
            map.put("style", listener.getStyle());
            map.put("source", listener.getSource());
            map.put("bookId", data.getBookId() + "");
            // The listener chooses which of the two event id sets is used, and onBind makes the
            // same choice for the show event.
            if (listener.useSecondaryEventIds())
                BiLogEngine.getInstance().trackEvent("30-8-4", "click", BiLogEngine.getInstance().buildExtraParams(listener.getReadBookId(), listener.getTrace(), map));
            else
                BiLogEngine.getInstance().trackEvent("12-34-6", "click", BiLogEngine.getInstance().buildExtraParams(listener.getReadBookId(), listener.getTrace(), map));
        } else {
            listener.openBook(data.getBookId(), data.getJumpUrl(), data.getSource());
        }
    }

    /**
     * The payload must be an Integer book id, or the cast throws. Only the row whose book matches
     * changes its label.
     */
    private void onBookStateChanged(NewUserExitCfg.ListBeanX.ListBean data, Object bookId) {
        if ((int) bookId == data.getBookId()) {
            actionButton.setText("去阅读");
        }
    }

    @Override
    protected void onBind(NewUserExitCfg.ListBeanX.ListBean data, int position, Context context, IBaseListener listener) {
        // Without data or a listener nothing is bound, and the row keeps whatever it showed
        // before.
        if (data == null || listener == null)
            return;
        QuitActionListener actionListener = (QuitActionListener) listener;
        ImageLoadUtil.loadCenterCropRounded(coverImage, data.getImageUrl(), 6);
        titleText.setText(data.getBookName());
        introText.setText(data.getBookIntro());
        if (!TextUtils.isEmpty(data.getClassifyTag())) {
            // split drops trailing empty strings. "A,B" fills both tags, ",B" shows only B in the
            // first slot, "A," yields one element and shows A, and "," yields none.
            String[] tags = data.getClassifyTag().split(",");
            if (tags.length > 1) {
                // When one side is empty, the non-empty tag always goes into the first slot and
                // the second slot is not touched.
                if (TextUtils.isEmpty(tags[0]) || TextUtils.isEmpty(tags[1])) {
                    if (!TextUtils.isEmpty(tags[0])) {
                        mark1Text.setVisibility(View.VISIBLE);
                        mark1Text.setText(tags[0]);
                    } else if (!TextUtils.isEmpty(tags[1])) {
                        mark1Text.setVisibility(View.VISIBLE);
                        mark1Text.setText(tags[1]);
                    }
                } else {
                    mark1Text.setVisibility(View.VISIBLE);
                    mark1Text.setText(tags[0]);
                    mark2Text.setVisibility(View.VISIBLE);
                    mark2Text.setText(tags[1]);
                }
            } else if (tags.length == 1 && !TextUtils.isEmpty(tags[0])) {
                mark1Text.setVisibility(View.VISIBLE);
                mark1Text.setText(tags[0]);
            }
        }

        ReadSettingInfo setting = ReadSettingManager.getInstance().getReadSettings();
        // Night mode and skin 5 share the dark palette. Otherwise the colours are left as they
        // are.
        if (null != setting && (setting.isNight() || setting.getSkin() == 5)) {
            titleText.setTextColor(context.getResources().getColor(R.color.color_white));
            introText.setTextColor(context.getResources().getColor(R.color.color_C0C0C0));
            mark1Text.setTextColor(context.getResources().getColor(R.color.color_d9d9d9));
            mark2Text.setTextColor(context.getResources().getColor(R.color.color_d9d9d9));
            mark1Text.setBackgroundResource(R.drawable.bg_bs_ts_pink_gradient_rect_30);
            mark2Text.setBackgroundResource(R.drawable.bg_bs_ts_blue_gradient_rect_30);

            actionButton.setTextColor(context.getResources().getColor(R.color.color_FF5C5C));
            actionButton.setBackgroundResource(R.drawable.shape_strok_ff5c5c_12);
        }

        // shouldShowRead takes priority over the button type, and types other than 1 and 2 keep
        // the current text.
        if (actionListener.shouldShowRead())
            actionButton.setText("去阅读");
        else if (actionListener.getButtonType() == 1)
            actionButton.setText("加书架");
        else if (actionListener.getButtonType() == 2)
            actionButton.setText("去阅读");

        actionButton.setOnClickListener(view -> onActionClick(actionListener, data, view));

        // A callback fired under this per-book key with this row's id switches the button to the
        // read label.
        CallbackManager2.getInstance().register("read_new_quit_item" + data.getBookId(), o -> onBookStateChanged(data, o));

        // The show event carries the same four fields as the click event in onActionClick.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", actionListener.getConfigId());
        map.put("style", actionListener.getStyle());
        map.put("source", actionListener.getSource());
        map.put("bookId", data.getBookId() + "");
        if (actionListener.useSecondaryEventIds())
            BiLogEngine.getInstance().trackEvent("30-8-5", "show", BiLogEngine.getInstance().buildExtraParams(actionListener.getReadBookId(), actionListener.getTrace(), map));
        else
            BiLogEngine.getInstance().trackEvent("12-34-5", "show", BiLogEngine.getInstance().buildExtraParams(actionListener.getReadBookId(), actionListener.getTrace(), map));
    }
}
