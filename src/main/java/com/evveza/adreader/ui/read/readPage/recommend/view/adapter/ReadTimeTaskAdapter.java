/*
 * Lists reading-time task items; every position returns the same item_read_time_task layout, and
 * each view is bound by a ReadTimeTaskViewHolder, whose onBind does all the display work.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view.adapter;

import android.content.Context;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.ReadTaskBean;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class ReadTimeTaskAdapter extends RecyclerAdapter<ReadTaskBean.ReadAgeBean.ListBean> {

    public ReadTimeTaskAdapter(Context context, IBaseListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemViewType(int position, ReadTaskBean.ReadAgeBean.ListBean itemBean) {
        return R.layout.item_read_time_task;
    }

    @Override
    public void update(ReadTaskBean.ReadAgeBean.ListBean bean, ViewHolder<ReadTaskBean.ReadAgeBean.ListBean> viewHolder) {

    }

    @Override
    protected ViewHolder<ReadTaskBean.ReadAgeBean.ListBean> onCreateViewHolder(View view, int viewType) {
        return new ReadTimeTaskViewHolder(view);
    }

}
