/*
 * Inflates the hot search panel, passes taps on its refresh button to a listener, and lays out one
 * ranked HotSearchSingle per book in two columns inside singleGroup. bindItems first clears the
 * old items and reports a show event for the panel and for each book. It then wires each item to
 * report a click and open that book's detail screen through the given activity. Items are placed
 * with absolute margins rather than a row layout, so every call works out the positions again from
 * the screen width.
 */
package com.evveza.adreader.ui.search.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.analytics.report.StatisticsManager;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.data.search.hot.HotSearchResponse;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

public class HotSearchGroup extends  FrameLayout {

    public HotSearchGroup(Context context) {
        this(context, null);
    }

    public HotSearchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_hot_group, this);
        
        // The listener field is read only when the button is tapped, so a listener set later
        // through setHotGroupListener still gets the call; with none set, the tap does nothing.
        findViewById(R.id.search_hot_group_refresh).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        
        singleGroup = findViewById(R.id.search_hot_single_group);
    }
    
    private ViewGroup singleGroup;
    
    public void bindItems(Activity activity, List<HotSearchResponse.HotSearchItem> list) {
        Context context = getContext();
        // Column layout, worked for a 1080px screen at density 3: totalWidth = 1080 - 60 * 2 =
        // 960, itemWidth = 417, itemHeight = 117, and marginWidth = 960 - 834 + 417 = 543, so the
        // right column ends at 960 and lines up with the right edge.
        int totalWidth = DensityUtil.getScreenWidth(context) - (CommonUtils.dip2px(context, 20) * 2);
        int itemWidth = CommonUtils.dip2px(context, 139);
        int itemHeight = CommonUtils.dip2px(context, 39);
        int marginWidth = totalWidth - itemWidth * 2 + itemWidth;
        int height = 0;
        int index = 0;

        singleGroup.removeAllViews();
        
        StatisticsManager.getInstance().report("40-1-5", "show", new HashMap<>());

        // list must not be null; an empty list leaves the panel cleared, with only the panel's
        // show event reported.
        for (HotSearchResponse.HotSearchItem item : list) {
            StatisticsManager.getInstance().report("40-1-6", "show",
                    StatisticsManager.getInstance().buildParams(item.bookId, "", ""));
            // index is raised before use, so the first book gets rank 1.
            index ++;
            
            HotSearchSingle single = new HotSearchSingle(context);
            single.bindRank(index, item.bookName);
            
            single.setOnClickListener(v -> {
                StatisticsManager.getInstance().report("40-1-6", "click",
                        StatisticsManager.getInstance().buildParams(item.bookId, "", ""));
                
                BookDetailActivity.startBookDetail(activity, item.bookId, "");
            });
            
            // LayoutParams resolves to FrameLayout.LayoutParams because this class extends
            // FrameLayout. Odd indexes go in the left column at the current top; even indexes go
            // in the right column and then move height down one row. In the example above, items 1
            // and 2 sit at top 0 and item 3 at top 117.
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            int mod = index % 2;
            if (mod == 1) {
                params.setMargins(0, height, 0, 0);
            } else if (mod == 0) {
                params.setMargins(marginWidth, height, 0, 0);
                height += itemHeight;
            }
            
            singleGroup.addView(single, params);
        }
    }
    
    public void setHotGroupListener(HotSearchGroupListener listener) {
        this.listener = listener;
    }

    private HotSearchGroupListener listener;

    public interface HotSearchGroupListener {
        void onRefresh();
    }
}
