/*
 * Supplies rows to a vertical banner pager, one per winner record from the raffle config, each
 * showing a congratulation message and a date. The list comes from the constructor or from
 * setNewData, and rows are inflated from raffle_vertical_item.
 */
package com.evveza.adreader.view.NewUserReffle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.view.banner.BannerPager;

import java.util.List;

public class RaffleVerticalAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder2>{
    private static final String TAG = "RaffleVerticalAdapter";

    Context context;
    List<RaffleConfig.TopListBean> items;
    public RaffleVerticalAdapter(Context context, List<RaffleConfig.TopListBean> recordIconList) {
        this.context = context;
        this.items = recordIconList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder2 holder, int position) {
        TextView messageTextView = (TextView)holder.getView(R.id.tv_message);
        TextView dateTextView = (TextView)holder.getView(R.id.tv_date);

        RaffleConfig.TopListBean item = items.get(position);

        // A record with name "A" and desc "B" shows as "恭喜：AB" with "抽中" between the two, i.e.
        // "恭喜：A抽中B".
        messageTextView.setText("恭喜：" + item.getName() + "抽中" + item.getDesc());
        dateTextView.setText(item.getDate());
    }

    @Override
    public BannerPager.BannerViewHolder2 onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raffle_vertical_item, parent, false);
        return new BannerPager.BannerViewHolder2(view);
    }

    public void setNewData(List<RaffleConfig.TopListBean> items) {
        // Only the list reference is replaced; no refresh of the pager is triggered here.
        this.items = items;
    }
}
