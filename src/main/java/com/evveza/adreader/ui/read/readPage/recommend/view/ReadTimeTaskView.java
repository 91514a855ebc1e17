/*
 * Reading-time task panel that shows a title, a look label with an icon, and a grid of task items,
 * and restyles itself for the reader's colour mode. It builds a ReadTimeTaskAdapter with itself as
 * the ReadTimeTaskHost, so items can read the book id and trace set here. Item taps are forwarded
 * to an optional ReadTimeTaskListener as a position. updateView both refreshes the list and
 * applies colours, while updateList only swaps the items.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.adreader.ui.read.readPage.recommend.view.adapter.ReadTimeTaskAdapter;
import com.evveza.common.adapter.RecyclerAdapter;


import java.util.List;

public class ReadTimeTaskView extends FrameLayout implements ReadTimeTaskHost {
    /**
     * The one-argument constructor skips inflation, so adapter, container and the other views stay
     * null. In that case updateView fails inside its try block and updateList does nothing.
     */
    public ReadTimeTaskView(Context context) {
        super(context);
    }

    ReadTimeTaskListener listener;
    RecyclerView recyclerView;
    ReadTimeTaskAdapter adapter;
    /**
     * Static and public, so every instance shares it; it is read only in the attribute
     * constructor, so a change affects only grids created afterwards.
     */
    public static int spanCount = 5;
    ConstraintLayout container;
    TextView titleView, lookTextView;
    ImageView lookImageView;

    boolean nightMode;
    int bookId;
    int state;
    int subType;
    String trace;


    /**
     * A null list keeps the current items, unlike updateList. Codes 5 and 6 use their own icons.
     * An unknown code leaves the icon as it is and sets both background and text to 0, which is
     * fully transparent.
     */
    public void updateView(int state, int subType, boolean nightMode, List<ReadTaskBean.ReadAgeBean.ListBean> beanListInfo) {
        this.state = state;
        this.subType = subType;
        this.nightMode = nightMode;
        if (adapter != null && beanListInfo != null) {
            adapter.replace(beanListInfo);
        }
        try {
            int backgroundColor, textColor;
            // State codes match the style codes in ChapterEndBannerView.
            if (state == 2 || state == 7) {
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
                backgroundColor = -1253698;
                textColor = -12177908;
            } else if (state == 3) {
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
                backgroundColor = -1710619;
                textColor = -14540254;
            } else if (state == 1) {
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
                backgroundColor = -3417411;
                textColor = -14275553;
            } else if (state == 4 || state == 8) {
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look);
                backgroundColor = -271915;
                textColor = -11724253;
            } else if (state == 5) {
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look_brown);
                backgroundColor = -12041923;
                textColor = -4937825;
            } else if (state == 6) {
                lookImageView.setImageResource(R.drawable.icon_read_time_task_look_night);
                backgroundColor = -14671840;
                textColor = -9408400;
            } else {
                backgroundColor = 0;
                textColor = 0;
            }
            // The container's background must be a GradientDrawable; any other drawable throws
            // here, and the catch then skips the text colours as well.
            GradientDrawable backgroundGradientDrawable = (GradientDrawable) container.getBackground();
            backgroundGradientDrawable.setColor(backgroundColor);

            titleView.setTextColor(textColor);
            lookTextView.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the list straight through, null included, whenever the adapter exists.
     */
    public void updateList(List<ReadTaskBean.ReadAgeBean.ListBean> beanListInfo) {
        if (adapter != null) {
            adapter.replace(beanListInfo);
        }
    }

    /**
     * These host methods are read by the adapter and return 0 and null until setBookId and
     * setTrace are called.
     */
    @Override
    public int getBookId() {
        return bookId;
    }

    @Override
    public String getTrace() {
        return trace;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setReadTimeTaskListener(ReadTimeTaskListener listener) {
        this.listener = listener;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public ReadTimeTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context == null) return;
        View rootView = LayoutInflater.from(context).inflate(R.layout.read_time_task, this);
        container = rootView.findViewById(R.id.read_time_task_contianer);
        titleView = rootView.findViewById(R.id.read_time_task_title);
        lookTextView = rootView.findViewById(R.id.read_time_task_look_tv);
        lookImageView = rootView.findViewById(R.id.read_time_task_look_img);

        // 阅读时长任务选择列表
        recyclerView = rootView.findViewById(R.id.read_time_task_look_recycler);

        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);

        // 阅读时长任务选择列表adapter
        adapter = new ReadTimeTaskAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RecyclerAdapter.AdapterListener<ReadTaskBean.ReadAgeBean.ListBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, ReadTaskBean.ReadAgeBean.ListBean item, int position) {
                // Taps reach the listener only as a position; without a listener they are ignored,
                // and long clicks are always ignored.
                if (listener != null) listener.onTaskClick(position);
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, ReadTaskBean.ReadAgeBean.ListBean info) {

            }
        });

    }

}
