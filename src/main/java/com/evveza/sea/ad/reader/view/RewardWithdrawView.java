/*
 * A row of RewardWithdrawItems with a tips text and a reward button. addItems creates one item per
 * amount. updateStates pushes a state to each item and applies the last style again. applyStyle
 * picks the night, brown (themeValue 5) or default palette, and tints a mask when every item is in
 * state 3. The button and clicks on state-1 items both go through notifyItemClick, which chooses
 * the item to report. Call setOnWithdrawItemClickListener before addItems, because each item
 * copies the listener when it is created.
 */
package com.evveza.sea.ad.reader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evveza.sea.ad.R;

import java.util.ArrayList;
import java.util.List;

public class RewardWithdrawView extends FrameLayout {
    /**
     * Kept in the same order as the children added to itemContainer, so an item's index is its
     * position in this list.
     */
    List<RewardWithdrawItem> items = new ArrayList<>();
    WithdrawCallback itemClickListener;
    View background;

    View nightMask;
    TextView tipsText;
    TextView rewardButton;
    LinearLayout itemContainer;

    int textColor;
    int themeValue;
    int secondaryValue;
    boolean nightMode;

    public RewardWithdrawView(Context context) {
        super(context);
    }

    public RewardWithdrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.yyad_reward_withdraw_layout, this);

        background = findViewById(R.id.round_contianer);
        nightMask = findViewById(R.id.night_mask);
        tipsText = findViewById(R.id.tv_withdraw_tips);

        rewardButton = findViewById(R.id.tv_btn_reward);
        itemContainer = findViewById(R.id.withdraw_item_container);
        rewardButton.setOnClickListener(this::onButtonClick);
    }

    /**
     * A second call appends more items instead of replacing them, and their indices start again at
     * 0.
     */
    public void addItems(List<Integer> amountArray) {
        if (amountArray == null) {
            return;
        }

        for (int i = 0; i < amountArray.size(); i++) {
            RewardWithdrawItem item = createItem(i);
            item.setParent(this);
            item.setIndex(i);
            item.setAmount(amountArray.get(i));
            // The item keeps whatever listener is set now; if it is still null, that item's clicks
            // are ignored even after a listener is set later.
            item.setListener(itemClickListener);
            items.add(item);
            itemContainer.addView(item);
        }
    }

    private RewardWithdrawItem createItem(int index) {
        RewardWithdrawItem item = new RewardWithdrawItem(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the second item gets weight 1, so it takes the container's spare space along its
        // orientation.
        if (index == 1) {
            params.weight = 1;
        }
        params.gravity = Gravity.CENTER;
        item.setLayoutParams(params);

        return item;
    }

    public void notifyItemClick() {
        if (itemClickListener == null) {
            return;
        }

        // This is null only when there are no items.
        RewardWithdrawItem targetItem = findSelectedItem();

        if (targetItem != null) {
            itemClickListener.onItemSelected(targetItem);
        }
    }


    private RewardWithdrawItem findSelectedItem() {
        if (items.isEmpty()) {
            return null;
        }

        RewardWithdrawItem targetItem = null;
        RewardWithdrawItem beReceivedItem = null;

        // One pass finds the first state-1 item and the first state-2 item, and the priority is
        // state 1, then state 2, then the first item. States [3,2,1] pick the third item, [3,2,3]
        // the second, and [3,3,3] the first.
        for (RewardWithdrawItem item : items) {
            if (targetItem == null && item.getState() == 1) {
                targetItem = item;
            }

            if (beReceivedItem == null && item.getState() == 2) {
                beReceivedItem = item;
            }
        }

        if (targetItem != null) {
            return targetItem;
        } else if (beReceivedItem != null) {
            return beReceivedItem;
        } else {
            return items.get(0);
        }
    }

    private void onButtonClick(View view) {
        notifyItemClick();
    }

    /**
     * All arguments are stored so that updateStates can apply the same style again.
     */
    public void applyStyle(int themeValue, int secondaryValue, int textColor, boolean isNightMode) {
        this.themeValue = themeValue;
        this.secondaryValue = secondaryValue;
        this.textColor = textColor;
        this.nightMode = isNightMode;
        if (tipsText != null) {
            tipsText.setTextColor(textColor);
        }

        // Night mode takes precedence over the brown theme.
        if (isNightMode) {
            applyNightStyle(themeValue);
        } else if (themeValue == 5) {
            applyBrownStyle(themeValue);
        } else {
            applyDefaultStyle(themeValue);
        }
    }

    private void applyBrownStyle(int themeValue) {
        if (background != null){
            background.setBackgroundColor(0xFF3D3735);
            rewardButton.setTextColor(0xFFB2B2B2);
            rewardButton.setBackgroundColor(0xFFBC4040);
        }
        // allWithdrawn starts true and stays true for an empty list, so with no items the mask is
        // still tinted.
        boolean allWithdrawn = true;
        for (RewardWithdrawItem item : items) {
            item.applyBrownTheme(themeValue);
            int state = item.getState();
            if (allWithdrawn && state != 3) {
                allWithdrawn = false;
            }
        }

        if (allWithdrawn) {
            // Half-transparent black dims the row once every item is in state 3; any other state
            // clears the mask.
            nightMask.setBackgroundColor(0x80000000);
        }else {
            nightMask.setBackgroundColor(0x00000000);
        }
    }

    private void applyNightStyle(int themeValue) {

        if (background != null){
            background.setBackgroundColor(0xFF1E1E1E);
            rewardButton.setTextColor(0xFF666666);
            rewardButton.setBackgroundColor(0xFF5E2020);
        }

        boolean allWithdrawn = true;
        for (RewardWithdrawItem item : items) {
            item.applyNightTheme(themeValue);
            int state = item.getState();
            if (allWithdrawn && state != 3) {
                allWithdrawn = false;
            }
        }

        if (allWithdrawn) {
            nightMask.setBackgroundColor(0x80000000);
        }else {
            nightMask.setBackgroundColor(0x00000000);
        }
    }

    private void applyDefaultStyle(int themeValue) {
        if (background != null){
            background.setBackgroundColor(0x0F000000);
            rewardButton.setTextColor(0xFFFFFFFF);
            rewardButton.setBackgroundColor(0xFFEB5050);
        }
        boolean allWithdrawn = true;
        for (RewardWithdrawItem item : items) {
            item.applyDefaultTheme(themeValue);
            int state = item.getState();
            if (allWithdrawn && state != 3) {
                allWithdrawn = false;
            }
        }

        if (allWithdrawn) {
            // The default palette uses half-transparent white rather than black.
            nightMask.setBackgroundColor(0x80FFFFFF);
        }else {
            nightMask.setBackgroundColor(0x00000000);
        }
    }

    public void updateStates(List<Integer> states) {
        // A null list or a size mismatch drops the whole update; no item is partly updated.
        if (states == null || states.size() != items.size()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            items.get(i).setState(states.get(i));
        }

        // Applying the style again refreshes the item pictures and the mask for the new states.
        applyStyle(themeValue, secondaryValue, textColor, nightMode);
    }

    public void setOnWithdrawItemClickListener(WithdrawCallback listener) {
        itemClickListener = listener;
    }

    public void setRewardTips(CharSequence text) {
        if (tipsText == null) {
            return;
        }
        // Null or empty text keeps the previous tip text.
        if (!TextUtils.isEmpty(text)) {
            tipsText.setText(text);
        }
    }
}
