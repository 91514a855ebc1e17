/*
 * Shows a first-run reading guide as four panels, keeping its progress in AppPrefs' read-guide
 * step so it resumes in a later session. showCurrentStep shows the panel for the stored step and
 * stores the value to use next time; onClick moves between panels or ends the guide. Panel two is
 * skipped when the download menu is hidden and panel three when the listen button is off, so both
 * flags have to be set before showCurrentStep or a tap. Panels two to four are shown with the
 * ReadActivity menu open. Finishing closes the menu, stores 4, notifies GuideStepListener and sets
 * the application's guideStep to 4.
 */
package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.AppPrefs;

public class GuideView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "GuideView";
    /**
     * Optional callback told when a finishing button ends the guide.
     */
    private GuideStepListener guideListener;
    /**
     * When true, panel two is skipped.
     */
    private boolean downloadMenuHidden;
    /**
     * When false, panel three is skipped.
     */
    private boolean ttsBtnOpen;
    /**
     * Container of the step panels; onTouchEvent checks its children.
     */
    private ViewGroup rootView;

    public GuideView(Context context) {
        super(context);
    }

    /**
     * The tappable panel areas and the buttons all route to onClick.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.read_guide, this);
        rootView = (ViewGroup) findViewById(R.id.root_view);
        findViewById(R.id.view_step_one).setOnClickListener(this);
        findViewById(R.id.view_step_two).setOnClickListener(this);
        findViewById(R.id.view_step_three).setOnClickListener(this);
        findViewById(R.id.view_step_four).setOnClickListener(this);

        findViewById(R.id.rl_step_one).setOnClickListener(this);
        findViewById(R.id.bt_step_one).setOnClickListener(this);
        findViewById(R.id.bt_step_two_next).setOnClickListener(this);
        findViewById(R.id.bt_step_two_skip).setOnClickListener(this);
        findViewById(R.id.bt_step_three_next).setOnClickListener(this);
        findViewById(R.id.bt_step_three_skip).setOnClickListener(this);
        findViewById(R.id.bt_step_four).setOnClickListener(this);
    }

    /**
     * Only hides the view; the stored step is left as it is.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    public void showCurrentStep() {
        // The stored value is the step to show on the next call: panel one stores 1, so a resume
        // goes to panel two; panels two and three store 1 and 2, so they show again until passed;
        // panel four stores 3 and then 4, so it shows once more before the guide ends.
        switch (AppPrefs.getReadGuideStep()) {
            case 0:
                findViewById(R.id.guide_step_one).setVisibility(VISIBLE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(GONE);
                AppPrefs.setReadGuideStep(1);
                this.setVisibility(VISIBLE);
                break;
            case 1:
                if (downloadMenuHidden) {
                    if (ttsBtnOpen) { // 下载菜单隐藏,并且开启了听单本按钮，显示step3
                        findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_three).setVisibility(View.VISIBLE);
                        findViewById(R.id.guide_step_four).setVisibility(View.GONE);
                        AppPrefs.setReadGuideStep(2);
                    } else {// 下载菜单隐藏，但是没有开听单本按钮,直接显示到step4
                        findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_four).setVisibility(View.VISIBLE);
                        AppPrefs.setReadGuideStep(3);
                    }
                } else {
                    // 下载菜单没有被隐藏的情况下，直接显示step2
                    findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                    findViewById(R.id.guide_step_two).setVisibility(View.VISIBLE);
                    findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                    findViewById(R.id.guide_step_four).setVisibility(View.GONE);
                    AppPrefs.setReadGuideStep(1);
                }
                ((ReadActivity) getContext()).showMenu();
                this.setVisibility(VISIBLE);
                break;
            case 2:
                if (ttsBtnOpen) {// 开启了听单本按钮则显示到step3
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                    findViewById(R.id.guide_step_four).setVisibility(GONE);
                    AppPrefs.setReadGuideStep(2);
                } else {
                    // 没有听单本按钮则直接步骤四
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                    AppPrefs.setReadGuideStep(3);
                }
                ((ReadActivity) getContext()).showMenu();
                this.setVisibility(VISIBLE);
                break;
            case 3:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                AppPrefs.setReadGuideStep(4);
                ((ReadActivity) getContext()).showMenu();
                this.setVisibility(VISIBLE);
                break;
            // Stored steps of 4 or more mean the guide is finished, so it stays hidden.
            default:
                this.setVisibility(GONE);
                break;
        }
    }

    /**
     * Advances to the next panel and stores the same step values that showCurrentStep would,
     * keeping a resume consistent with what was on screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_step_one:
            case R.id.rl_step_one:
                findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                if (downloadMenuHidden) {
                    if (ttsBtnOpen) { // 跳过step2,直接到step3
                        findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_three).setVisibility(View.VISIBLE);
                        AppPrefs.setReadGuideStep(2);
                    } else { // 跳过step3,直接到step4
                        findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                        findViewById(R.id.guide_step_four).setVisibility(View.VISIBLE);
                        AppPrefs.setReadGuideStep(3);
                    }
                } else {
                    // 不跳过
                    findViewById(R.id.guide_step_two).setVisibility(View.VISIBLE);
                    AppPrefs.setReadGuideStep(1);
                }
                ((ReadActivity) getContext()).showMenu();
                break;
            // Tapping panel two's area and its next button both advance past panel two.
            case R.id.view_step_two:
            case R.id.bt_step_two_next:
                if (ttsBtnOpen) {
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                    AppPrefs.setReadGuideStep(2);
                } else {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                    AppPrefs.setReadGuideStep(3);
                }
                ((ReadActivity) getContext()).showMenu();
                break;
            // Tapping panel three's area and its next button both lead to panel four and store 3.
            case R.id.view_step_three:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                ((ReadActivity) getContext()).showMenu();
                AppPrefs.setReadGuideStep(3);
                break;
            case R.id.bt_step_three_next:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                ((ReadActivity) getContext()).showMenu();
                AppPrefs.setReadGuideStep(3);
                break;
            // Every skip and finish button ends the guide the same way, whatever the current
            // panel.
            case R.id.bt_step_one:
            case R.id.bt_step_four:
            case R.id.bt_step_two_skip:
            case R.id.bt_step_three_skip:
                this.setVisibility(GONE);
                ((ReadActivity) getContext()).hideMenu();
                AppPrefs.setReadGuideStep(4);
                if (guideListener != null) {
                    guideListener.onGuideDismiss();
                }
                EvveZaApplication.getInstance().guideStep = 4;
                break;
        }
    }

    /**
     * The touch is consumed and the guide hidden only when every child of rootView is GONE, or
     * when rootView has no children. Otherwise it returns false and the touch passes through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                return false;
            }
        }
        this.setVisibility(View.GONE);
        return true;
    }

    public void setGuidViewListener(@NonNull GuideStepListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Must be set before showCurrentStep or a tap to take effect on that call.
     */
    public void setIsDownloadMenuHide(boolean downloadMenuHidden) {
        this.downloadMenuHidden = downloadMenuHidden;
    }

    /**
     * Must be set before showCurrentStep or a tap to take effect on that call.
     */
    public void setIsTtsBtnOpen(boolean ttsBtnOpen) {
        this.ttsBtnOpen = ttsBtnOpen;
    }

    /**
     * Called once the guide is ended by a skip or finish button.
     */
    public interface GuideStepListener {
        void onGuideDismiss();
    }
}
