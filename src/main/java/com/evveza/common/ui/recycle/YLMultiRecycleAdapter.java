package com.evveza.common.ui.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One list whose rows are of several classes: each row is handled by the item adapter that serves
 * its class (the first one whose class matches).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class YLMultiRecycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /** View types are spread so every item adapter has its own range. */
    private static final int TYPE_RANGE = 1000;

    private final List<YLRecycleAdapter> adapters = new ArrayList<>();
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Object> dataList = new ArrayList<>();

    public YLMultiRecycleAdapter itemAdapter(YLRecycleAdapter<?>... itemAdapters) {
        for (YLRecycleAdapter<?> adapter : itemAdapters) {
            adapters.add(adapter);
            classes.add(adapter.dataClass());
        }
        return this;
    }

    public YLMultiRecycleAdapter setDataList(List<?> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
        return this;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void notifyItemChange(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    private int adapterIndexOf(Object data) {
        for (int i = 0; i < adapters.size(); i++) {
            Class<?> c = classes.get(i);
            if (c == null || c.isInstance(data)) {
                return i;
            }
        }
        throw new IllegalStateException("no item adapter for " + (data == null ? "null" : data.getClass().getName()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = dataList.get(position);
        int index = adapterIndexOf(data);
        return index * TYPE_RANGE + adapters.get(index).typeOf(data, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        YLRecycleAdapter adapter = adapters.get(viewType / TYPE_RANGE);
        return adapter.onCreateViewHolder(parent, viewType % TYPE_RANGE);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Object data = dataList.get(position);
        adapters.get(adapterIndexOf(data)).bind(holder, data, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        Object data = dataList.get(position);
        adapters.get(adapterIndexOf(data)).bind(holder, data, position, payloads);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
