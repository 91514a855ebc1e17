/*
 * Backs the exit dialog's book list: every row is inflated from one layout and wrapped in a
 * QuitBookViewHolder. The listener handed to the constructor goes to the base adapter.
 */
package com.evveza.adreader.ui.read.quit;

import android.content.Context;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class QuitBookAdapter extends RecyclerAdapter<NewUserExitCfg.ListBeanX.ListBean> {
    public QuitBookAdapter(Context context, IBaseListener listener) {
        super(context, listener);
    }

    @Override
    public void update(NewUserExitCfg.ListBeanX.ListBean bean, ViewHolder<NewUserExitCfg.ListBeanX.ListBean> holder) {
    }

    /**
     * Returns the layout resource id as the view type, so every position shares one type. The base
     * adapter then hands that same id back as viewType in onCreateViewHolder.
     */
    @Override
    protected int getItemViewType(int position, NewUserExitCfg.ListBeanX.ListBean bean) {
        return R.layout.item_new_quit;
    }

    @Override
    protected ViewHolder<NewUserExitCfg.ListBeanX.ListBean> onCreateViewHolder(View view, int viewType) {
        return new QuitBookViewHolder(view);
    }
}
