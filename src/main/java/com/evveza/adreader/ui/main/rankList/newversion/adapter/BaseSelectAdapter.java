package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items with one selected position (-1 for none). Rows report
 * taps to the item click listener; changing the selection is left to the subclass or caller.
 */
public abstract class BaseSelectAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    private final List<T> items = new ArrayList<>();
    private int selectedPosition = -1;
    private OnItemClickListener<T> onItemClickListener;

    public BaseSelectAdapter() {
    }

    public BaseSelectAdapter(Collection<T> sectionObjects) {
        if (sectionObjects != null) items.addAll(sectionObjects);
    }

    public BaseSelectAdapter(T[] sectionObjects) {
        if (sectionObjects != null) items.addAll(Arrays.asList(sectionObjects));
    }

    @NonNull
    protected abstract VH onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindItem(@NonNull VH holder, int position, T item);

    protected View inflateView(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = getItem(position);
        onBindItem(holder, position, item);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, getItem(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < items.size()) notifyItemChanged(old);
        if (position >= 0 && position < items.size()) notifyItemChanged(position);
    }

    /**
     * Null while nothing is selected.
     */
    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }
}
