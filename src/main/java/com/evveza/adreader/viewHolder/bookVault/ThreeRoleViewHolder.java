/*
 * Renders a row of up to three role entries from a BookVaultObject. Each slot shows a name cut to
 * four characters and an optional hot marker. For every filled slot, renderView logs a "show"
 * event and sets a click listener that logs a "click" event and opens BookVaultConditionActivity
 * with the role's full name, the classify value and a trace built once per bind. Roles past the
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

public class ThreeRoleViewHolder extends BaseViewHolder{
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
     * Trace context for BiLogEngine. renderView reads it once to build the navigation trace, and
     * each click reads it again for the click event.
     */
    private String mTrace;

    public ThreeRoleViewHolder(@NonNull View itemView, Activity activity) {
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
                List<BookVaultBean.ItemsBean.RoleListBean> roleListBeans = ((BookVaultObject) data).getmRoleListBeans();
                // With no roles every slot is GONE, so the row takes no space. Slots hidden here
                // are made visible again below when a recycled holder later gets roles.
                if (roleListBeans == null || roleListBeans.size() <= 0) {
                    leftButton.setVisibility(View.GONE);
                    leftTitle.setVisibility(View.GONE);
                    middleButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                    middleTitle.setVisibility(View.GONE);
                    rightTitle.setVisibility(View.GONE);
                    return;
                }
                // Every slot is made VISIBLE first, and the size checks below turn unfilled ones
                // INVISIBLE, so visibility left over from a previous bind does not decide what
                // shows.
                leftButton.setVisibility(View.VISIBLE);
                leftTitle.setVisibility(View.VISIBLE);
                middleButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                middleTitle.setVisibility(View.VISIBLE);
                rightTitle.setVisibility(View.VISIBLE);
                String classify = ((BookVaultObject) data).getClassify();
                // One map holding "fc" to the classify value. It is passed to buildUrl and to
                // every show and click event, and the click listeners keep a reference to it.
                HashMap map = new HashMap<>();
                map.put("fc", classify);
                // Built at bind time from the current mTrace, so a later setTrace does not change
                // the trace handed to the opened screen, while click events read mTrace anew.
                String trace = BiLogEngine.getInstance().buildUrl(mTrace, "10-1-7", "0", map);

                BookVaultBean.ItemsBean.RoleListBean bean1 = roleListBeans.get(0);
                String name = bean1.getName();
                // Keeps at most four characters, so "ABCDEF" becomes "ABCD". Null or empty names
                // pass through unchanged, and the click still passes the full name.
                if (!TextUtils.isEmpty(name) && name.length() > 4) {
                    name = name.substring(0, 4);
                }
                leftTitle.setText(name);
                // The marker is set visible only when the role's style is 2.
                if (bean1.getStyle() == 2) {
                    hotLeft.setVisibility(View.VISIBLE);
                }
                // One show event per filled slot on every bind, so a row bound three times with
                // three roles logs nine.
                BiLogEngine.getInstance().trackEvent("10-1-7", "show", BiLogEngine.getInstance().buildExtraParams(bean1.getId(), mTrace, map));

                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiLogEngine.getInstance().trackEvent("10-1-7", "click", BiLogEngine.getInstance().buildExtraParams(bean1.getId(), mTrace, map));
                        // The second and fifth arguments both receive the untruncated name, and
                        // the fourth receives the trace built above for this bind.
                        BookVaultConditionActivity.startBookSelectedFiltration(
                                mActivity,
                                "",
                                bean1.getName(),
                                trace,
                                bean1.getName(),
                                classify);
                    }
                });
                // With one role, the middle and right slots become INVISIBLE rather than GONE, so
                // they keep their width and the left slot stays where it would be in a full row.
                if(roleListBeans.size() >= 2){
                    BookVaultBean.ItemsBean.RoleListBean bean2 = roleListBeans.get(1);
                    if (bean2.getStyle() == 2) {
                        hotMiddle.setVisibility(View.VISIBLE);
                    }
                    String name2 = bean2.getName();
                    if (!TextUtils.isEmpty(name2) && name2.length() > 4) {
                        name2 = name2.substring(0, 4);
                    }
                    BiLogEngine.getInstance().trackEvent("10-1-7", "show", BiLogEngine.getInstance().buildExtraParams(bean2.getId(), mTrace, map));
                    middleTitle.setText(name2);
                    middleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BiLogEngine.getInstance().trackEvent("10-1-7", "click", BiLogEngine.getInstance().buildExtraParams(bean2.getId(), mTrace, map));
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
                    // This branch also hides the right slot, because fewer than two roles means
                    // there is no third. The size check below covers the case of exactly two.
                    middleButton.setVisibility(View.INVISIBLE);
                    rightButton.setVisibility(View.INVISIBLE);
                    middleTitle.setVisibility(View.INVISIBLE);
                    rightTitle.setVisibility(View.INVISIBLE);
                }
                // Three or more roles fill every slot. Exactly two leave the right slot INVISIBLE
                // through the else below.
                if(roleListBeans.size() >= 3){
                    BookVaultBean.ItemsBean.RoleListBean bean3 = roleListBeans.get(2);
                    if (bean3.getStyle() == 2) {
                        hotRight.setVisibility(View.VISIBLE);
                    }
                    String name3 = bean3.getName();
                    if (!TextUtils.isEmpty(name3) && name3.length() > 4) {
                        name3 = name3.substring(0, 4);
                    }
                    BiLogEngine.getInstance().trackEvent("10-1-7", "show", BiLogEngine.getInstance().buildExtraParams(bean3.getId(), mTrace, map));
                    rightTitle.setText(name3);
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BiLogEngine.getInstance().trackEvent("10-1-7", "click", BiLogEngine.getInstance().buildExtraParams(bean3.getId(), mTrace, map));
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
            // Any exception while binding is printed and the rest of the bind is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Stores the trace used by the next renderView and by later clicks; it does not rebind the
     * row.
     */
    public void setTrace(String trace) {
        this.mTrace = trace;
    }
}
