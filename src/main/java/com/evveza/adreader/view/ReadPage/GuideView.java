/*
 * Runs the reader's first-use guide as up to four overlay steps. Progress is stored through
 * AppPrefs as a step number, so the guide resumes across launches. refreshGuide reads the stored
 * number. Stored 0 shows step one, 1 or 2 shows step four with the reader menu open, 3 opens the
 * menu and stays hidden, and 4 stays hidden; each case updates the stored number. Step taps show
 * step four and store 3, while skip and finish buttons hide the guide, close the menu, store 4 and
 * notify the GuideListener. The context must be a ReadActivity, since the menu calls cast it.
 */
package com.evveza.adreader.view.ReadPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;

public class GuideView extends LinearLayout implements View.OnClickListener {

    private GuideListener guideListener;

    /**
     * Inflates no layout and wires no taps.
     */
    public GuideView(Context context) {
        super(context);
    }

    /**
     * Inflates read_guide and routes every step's tap area and button to onClick.
     */
    public GuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.read_guide, this);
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

    private void updateStepVisibility(Context context){
        // A stored value outside 0 to 4 changes nothing.
        switch (AppPrefs.getGuideStep(context)){
            case 0:
                findViewById(R.id.guide_step_one).setVisibility(View.VISIBLE);
                findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                findViewById(R.id.guide_step_four).setVisibility(View.GONE);
                // Storing 1 means the next refresh goes straight to step four.
                AppPrefs.setGuideStep(getContext(), 1);
                setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                findViewById(R.id.guide_step_four).setVisibility(View.VISIBLE);
                AppPrefs.setGuideStep(getContext(), 4);

                ((ReadActivity)getContext()).showMenu();

                setVisibility(View.VISIBLE);
                break;
            // Has no break, so it continues into case 4, which hides the view again.
            case 3:
                findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                findViewById(R.id.guide_step_four).setVisibility(View.VISIBLE);
                AppPrefs.setGuideStep(getContext(), 4);

                ((ReadActivity)getContext()).showMenu();

                setVisibility(View.GONE);
            case 4:
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does not change the stored step, so the next refresh resumes from it.
     */
    public void hideGuide(){
        setVisibility(View.GONE);
    }

    public void refreshGuide(boolean newGuide){
        updateStepVisibility(getContext());
    }

    @Override
    public void onClick(View view) {
        // A tap on the step areas or a next button shows step four and stores 3. For example, a
        // later refresh with 3 stored then stores 4 and hides the guide.
        switch (view.getId()){
            case R.id.rl_step_one:
            case R.id.view_step_one:
            case R.id.view_step_two:
            case R.id.bt_step_two_next:
            case R.id.bt_step_three_next:
                findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                findViewById(R.id.guide_step_four).setVisibility(View.VISIBLE);

                ((ReadActivity)getContext()).showMenu();

                AppPrefs.setGuideStep(getContext(), 3);
                break;
            case R.id.view_step_three:
                findViewById(R.id.guide_step_one).setVisibility(View.GONE);
                findViewById(R.id.guide_step_two).setVisibility(View.GONE);
                findViewById(R.id.guide_step_three).setVisibility(View.GONE);
                findViewById(R.id.guide_step_four).setVisibility(View.VISIBLE);

                ((ReadActivity)getContext()).showMenu();

                AppPrefs.setGuideStep(getContext(), 3);
                break;
            // Ends the guide. It also sets the application's guideStep to 4, the same value just
            // stored.
            case R.id.bt_step_two_skip:
            case R.id.bt_step_three_skip:
            case R.id.bt_step_one:
            case R.id.bt_step_four:
                setVisibility(View.GONE);

                ((ReadActivity)getContext()).hideMenu();
                AppPrefs.setGuideStep(getContext(), 4);

                if(guideListener != null){
                    guideListener.onGuideFinished();
                }
                EvveZaApplication.getInstance().guideStep = 4;
                break;
        }
    }

    public void setGuidViewListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Called only when a skip or finish button ends the guide.
     */
    public interface GuideListener{
        void onGuideFinished();
    }
}
