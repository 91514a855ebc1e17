/*
 * Panel that stacks one FiltrateChoiceView per filter group, with reset and confirm buttons. Reset
 * clears each group. Confirm hides the panel and notifies the FiltrateListener, which can then
 * read the merged selections through getChoiceMap, because hiding the panel keeps them.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYBiTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.SearchFilterConfig;

public class SearchFiltrateGroup extends RelativeLayout {

    private ViewGroup container;

    public SearchFiltrateGroup(Context context) {
        super(context);
    }

    /**
     * Inflation, button tracking and click wiring are done in this constructor, which is the one
     * Android calls when the view is inflated from XML.
     */
    public SearchFiltrateGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_filtrate_view_group, this);

        // The root click listener consumes taps on the panel background so they do not reach views
        // underneath.
        setOnClickListener(SearchFiltrateGroup::onRootClick);

        container = findViewById(R.id.filtrate_view_group);

        YYBiTextView filtrateReset = findViewById(R.id.filtrate_view_group_reset);
        filtrateReset.setTrackData("40-4-9", 0, "", new HashMap<>());
        filtrateReset.setOnClickListener(this::onResetClick);

        YYBiTextView filtrateSure = findViewById(R.id.filtrate_view_group_sure);
        filtrateSure.setTrackData("40-4-10", 0, "", new HashMap<>());
        filtrateSure.setOnClickListener(this::onConfirmClick);
    }

    private static void onRootClick(View view) {
        // do nothing
    }

    private void onResetClick(View view, String buttonText) {
        resetAll();
    }

    /**
     * Hides the panel before notifying, so the listener runs with the panel already gone while the
     * selections remain readable.
     */
    private void onConfirmClick(View view, String buttonText) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Appends one child per group in list order; children already in the container are kept.
     */
    public void bindFiltrates(List<SearchFilterConfig.FiltrateGroup> groups, String trace) {
        for (SearchFilterConfig.FiltrateGroup group : groups) {
            FiltrateChoiceView childView = new FiltrateChoiceView(getContext());
            childView.bind(group, trace);
            container.addView(childView);
        }
    }

    /**
     * Merges each group's map: when groups share a key, the later child's value wins, and a group
     * with nothing checked adds no entry.
     */
    public HashMap<String, String> getChoiceMap() {
        HashMap<String, String> resultMap = new HashMap<>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            FiltrateChoiceView child = (FiltrateChoiceView) container.getChildAt(i);
            HashMap<String, String> childMap = child.getChoiceMap();
            Set<Map.Entry<String, String>> entries = childMap.entrySet();
            for (Map.Entry<String, String> item : entries) {
                resultMap.put(item.getKey(), item.getValue());
            }
        }
        return resultMap;
    }

    public void resetAll() {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            FiltrateChoiceView child = (FiltrateChoiceView) container.getChildAt(i);
            child.reset();
        }
    }

    public interface FiltrateListener {
        void onConfirm();
    }

    private FiltrateListener listener;

    public void setFiltrateListener(FiltrateListener listener) {
        this.listener = listener;
    }
}
