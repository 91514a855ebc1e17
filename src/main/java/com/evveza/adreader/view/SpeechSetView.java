/*
 * Builds a listening settings panel from the speech_set layout: five speed rows, four voice
 * options, five timer options, a top area and an info area. One onClick handles every option. It
 * matches on view id and passes that option's fixed value to setSpeed, setVoice or setTimer.
 * Tapping the top area hides the whole panel. The one-argument constructor chains into the
 * two-argument one. That constructor first runs the three-argument form for the superclass setup,
 * then inflates the layout, wires the top and info areas and calls initViews to look up and wire
 * the options.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveza.adreader.R;

/**
 * 听书相关设置界面
 */
public class SpeechSetView extends RelativeLayout implements View.OnClickListener {

    private TextView speedOne;          //倍速选项
    private TextView speedTwo;
    private TextView speedThree;
    private TextView speedFour;
    private TextView speedFive;

    private TextView firstSelected;     //倍速选中状态标志
    private TextView secondSelected;
    private TextView thirdSelected;
    private TextView forthSelected;
    private TextView fifthSelected;

    private TextView voiceMagneticMan;  //声音选项
    private TextView voiceFashionMan;
    private TextView voiceKindWoman;
    private TextView lovelyGirl;

    private TextView timeNoLimit;       //定时选项
    private TextView time15Min;
    private TextView time30Min;
    private TextView time60Min;
    private TextView time90Min;



    private Context context;

    public SpeechSetView(Context context) {
        this(context, null);
    }

    /**
     * The three-argument constructor runs first and only calls super and stores the context, so
     * the layout is inflated here. An instance built directly through the three-argument
     * constructor has no child views, and every view field stays null.
     */
    public SpeechSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.speech_set, this);
        // Setting a listener makes rl_info clickable, so it takes the taps that land on it, and
        // onClick does nothing for them.
        this.findViewById(R.id.rl_top).setOnClickListener(this);
        this.findViewById(R.id.rl_info).setOnClickListener(this);

        // initViews must run after inflate, because every lookup in it searches the inflated
        // children. findViewById returns null for an id that is not there, and the
        // setOnClickListener calls in initViews would then throw.
        initViews();
        this.context = context;
    }

    public SpeechSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    //初始化界面控件和监听
    private void initViews() {
        // The speed listeners go on these row containers, so a tap anywhere in a row counts. The
        // voice and timer listeners go on the TextViews themselves.
        RelativeLayout rlSpeedOne = findViewById(R.id.rl_speed_one);
        RelativeLayout rlSpeedTwo = findViewById(R.id.rl_speed_two);
        RelativeLayout rlSpeedThree = findViewById(R.id.rl_speed_three);
        RelativeLayout rlSpeedFour = findViewById(R.id.rl_speed_four);
        RelativeLayout rlSpeedFive = findViewById(R.id.rl_speed_five);

        speedOne = findViewById(R.id.tv_speed_one);
        speedTwo = findViewById(R.id.tv_speed_two);
        speedThree = findViewById(R.id.tv_speed_three);
        speedFour = findViewById(R.id.tv_speed_four);
        speedFive = findViewById(R.id.tv_speed_five);
        //倍速选中状态控件初始化
        firstSelected = findViewById(R.id.tv_first_selected);
        secondSelected = findViewById(R.id.tv_second_selected);
        thirdSelected = findViewById(R.id.tv_third_selected);
        forthSelected = findViewById(R.id.tv_forth_selected);
        fifthSelected = findViewById(R.id.tv_fifth_selected);


        voiceMagneticMan = findViewById(R.id.tv_voice_magnetic_man);
        voiceFashionMan = findViewById(R.id.tv_voice_fashion_man);
        voiceKindWoman = findViewById(R.id.tv_voice_kind_woman);
        lovelyGirl = findViewById(R.id.tv_lovely_girl);

        timeNoLimit = findViewById(R.id.tv_time_no_limit);
        time15Min = findViewById(R.id.tv_time_15_min);
        time30Min = findViewById(R.id.tv_time_30_min);
        time60Min = findViewById(R.id.tv_time_60_min);
        time90Min = findViewById(R.id.tv_time_90_min);


        rlSpeedOne.setOnClickListener(this);
        rlSpeedTwo.setOnClickListener(this);
        rlSpeedThree.setOnClickListener(this);
        rlSpeedFour.setOnClickListener(this);
        rlSpeedFive.setOnClickListener(this);


        voiceMagneticMan.setOnClickListener(this);
        voiceFashionMan.setOnClickListener(this);
        voiceKindWoman.setOnClickListener(this);
        lovelyGirl.setOnClickListener(this);

        timeNoLimit.setOnClickListener(this);
        time15Min.setOnClickListener(this);
        time30Min.setOnClickListener(this);
        time60Min.setOnClickListener(this);
        time90Min.setOnClickListener(this);

        initSelection();
    }

    private void initSelection() {
    }

    @Override
    public void onClick(View v) {
        // Each option maps to one fixed value, and every click passes false as the second
        // argument. rl_info and any id without a case do nothing.
        switch (v.getId()) {
            case R.id.rl_top:
                setVisibility(GONE); //隐藏此控件视图
                break;
            case R.id.rl_info:
                break;

            case R.id.rl_speed_one: //点击了最左边的语速条目
                // Speed values are passed as strings, "25", "37", "50", "70" and "90", from the
                // first row to the fifth.
                setSpeed("25", false);
                break;

            case R.id.rl_speed_two:
                setSpeed("37", false);
                break;

            case R.id.rl_speed_three:
                setSpeed("50", false);
                break;

            case R.id.rl_speed_four:
                setSpeed("70", false);
                break;

            case R.id.rl_speed_five:
                setSpeed("90", false);
                break;

            case R.id.tv_voice_magnetic_man:
                setVoice("x2_mingge", false);
                break;

            case R.id.tv_voice_fashion_man:
                setVoice("x2_xiaohou", false);
                break;

            case R.id.tv_voice_kind_woman:
                setVoice("x2_qianxue2", false);
                break;

            case R.id.tv_lovely_girl:
                setVoice("x2_xiaofang", false);
                break;

            // Timer options pass whole minutes, and the no-limit option passes 0.
            case R.id.tv_time_no_limit:
                setTimer(0, false);
                break;

            case R.id.tv_time_15_min:
                setTimer(15, false);
                break;

            case R.id.tv_time_30_min:
                setTimer(30, false);
                break;

            case R.id.tv_time_60_min:
                setTimer(60, false);
                break;

            case R.id.tv_time_90_min:
                setTimer(90, false);
                break;

            default:
                break;
        }
    }

    //设置语速
    private void setSpeed(String speed, boolean init) {

    }

    //设置声音
    private void setVoice(String voiceCode, Boolean init) {

    }

    //设置定时器
    private void setTimer(int timeHint, Boolean init) {
    }
}
