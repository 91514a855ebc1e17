/*
 * Shows a one-time bookshelf guide overlay: the two-argument constructor inflates the layout,
 * looks up the tip images and wires a confirm button that hides the overlay, saves the flag to
 * AppPrefs and notifies the listener. setTips switches which tips are visible depending on the
 * shelf's sort mode.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;

public class BookShelfGuideView extends LinearLayout {
    private static final String TAG = "BookShelfGuideView";

    /**
     * This constructor inflates nothing, so the tip fields stay null and setTips does nothing.
     */
    public BookShelfGuideView(Context context) {
        super(context);
    }

    private OnGuideViewListener guideViewListener;

    public interface OnGuideViewListener {
        public void onGuideDismissed();
    }

    public BookShelfGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.bookshelf_guide, this);

        // The dismissal is saved in AppPrefs before the listener is called, so the listener can
        // already see it.
        findViewById(R.id.bt_known).setOnClickListener((v) -> {
            setVisibility(GONE);
            AppPrefs.setCloudyGuide(true);
            if (guideViewListener != null) guideViewListener.onGuideDismissed();
        });
        // Setting a listener also makes the overlay clickable, so taps do not reach the views
        // underneath.
        setOnClickListener((v) -> {
            // swallow clicks on the guide overlay
        });

        leftTip = findViewById(R.id.iv_tip_cloudy_bookshelf_left);

        rightTip = findViewById(R.id.iv_tip_right);
        changeListTip = findViewById(R.id.iv_tip_change_list);
    }

    private ImageView changeListTip;
    private ImageView leftTip;
    private ImageView rightTip;

    public void setGuideViewListener(OnGuideViewListener guideViewListener) {
        this.guideViewListener = guideViewListener;
    }

    /**
     * With sort true only the right tip is shown; otherwise the left and change-list tips are
     * shown and the right tip is hidden. Does nothing until all three tips have been found.
     */
    public void setTips(boolean sort) {
        if (leftTip == null || rightTip == null || changeListTip == null) return;
        if (sort) {
            leftTip.setVisibility(GONE);
            changeListTip.setVisibility(GONE);
            rightTip.setVisibility(VISIBLE);
        } else {
            leftTip.setVisibility(VISIBLE);
            changeListTip.setVisibility(VISIBLE);
            rightTip.setVisibility(GONE);
        }
    }
}
