/*
 * Renders a row of up to three tag entries from a BookVaultObject. Each slot shows a name cut to
 * four characters and an optional hot marker. For every filled slot, renderView logs a "show"
 * event and sets a click listener that logs a "click" event and opens BookVaultConditionActivity
 * with the tag's full name, the classify value and a trace built once per bind. Tags past the
 * third are ignored. instantiateUI must run before renderView.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookVaultConditionActivity;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ThreeTagViewHolder extends BaseViewHolder{
    private Activity mActivity;
    private RelativeLayout leftButton;
    private RelativeLayout middleButton;
    private RelativeLayout rightButton;
    private TextView leftTitle;
    private TextView middleTitle;
    private TextView rightTitle;
    private TextView hotLeft;
    private TextView hotMiddle;
    private TextView hotRight;

    /**
     * Trace context for BiLogEngine. It is read once per bind to build the navigation trace, and
     * read again on each click for the click event.
     */
    private String mTrace;

    public ThreeTagViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        mActivity = activity;

        leftButton = convertView.findViewById(R.id.rl_left);
        middleButton = convertView.findViewById(R.id.rl_middle);
        rightButton = convertView.findViewById(R.id.rl_right);
        leftTitle = convertView.findViewById(R.id.tv_left);
        middleTitle = convertView.findViewById(R.id.tv_middle);
        rightTitle = convertView.findViewById(R.id.tv_right);
        hotLeft = convertView.findViewById(R.id.iv_hot_left);
        hotMiddle = convertView.findViewById(R.id.iv_hot_middle);
        hotRight = convertView.findViewById(R.id.iv_hot_right);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object data, ViewHolderListener listener) {
        super.renderView(data, listener);
        try {
            if (data instanceof BookVaultObject) {
                List<BookVaultBean.ItemsBean.TagListBean> tagListBeans = ((BookVaultObject) data).getmTagListBeans();
                // With no tags all slots are GONE; each filled slot is made visible again below.
                if (tagListBeans == null || tagListBeans.size() <= 0) {
                    leftButton.setVisibility(View.GONE);
                    leftTitle.setVisibility(View.GONE);
                    middleButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                    middleTitle.setVisibility(View.GONE);
                    rightTitle.setVisibility(View.GONE);
                    return;
                }
                // The "fc" entry carries the classify value. The same map goes to buildUrl and to
                // every show and click event, and the click listeners keep a reference to it.
                String classify = ((BookVaultObject) data).getClassify();
                HashMap map = new HashMap<>();
                map.put("fc", classify);
                // Built from mTrace as it stands at bind time, so a later setTrace affects click
                // events but not the trace handed to the opened screen.
                String trace = BiLogEngine.getInstance().buildUrl(mTrace, "10-1-6", "0", map);
                BookVaultBean.ItemsBean.TagListBean bean1 = tagListBeans.get(0);
                String name = bean1.getName();
                // Keeps at most four characters, so "ABCDEF" becomes "ABCD". Null or empty names
                // pass unchanged, and the click still uses the full name.
                if (!TextUtils.isEmpty(name) && name.length() > 4) {
                    name = name.substring(0, 4);
                }
                leftTitle.setText(name);
                // The left slot is made visible here because the empty path above, on an earlier
                // bind of this recycled holder, may have set it GONE.
                leftButton.setVisibility(View.VISIBLE);
                leftTitle.setVisibility(View.VISIBLE);
                // The marker is set visible only when the tag's style is 2.
                if (bean1.getStyle() == 2) {
                    hotLeft.setVisibility(View.VISIBLE);
                }
                // One show event per filled slot on each bind, so rebinding a row logs its tags
                // again.
                BiLogEngine.getInstance().trackEvent("10-1-6", "show", BiLogEngine.getInstance().buildExtraParams(bean1.getId(), mTrace, map));

                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiLogEngine.getInstance().trackEvent("10-1-6", "click", BiLogEngine.getInstance().buildExtraParams(bean1.getId(), mTrace, map));
                        // The full name goes in both the second and fifth arguments, and the
                        // fourth carries the trace built for this bind.
                        BookVaultConditionActivity.startBookSelectedFiltration(
                                mActivity,
                                "",
                                bean1.getName(),
                                trace,
                                bean1.getName(),
                                classify);
                    }
                });
                // Each branch sets the middle slot either VISIBLE or INVISIBLE, so its state
                // always comes from this bind and never from a recycled one.
                if(tagListBeans.size() >= 2){
                    BookVaultBean.ItemsBean.TagListBean bean2 = tagListBeans.get(1);
                    if (bean2.getStyle() == 2) {
                        hotMiddle.setVisibility(View.VISIBLE);
                    }
                    String name2 = bean2.getName();
                    if (!TextUtils.isEmpty(name2) && name2.length() > 4) {
                        name2 = name2.substring(0, 4);
                    }
                    middleTitle.setText(name2);
                    // Shown again because an earlier bind with no tags or one tag may have hidden
                    // it.
                    middleButton.setVisibility(View.VISIBLE);
                    middleTitle.setVisibility(View.VISIBLE);
                    BiLogEngine.getInstance().trackEvent("10-1-6", "show", BiLogEngine.getInstance().buildExtraParams(bean2.getId(), mTrace, map));
                    middleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BiLogEngine.getInstance().trackEvent("10-1-6", "click", BiLogEngine.getInstance().buildExtraParams(bean2.getId(), mTrace, map));
                            BookVaultConditionActivity.startBookSelectedFiltration(
                                    mActivity,
                                    "",
                                    bean2.getName(),
                                    trace,
                                    bean2.getName(),
                                    classify);
                        }
                    });
                }else{
                    // INVISIBLE keeps the slot's width, so a single tag stays in the left
                    // position. A missing second tag also means no third, so the right slot is
                    // hidden here too.
                    middleButton.setVisibility(View.INVISIBLE);
                    rightButton.setVisibility(View.INVISIBLE);
                    middleTitle.setVisibility(View.INVISIBLE);
                    rightTitle.setVisibility(View.INVISIBLE);
                }
                // With exactly two tags, the else below leaves the right slot INVISIBLE; with
                // three or more, all slots are filled.
                if(tagListBeans.size() >= 3){
                    BookVaultBean.ItemsBean.TagListBean bean3 = tagListBeans.get(2);
                    if (bean3.getStyle() == 2) {
                        hotRight.setVisibility(View.VISIBLE);
                    }
                    String name3 = bean3.getName();
                    if (!TextUtils.isEmpty(name3) && name3.length() > 4) {
                        name3 = name3.substring(0, 4);
                    }
                    rightTitle.setText(name3);
                    rightButton.setVisibility(View.VISIBLE);
                    rightTitle.setVisibility(View.VISIBLE);
                    BiLogEngine.getInstance().trackEvent("10-1-6", "show", BiLogEngine.getInstance().buildExtraParams(bean3.getId(), mTrace, map));
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BiLogEngine.getInstance().trackEvent("10-1-6", "click", BiLogEngine.getInstance().buildExtraParams(bean3.getId(), mTrace, map));
                            BookVaultConditionActivity.startBookSelectedFiltration(
                                    mActivity,
                                    "",
                                    bean3.getName(),
                                    trace,
                                    bean3.getName(),
                                    classify);
                        }
                    });
                }else{
                    rightButton.setVisibility(View.INVISIBLE);
                    rightTitle.setVisibility(View.INVISIBLE);
                }

            }
        } catch (Exception e) {
            // Any exception while binding is printed and the remaining steps are skipped, so views
            // set before it keep their new state.
            e.printStackTrace();
        }
    }

    /**
     * Stores the trace for the next renderView and for later clicks.
     */
    public void setTrace(String trace) {
        this.mTrace = trace;
    }
}
