/*
 * Chapter-end banner view that shows a title, a description and a rounded image, and recolours its
 * text for the reader's style. A tap on the image becomes an analytics event plus a deep link.
 * bindData supplies the content and the jump URL, applyStyle sets text colours and the mask, and
 * setBookId and setTrace feed the values attached to the click event. The click does nothing until
 * bindData has run with non-null data.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;

import java.util.HashMap;

import imageloader.ImageLoadUtil;

public class ChapterEndBannerView extends FrameLayout {
    /**
     * The one-argument constructor neither inflates the layout nor sets the click listener, so the
     * child view fields stay null.
     */
    public ChapterEndBannerView(Context context) {
        super(context);
    }

    ConstraintLayout container;
    TextView titleView, describeView;
    ImageView imageView, maskView;


    public ChapterEndTaskCfg.DataBean bannerData;
    boolean nightMode;
    int bookId;
    int styleType;
    int styleVariant;
    String trace;

    public ChapterEndBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.read_chapter_end_banner, this);
        container = rootView.findViewById(R.id.read_chapter_end_banner_contianer);
        titleView = rootView.findViewById(R.id.read_chapter_end_banner_title);
        describeView = rootView.findViewById(R.id.read_chapter_end_banner_describe);
        imageView = rootView.findViewById(R.id.read_chapter_end_banner_img);
        maskView = rootView.findViewById(R.id.read_chapter_end_banner_mask);
        imageView.setOnClickListener(this::onBannerClick);
    }

    /**
     * Style codes pair up: 2 with 7 and 4 with 8 share colours, and 6 alone also shows the mask.
     * Any unknown code sets both colours to 0, which is fully transparent.
     */
    public void applyStyle(int styleType, int styleVariant, boolean nightMode) {
        this.styleType = styleType;
        this.styleVariant = styleVariant;
        this.nightMode = nightMode;
        try {
            int titleColor, descColor;
            maskView.setVisibility(GONE);

            // The negative ints are packed ARGB colours.
            if (styleType == 2 || styleType == 7) {
                titleColor = -12177908;
                descColor = -9346747;
            } else if (styleType == 3) {
                titleColor = -14540254;
                descColor = -10066330;
            } else if (styleType == 1) {
                titleColor = -14275553;
                descColor = -11643068;
            } else if (styleType == 4 || styleType == 8) {
                titleColor = -11724253;
                descColor = -6332585;
            } else if (styleType == 5) {
                titleColor = -4937825;
                descColor = -6779512;
            } else if (styleType == 6) {
                maskView.setVisibility(VISIBLE);
                titleColor = -9408400;
                descColor = -11119018;
            } else {
                titleColor = 0;
                descColor = 0;
            }

            titleView.setTextColor(titleColor);
            describeView.setTextColor(descColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null data leaves the current content and bannerData unchanged; the image is loaded from
     * bannerImageUrl with centre crop and corner value 4.
     */
    public void bindData(ChapterEndTaskCfg.DataBean data) {
        if (data == null) return;
        this.bannerData = data;
        titleView.setText(data.bannerTitle);
        describeView.setText(data.bannerDesc);
        ImageLoadUtil.loadCenterCropRounded(imageView, data.bannerImageUrl, 4);
    }

    private void onBannerClick(View v) {
        if (bannerData == null) return;

        // The click is logged before the jump, with bookId 0 and a null trace if the setters were
        // never called.
        BiLogEngine.getInstance().trackEvent("12-50-1", "click",
                BiLogEngine.getInstance().buildExtraParams(bookId, trace, new HashMap<>()));

        // The deep link needs a ReadActivity context; under any other context only the event is
        // logged.
        if (getContext() instanceof ReadActivity) {
            ReadActivity activity = (ReadActivity) getContext();
            String ext = BiLogEngine.getInstance().buildUrl("", "12-50-1", "" + bookId, new HashMap<>());
            AppHelper.handleDeepLink(activity, bannerData.bannerJumpUrl, "", ext);
        }
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
}
