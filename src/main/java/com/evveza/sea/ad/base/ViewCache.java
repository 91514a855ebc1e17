package com.evveza.sea.ad.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide pool of inflated views keyed by layout resource id; the HashMap has no
 * synchronization, so use it from one thread.
 */
public class ViewCache {
    final Map<Integer, List<View>> views = new HashMap<Integer, List<View>>();

    private static final ViewCache INSTANCE = new ViewCache();

    private ViewCache() {}

    public static ViewCache getInstance() {
        return INSTANCE;
    }

    public View getView(Context context, int resId) {
        List<View> temps = views.get(resId);
        if (temps != null && temps.size() > 0) {
            // Removes and returns the first pooled view, so repeated calls hand out distinct
            // View instances.
            return temps.remove(0);
        }
        if (temps == null) {
            temps = new ArrayList<>();
            // The empty list is created here so recycleView for this id does not hit a null list;
            // recycling an id never fetched throws NullPointerException.
            views.put(resId, temps);
        }
        // Inflates with no parent, so root layout params from the XML are not applied.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    public void recycleView(int resId, View view) {
        List<View> temps = views.get(resId);
        temps.add(view);
    }
}
