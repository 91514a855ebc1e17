/*
 * Drop-down list of sort options for search results, with one SingleOrderView per option of a
 * SearchFilterConfig.OrderGroup. The first option becomes both the default and the initial choice.
 * Picking an option stores its label and value, puts the group key with that value in orderParams,
 * tells the OrderStateListener and hides the list. Tapping outside the options dismisses the list.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;

import java.util.HashMap;

import model.SearchFilterConfig;

public class SearchOrderViewGroup extends FrameLayout {

    private ViewGroup container;
    /**
     * Holds at most one entry, because each pick clears it before adding the group key with the
     * chosen value.
     */
    public HashMap<String, String> orderParams = new HashMap<>();
    public String selectedLabel;
    private String defaultLabel;

    public String selectedValue;
    public String defaultValue;

    private OrderStateListener listener;

    public SearchOrderViewGroup(Context context) {
        this(context, null);
    }

    public SearchOrderViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_order_view_group, this);

        container = findViewById(R.id.order_view_group_layout);

        // Taps on the root rather than on an option row hide the list and call onDismiss.
        setOnClickListener(this::onDismissClick);
    }

    /**
     * Only the fields change here; the check marks follow the new label once refreshSelection
     * runs.
     */
    private void onOptionClick(SearchFilterConfig.OrderGroup.OrderOption option, SearchFilterConfig.OrderGroup group, View view, String trackUrl) {
        selectedLabel = option.label;
        orderParams.clear();
        orderParams.put(group.key, option.value);
        selectedValue = option.value;

        if (listener != null) {
            listener.onOrderPicked(option.label);
        }
        setVisibility(GONE);
    }

    private void onDismissClick(View view) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void refreshSelection() {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            SingleOrderView orderView = (SingleOrderView) container.getChildAt(i);
            orderView.updateSelected(selectedLabel);
        }
    }

    /**
     * The options must not be empty, since the first one is read as the default. Each row is
     * marked against that first label after its text has been set.
     */
    public void bindOrders(SearchFilterConfig.OrderGroup group, String trace) {
        selectedLabel = group.options.get(0).label;
        defaultLabel = group.options.get(0).label;
        selectedValue = group.options.get(0).value;
        defaultValue = group.options.get(0).value;
        for (SearchFilterConfig.OrderGroup.OrderOption option : group.options) {
            SingleOrderView childView = new SingleOrderView(getContext());
            childView.setOrderView(option);
            childView.updateSelected(selectedLabel);
            childView.setTrackData("40-4-6", option.trackId, trace, new HashMap<>());
            childView.setOnClickListener((view, trackUrl) -> onOptionClick(option, group, view, trackUrl));
            container.addView(childView);
        }
    }

    /**
     * Restores the default label and value, and redraws the check marks for the default label.
     */
    public void resetSelection() {
        selectedLabel = defaultLabel;
        refreshSelection();
        selectedValue = defaultValue;
    }

    public interface OrderStateListener {
        void onOrderPicked(String label);
        void onDismiss();
    }

    public void setOrderViewStateListener(OrderStateListener listener) {

        this.listener = listener;
    }

}
