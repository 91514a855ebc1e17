/*
 * Applies the view-holder pattern to ListAdapter rows. getView inflates getLayoutId only when no
 * recycled view is passed in. It then builds a holder with createHolder and stores it as the
 * view's tag. It reads the holder back from the tag on reuse and passes the holder and the item at
 * that position to bindView.
 */
package com.evveza.adreader.ui.main.rankList.newversion.pop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseListAdapter<T, H> extends ListAdapter<T> {

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), getLayoutId(), null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        T item = getItem(position);
        // getItem returns null for an out-of-range position, so such a row is returned unbound and
        // keeps whatever a recycled view last showed.
        if (item != null) {
            bindView(holder, item, position);
        }
        return convertView;
    }

    /**
     * 初始化Holder
     */
    protected abstract H createHolder(View convertView);

    /**
     * 布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 数据绑定
     *
     * @param holder   Holder
     * @param item     数据
     * @param position 位置
     */
    protected abstract void bindView(H holder, T item, int position);

}
