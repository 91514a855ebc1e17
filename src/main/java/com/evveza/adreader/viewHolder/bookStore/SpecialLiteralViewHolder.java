/*
 * Shows a topic slot with one or more hot entries as chips in a two-row grid that scrolls
 * sideways. instantiateUI builds the layout manager, one SelectableAdapter and a scroll listener.
 * renderView copies the render object's list into the adapter and refreshes it. The inner adapter
 * reads the outer holder's fields (mPreTrace, pageLevel, viewRenderObject, mViewHolderListener).
 * Each entry gets a color and a background chosen by its position, and taps are reported through
 * the saved listener.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bean.SubjectGroup;

/**
 * 专题资源位，包含1-n个热门词条
 */
public class SpecialLiteralViewHolder extends BaseViewHolder {
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private SelectableAdapter adapter;

    /**
     * Starts false and is set true on the first onScrolled. It is never reset, so that path calls
     * findVisibleItem once per holder; later calls come only from the idle scroll state.
     */
    private boolean isFirstLoad = false;
    private String mPreTrace;
    private String mItemTrace;
    /**
     * Saved in renderView and read by the chip click lambdas when a chip is tapped, so taps go to
     * the listener from the latest bind.
     */
    private ViewHolderListener mViewHolderListener;

    RecyclerView recyclerView;

    public SpecialLiteralViewHolder(@NonNull View itemView, Activity activity, String preTrace) {
        super(itemView, activity);
        this.mPreTrace = preTrace;
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        recyclerView = itemView.findViewById(R.id.special_literal_recyclerview);
        // A span count of 2 with HORIZONTAL orientation lays the chips out in two rows that scroll
        // sideways.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // One adapter per holder, reused across binds; renderView only swaps its data.
        adapter = new SelectableAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动时调用findVisibleItem()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findVisibleItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 after a layout that
                // changes the visible range, so this can fire before the user scrolls.
                if (!isFirstLoad) {
                    isFirstLoad = true;
                    findVisibleItem();
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        mViewHolderListener = listener;
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) object;
        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (objectList != null) {
            // A null list skips this step, so the adapter keeps the entries from the previous
            // bind.
            adapter.setAdapterData(objectList);
            adapter.notifyDataSetChanged();
        }
    }

    class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own list, which setAdapterData refills, so changes to the caller's
         * list show up only after the next renderView.
         */
        List<Object> objectList = new ArrayList<>();
        /**
         * Colors and backgrounds are paired by index and chosen with position % 4. For example,
         * position 5 gives index 1 for both, so entries 1, 5 and 9 look alike.
         */
        int[] textColors = {-8754250, -6397882, -14459469, -12678544};
        int[] backgroundResources = {R.drawable.special_literal_gradient_background_0,
                R.drawable.special_literal_gradient_background_1, R.drawable.special_literal_gradient_background_2,
                R.drawable.special_literal_gradient_background_3};

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectableViewHolder selectableViewHolder = (SelectableViewHolder) holder;
            // A position past the end of the list leaves the chip unbound instead of throwing.
            if (position < objectList.size()) {
                // Every element must be a SubjectGroup.Subject, or the cast throws
                // ClassCastException.
                SubjectGroup.Subject subject = (SubjectGroup.Subject) objectList.get(position);
                selectableViewHolder.textView.setText(subject.displayName);
                selectableViewHolder.textView.setTextColor(textColors[position % 4]);
                selectableViewHolder.textView.setBackgroundResource(backgroundResources[position % 4]);

                // The trace is read when the chip is bound and captured by the lambda, but the
                // page level in the map is read only when the chip is tapped.
                String bookTrace = ((BookStoreRenderObject) (viewRenderObject)).getBookTrace();
                mItemTrace = mPreTrace + "_" + bookTrace;
                selectableViewHolder.textView.setOnClickListener(v -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("plv", String.valueOf(pageLevel));
                    String trace = BiLogEngine.getInstance().buildUrl(bookTrace, "33-5-2", subject.id + "", map);
                    mViewHolderListener.onClickListener(subject, trace);
                });
                // Each chip's idList holds just the one subject id bound to it.
                selectableViewHolder.idList.clear();
                selectableViewHolder.idList.add(subject.id);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_literal_viewholder_text, parent, false);
            return new SelectableViewHolder(view);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * A null or empty input leaves the adapter with no items.
         */
        public void setAdapterData(List<Object> dataList) {
            objectList.clear();
            if (dataList != null && !dataList.isEmpty()) {
                objectList.addAll(dataList);
            }
        }
    }

    public void findVisibleItem() {
    }

    /**
     * Static, so it has no access to the outer holder; it only carries the text view and the ids
     * of the bound entry.
     */
    static class SelectableViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public List<Integer> idList = new ArrayList<>();

        public SelectableViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.special_literal_view_holder_text);
        }
    }

}
