package com.evveza.common.ui.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.common.ui.recycle.inter.OnItemClickListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter configured by chained calls: itemCreator (holders), itemType (view types),
 * clickListener (row taps) and setDataList (the rows).
 */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private final List<T> dataList = new ArrayList<>();
    private IViewHolderCreator<T> creator;
    private IItemType<T> itemType;
    private OnItemClickListener<T> clickListener;

    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<T> creator) {
        this.creator = creator;
        return this;
    }

    public YLRecycleAdapter<T> itemType(IItemType<T> itemType) {
        this.itemType = itemType;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Replaces the rows (a copy of the list is kept) and redraws.
     */
    public YLRecycleAdapter<T> setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
        return this;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemType == null ? 0 : itemType.getItemType(dataList.get(position), position);
    }

    int typeOf(T data, int position) {
        return itemType == null ? 0 : itemType.getItemType(data, position);
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return creator.createViewHolder(parent.getContext(), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        bind(holder, dataList.get(position), position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        bind(holder, dataList.get(position), position, payloads);
    }

    void bind(BaseViewHolder<T> holder, T data, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            holder.onBindViewHolder(data);
        } else {
            holder.onBindViewHolder(data, payloads);
        }
        if (clickListener != null) {
            holder.itemView.setOnClickListener((View v) -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    clickListener.onClick(v, pos, data);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<T> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    /**
     * The row class this adapter serves, read from its type argument (an anonymous subclass) or
     * from its holder creator's; null when unknown.
     */
    Class<?> dataClass() {
        Class<?> c = getClass() == YLRecycleAdapter.class ? null : typeArgument(getClass().getGenericSuperclass());
        if (c == null && creator != null) {
            for (Type t : creator.getClass().getGenericInterfaces()) {
                c = typeArgument(t);
                if (c != null) {
                    break;
                }
            }
        }
        return c;
    }

    private static Class<?> typeArgument(Type type) {
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }
}
