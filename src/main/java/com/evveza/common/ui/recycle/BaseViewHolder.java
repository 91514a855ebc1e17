package com.evveza.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A row inflated from a layout; initView() runs once right after inflation, onBindViewHolder for
 * each bind.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected final Context context;

    public BaseViewHolder(Context context, int layoutRes) {
        this(context, LayoutInflater.from(context).inflate(layoutRes, null, false));
    }

    public BaseViewHolder(Context context, ViewGroup parent, int layoutRes) {
        this(context, LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    protected BaseViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        initView();
    }

    protected abstract void initView();

    public abstract void onBindViewHolder(T data);

    /**
     * A partial rebind; without an override it binds the whole row.
     */
    public void onBindViewHolder(T data, List<Object> payloads) {
        onBindViewHolder(data);
    }

    public void onViewDetachedFromWindow() {
    }

    /**
     * The row's position in its adapter, or -1 while not bound.
     */
    public int getViewHolderPosition() {
        return getAdapterPosition();
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
