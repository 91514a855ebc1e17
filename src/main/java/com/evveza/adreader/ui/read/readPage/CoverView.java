package com.evveza.adreader.ui.read.readPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYUtils;

import java.util.HashMap;

public class CoverView extends RelativeLayout {
    private AppCompatImageView topIcon;
    private AppCompatImageView middleIcon;
    private AppCompatImageView bottomIcon;
    /**
     * Theme code stored by applyTheme and read by bindBook. Codes 1 to 8 get their own colours,
     * and any other value falls through to transparent.
     */
    private int theme;
    /**
     * Page mode stored by applyTheme; mode 4 hides the top and bottom decoration icons.
     */
    private int pageMode = 0;
    /**
     * Set from book.getBookId() in bindBook, not from bindBook's second argument. setVisibility
     * logs nothing while it is 0 or less.
     */
    private int bookId;
    /**
     * Ensures the listen button's show event is logged at most once per instance.
     */
    private boolean showTracked;
    private String trace;
    /**
     * Set by cancelAutoHide; once true, bringToFront stops queueing the hide message, but
     * scheduleAutoHide does not check it.
     */
    private boolean dismissed;

    /**
     * Message 0 hides the listen button. bringToFront and scheduleAutoHide queue it, and
     * cancelAutoHide removes it. The no-argument Handler binds to the looper of the thread that
     * builds the view.
     */
    @SuppressLint("HandlerLeak")
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (ttsButton != null) {
                    ttsButton.setVisibility(GONE);
                }
            }
        }
    };
    private ListenButtonListener listener;
    private ImageView ttsButton;
    private View bottomShadow;

    /**
     * True while the current time is before the timestamp stored in AppPrefs.
     */
    private boolean isInProtectWindow() {
        long tProtect = AppPrefs.getTtsRewardVideoViewTime();
        return System.currentTimeMillis() < tProtect;
    }

    /**
     * Repeated taps rejected by ClickUtil are dropped, so neither the listener nor the click event
     * ("12-19-1", the same id as the show event in bringToFront) fires for them.
     */
    private void onTtsClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (this.listener != null) {
            this.listener.clickListenButton();
        }
        BiLogEngine.getInstance().trackEvent("12-19-1", "click",
                new HashMap<>());
    }

    /**
     * Only themes 7 and 8 have decoration art; any other theme leaves the resource ids at 0, which
     * clears and hides all three icons. In page mode 4 the top and bottom icons are hidden while
     * the middle one still shows; for example, theme 7 with mode 4 leaves only the middle icon
     * visible.
     */
    private void setSkinIcons(int mode, int theme) {
        int resIdTop = 0;
        int resIdMiddle = 0;
        int resIdBottom = 0;
        if (theme == 7) {
            resIdTop = R.mipmap.skin_angle_read_left_top_logo;
            resIdMiddle = R.mipmap.skin_angle_read_middle_logo;
            resIdBottom = R.mipmap.skin_angle_read_bottom_logo;
        } else if (theme == 8) {
            resIdTop = R.mipmap.skin_plum_blossom_read_left_top_logo;
            resIdMiddle = R.mipmap.skin_plum_blossom_read_middle_logo;
            resIdBottom = R.mipmap.skin_plum_blossom_read_bottom_logo;
        }

        // set icons
        if (resIdTop > 0 && mode != 4) {
            topIcon.setImageResource(resIdTop);
            topIcon.setVisibility(VISIBLE);
        } else {
            topIcon.setImageBitmap(null);
            topIcon.setVisibility(GONE);
        }

        if (resIdMiddle > 0) {
            middleIcon.setImageResource(resIdMiddle);
            middleIcon.setVisibility(VISIBLE);
        } else {
            middleIcon.setImageBitmap(null);
            middleIcon.setVisibility(GONE);
        }

        if (resIdBottom > 0 && mode != 4) {
            bottomIcon.setImageResource(resIdBottom);
            bottomIcon.setVisibility(VISIBLE);
        } else {
            bottomIcon.setImageBitmap(null);
            bottomIcon.setVisibility(GONE);
        }
    }

    /**
     * Inflates no layout, so the icon, button and shadow fields stay null.
     */
    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The hosting Context must implement ListenButtonListener, or this cast throws
        // ClassCastException during inflation.
        listener = (CoverView.ListenButtonListener) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.evveza.adreader.R.layout.book_cover_for_reader, this);
        bottomShadow = findViewById(com.evveza.adreader.R.id.iv_bottom_shadow);
        topIcon = (AppCompatImageView) findViewById(com.evveza.adreader.R.id.iv_top);
        middleIcon = (AppCompatImageView) findViewById(com.evveza.adreader.R.id.iv_middle);
        bottomIcon = (AppCompatImageView) findViewById(com.evveza.adreader.R.id.iv_bottom);
        ttsButton = (ImageView) findViewById(R.id.iv_tts);
        ttsButton.setOnClickListener(v -> onTtsClick(v));
    }

    @Override
    public void bringToFront() {
        super.bringToFront();
        // The show event is logged even when auto-hide has been cancelled. Each call after that
        // queues another 3-second hide message.
        if (!showTracked) {
            BiLogEngine.getInstance().trackEvent("12-19-1", "show", new HashMap<>());
            showTracked = true;
        }
        if (dismissed) return;
        hideHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Removes every pending hide message and blocks further scheduling from bringToFront.
     */
    public void cancelAutoHide() {
        dismissed = true;
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    public void hideTtsButton() {
        ttsButton.setVisibility(GONE);
    }


    public void bindBook(BookShelfItem book, int bookId) {
        if (book == null) {
            return;
        }
        // Everything runs inside one try block, so an exception, such as a missing view or a
        // background that is not a GradientDrawable, skips the rest of the binding and is only
        // printed.
        try {
            this.bookId = book.getBookId();
            ImageView cover = (ImageView) findViewById(com.evveza.adreader.R.id.iv_cover);
            String bookCoverUrl = book.getBookCover();
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(2f)))
                    .placeholder(com.evveza.adreader.R.drawable.default_cover)
                    .error(com.evveza.adreader.R.drawable.default_cover);
            // The request is tied to bottomShadow's lifecycle. Only URLs ending in ".gif" decode
            // as ARGB_8888; empty or null URLs and all others use RGB_565.
            Glide.with(bottomShadow)
                    .load(bookCoverUrl)
                    .format(TextUtils.isEmpty(bookCoverUrl) || !bookCoverUrl.endsWith(".gif") ? DecodeFormat.PREFER_RGB_565
                            : DecodeFormat.PREFER_ARGB_8888)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide still apply the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The bottom shadow appears only once a cover has loaded successfully.
                            bottomShadow.setVisibility(VISIBLE);
                            return false;
                        }
                    })
                    .into(cover);

            int titleColor;
            int detailColor;
            int ttsBg;
            int strokeColor;

            TextView nameView = (TextView) findViewById(com.evveza.adreader.R.id.tv_bookname);
            TextView authorView = (TextView) findViewById(com.evveza.adreader.R.id.tv_book_author);
            TextView noticeView = (TextView) findViewById(com.evveza.adreader.R.id.tv_copyright);
            TextView annoView = (TextView) findViewById(com.evveza.adreader.R.id.tv_adult_tip);
            ConstraintLayout bottomTips = (ConstraintLayout) findViewById(com.evveza.adreader.R.id.rl_copyright);
            TextView statementTv = (TextView) findViewById(com.evveza.adreader.R.id.tv_statement);

            nameView.setText(book.getBookName());
            authorView.setText(book.getAuthor());
            View layoutView = findViewById(com.evveza.adreader.R.id.rl_cover_bg);

            // Themes 2 and 7 share the parchment palette, and 4 and 8 share the pink one; 7 and 8
            // differ only by the decoration icons from setSkinIcons. Any unlisted theme gets
            // colour 0 (fully transparent text and strokes) and button resource 0.
            if (theme == 2 || theme == 7) {
                setBackgroundResource(R.drawable.parchment);
                strokeColor = 0xFFE9DBB9;
                titleColor = 0xFF462E0C;
                detailColor = 0xFFB9A685;
                ttsBg = R.drawable.vector_tts_icon_parchment;
            } else if (theme == 4 || theme == 8) {
                setBackgroundColor(0xFFFDE4E1);
                strokeColor = 0xFFF8D7D3;
                titleColor = 0xFF68222E;
                detailColor = 0xFFBF948E;
                ttsBg = R.drawable.vector_tts_icon_pink;
            } else if (theme == 3) {
                setBackgroundColor(0xFFF6F6F6);
                strokeColor = 0xFFE5E5E5;
                titleColor = 0xFF222222;
                detailColor = 0xFF9F9F9F;
                ttsBg = R.drawable.vector_tts_icon_gray;
            } else if (theme == 1) {
                setBackgroundColor(0xFFD7E3CB);
                strokeColor = 0xFFCCDABE;
                titleColor = 0xFF262C1F;
                detailColor = 0xFF80867A;
                ttsBg = R.drawable.vector_tts_icon_green;
            } else if (theme == 5) {
                setBackgroundColor(0xFF2E2620);
                strokeColor = 0xFF433E3B;
                titleColor = 0xFFB4A79F;
                detailColor = 0xFF68605B;
                ttsBg = R.drawable.vector_tts_icon_brown;
            } else if (theme == 6) {
                setBackgroundColor(0xFF161616);
                strokeColor = 0xFF232323;
                titleColor = 0xFF707070;
                detailColor = 0xFF3A3A3A;
                ttsBg = R.drawable.vector_tts_icon_night;
            } else {
                setBackgroundColor(Color.TRANSPARENT);
                strokeColor = 0;
                titleColor = 0;
                detailColor = 0;
                ttsBg = 0;
            }
            nameView.setTextColor(titleColor);
            authorView.setTextColor(titleColor);
            annoView.setTextColor(detailColor);
            noticeView.setTextColor(detailColor);
            statementTv.setTextColor(detailColor);
            ttsButton.setImageResource(ttsBg);

            // Both backgrounds are cast to GradientDrawable so their 1 dp stroke can follow the
            // theme.
            GradientDrawable bg = (GradientDrawable) layoutView.getBackground();
            bg.setStroke(YYUtils.dip2px(getContext(), 1), strokeColor);
            GradientDrawable tipsBg = (GradientDrawable) bottomTips.getBackground();
            tipsBg.setStroke(YYUtils.dip2px(getContext(), 1), strokeColor);

            View skinNightIcon = findViewById(com.evveza.adreader.R.id.mask_icon);
            View skinNightCover = findViewById(com.evveza.adreader.R.id.mask_cover);
            // The night masks over the icon and the cover are shown only for theme 6.
            if (theme == 6) {
                skinNightIcon.setVisibility(VISIBLE);
                skinNightCover.setVisibility(VISIBLE);
            } else {
                skinNightIcon.setVisibility(GONE);
                skinNightCover.setVisibility(GONE);
            }

            String copyright = book.getCopyrightName();
            if (copyright == null || copyright.length() <= 0) {
                findViewById(com.evveza.adreader.R.id.rl_icon).setVisibility(GONE);
                findViewById(com.evveza.adreader.R.id.rl_copyright).setVisibility(GONE);
            } else {
                noticeView.setText("本书由" + copyright + "授权进行电子制作和发行");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this for chaining. Only the decoration icons change here; colours already applied by
     * bindBook stay until bindBook runs again.
     */
    public CoverView applyTheme(int theme, int pageMode) {
        this.theme = theme;
        this.pageMode = pageMode;
        setSkinIcons(pageMode, theme);
        return this;
    }

    public boolean isVisibleNow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Queues the hide in 3000 ms whether or not cancelAutoHide has run.
     */
    public void scheduleAutoHide() {
        if (hideHandler != null) {
            hideHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * 设置有声按钮的显示与隐藏
     *
     * @param visible
     */
    public void setTtsVisible(boolean visible) {
        if (ttsButton != null) {
            ttsButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Trace string included in the "12-26-2" show event sent from setVisibility.
     */
    public void setTrace(String trace) {
        this.trace = trace;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Logs only after bindBook has set a positive bookId, only when becoming VISIBLE and only
        // when ClickUtil.isFastDoubleClick() returns true.
        if (this.bookId > 0 && visibility == VISIBLE && ClickUtil.isFastDoubleClick()) {
            BiLogEngine.getInstance().trackEvent("12-26-2", "show", BiLogEngine.getInstance().buildParamMap(this.bookId, this.trace, ""));
        }
    }

    /**
     * Implemented by the hosting Context and called when the listen button is tapped.
     */
    public interface ListenButtonListener {
        void clickListenButton();
    }
}
