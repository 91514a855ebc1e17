package com.evveza.common.adapter;

/**
 * Lets a view holder ask its adapter to rebind it with new data.
 */
public interface AdapterCallback<Data> {
    void update(Data data, RecyclerAdapter.ViewHolder<Data> holder);
}
