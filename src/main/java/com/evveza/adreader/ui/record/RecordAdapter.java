/*
 * Shows account records in a RecyclerView, plus two footer rows marked by the ids "-1" (load
 * error) and "-2" (tips). Each ordinary row holds a record whose class matches the list type the
 * adapter was created with. A row's id picks its view type, the view type picks the layout and
 * holder, and binding casts the item to that holder's record class. Binding also stores the
 * position as a string tag on the row, which the click listeners read back to find the item and
 * pass it to the listener.
 */
package com.evveza.adreader.ui.record;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.common.ClickUtil;

import imageloader.ImageLoadUtil;

import records.ChapterRecord;
import records.ConsumeRecord;
import records.RechargeRecord;
import records.RecordItem;
import records.VipRecord;
import records.WithdrawRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One of 0 to 4, selecting the holder for every ordinary row; it must match the record class
     * of the items, or the cast in onBindViewHolder fails.
     */
    private int viewType;
    private List<RecordItem> items = new ArrayList<>();
    private RecordItemListener listener;
    private boolean dirty;
    /**
     * Negative sentinels, so they never collide with the 0 to 4 record types.
     */
    private int loadErrorType = -1;
    private int tipsType = -2;

    public RecordAdapter(int viewType, RecordItemListener listener) {
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The check goes by id string, so any item whose id is "-2" or "-1" is a footer, whatever
        // its class; e.g. a list ending in an item with id "-1" reports loadErrorType for its last
        // position.
        if ("-2".equals(items.get(position).id)) {
            return tipsType;
        } else if ("-1".equals(items.get(position).id)) {
            return loadErrorType;
        } else {
            return viewType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType parameter shadows the field and holds the value from getItemViewType.
        // Footer types are tested first, then 0 to 4 pick the record layout; e.g. 3 builds a
        // chapter row from item_record_book_chapter.
        if (viewType == loadErrorType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false);
            return new LoadErrorViewHolder2(view);
        } else if (viewType == tipsType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_tips, parent, false);
            return new TipsViewHolder(view);
        }

        if (viewType == 0) {
            return new VipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_vip, parent, false));
        } else if (viewType == 1) {
            return new RechargeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_recharge, parent, false));
        } else if (viewType == 2) {
            return new ConsumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_cons, parent, false));
        } else if (viewType == 3) {
            return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_book_chapter, parent, false));
        } else if (viewType == 4) {
            return new WithdrawViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_withdraw, parent, false));
        }
        return null;
    }

    /**
     * Returns an empty string for an empty list, which matches neither footer id, so
     * RecordListActivity's footer checks treat it as having no footer.
     */
    public String getLastItemId() {
        if (items.size() == 0) {
            return "";
        }
        return items.get(items.size() - 1).id;
    }

    /**
     * A null page is ignored; every change redraws the whole list rather than just the inserted
     * range.
     */
    public void appendItems(List<? extends RecordItem> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItem(RecordItem item) {
        // Used for appending a single footer row.
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeLastItem() {
        if (items.size() > 0) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents in place, keeping the same list object that the holders' click
     * handlers read.
     */
    public void setItems(List<? extends RecordItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data and get no tag; their only click handling, the retry listener,
        // needs no position.
        if (holder instanceof LoadErrorViewHolder2 || holder instanceof TipsViewHolder) {
            return;
        } else if (holder instanceof VipViewHolder) {
            bindVip((VipViewHolder) holder, (VipRecord) items.get(position));
        } else if (holder instanceof RechargeViewHolder) {
            bindRecharge((RechargeViewHolder) holder, (RechargeRecord) items.get(position));
        } else if (holder instanceof ConsumeViewHolder) {
            bindConsume((ConsumeViewHolder) holder, (ConsumeRecord) items.get(position));
        } else if (holder instanceof ChapterViewHolder) {
            bindChapter((ChapterViewHolder) holder, (ChapterRecord) items.get(position));
        } else if (holder instanceof WithdrawViewHolder) {
            bindWithdraw((WithdrawViewHolder) holder, (WithdrawRecord) items.get(position));
        }

        // Stored on every bind so a click reads the row's current position; a recycled row gets a
        // fresh tag each time it is bound.
        holder.itemView.setTag(String.valueOf(position));
    }

    /**
     * Rows are recycled, so both branches below set visibility, colour and typeface. E.g. a row
     * that showed an amount and is rebound to an item without one gets its source switched to bold
     * theme colour instead of keeping the grey style.
     */
    private void bindVip(VipViewHolder holder, VipRecord item) {
        holder.titleView.setText(holder.itemView.getContext().getString(R.string.vip_buy_days_format, item.days));
        holder.timeView.setText(holder.itemView.getContext().getString(R.string.buy_time_format, item.buyTime));

        if (TextUtils.isEmpty(item.source)) {
            holder.sourceView.setVisibility(View.GONE);
        } else {
            holder.sourceView.setVisibility(View.VISIBLE);
            holder.sourceView.setText(item.source);
        }

        if (TextUtils.isEmpty(item.amount)) {
            holder.amountView.setVisibility(View.GONE);
            holder.sourceView.setTextColor(holder.sourceView.getResources().getColor(R.color.color_theme));
            holder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.amountView.setVisibility(View.VISIBLE);
            holder.amountView.setText(item.amount);
            holder.sourceView.setTextColor(holder.sourceView.getResources().getColor(R.color.black999));
            holder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Same layout rules as bindVip, with the coin count and recharge time in place of the days and
     * buy time.
     */
    private void bindRecharge(RechargeViewHolder holder, RechargeRecord item) {
        holder.titleView.setText(holder.itemView.getContext().getString(R.string.yue_coin_coin_format, item.coins));
        holder.timeView.setText(holder.itemView.getContext().getString(R.string.recharge_time_format, item.time));

        if (TextUtils.isEmpty(item.source)) {
            holder.sourceView.setVisibility(View.GONE);
        } else {
            holder.sourceView.setVisibility(View.VISIBLE);
            holder.sourceView.setText(item.source);
        }

        if (TextUtils.isEmpty(item.amount)) {
            holder.amountView.setVisibility(View.GONE);
            holder.sourceView.setTextColor(holder.titleView.getResources().getColor(R.color.color_theme));
            holder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.amountView.setVisibility(View.VISIBLE);
            holder.amountView.setText(item.amount);
            holder.sourceView.setTextColor(holder.titleView.getResources().getColor(R.color.black999));
            holder.sourceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void bindConsume(ConsumeViewHolder holder, ConsumeRecord item) {
        holder.titleView.setText(item.bookName);
        holder.amountView.setText(holder.itemView.getContext().getString(R.string.yue_coin_coin_format, item.coins));
        holder.timeView.setText(holder.itemView.getContext().getString(R.string.last_time_format, item.lastTime));
        // Type 1 rows hide the arrow; RecordListActivity also ignores row clicks on this type, so
        // the arrow shows only where a row click leads somewhere.
        if (item.consumeType == 1) {
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        ImageLoadUtil.loadCenterCropRounded(holder.coverView, item.coverUrl, 4);
    }

    private void bindChapter(ChapterViewHolder holder, ChapterRecord item) {
        // Chapter rows show the fields as given, with no formatting and no empty checks.
        holder.titleView.setText(item.chapterName);
        holder.timeView.setText(item.time);
        holder.sourceView.setText(item.source);
    }

    @SuppressLint("DefaultLocale")
    private void bindWithdraw(WithdrawViewHolder holder, WithdrawRecord item) {
        holder.titleView.setText(item.title);
        holder.timeView.setText(item.time);
        // The amount is divided by 100 and printed with two decimals and a leading plus; e.g. 1234
        // becomes "+12.34元".
        holder.amountView.setText(String.format("+%.2f元", item.amount / 100.0f));
    }

    class VipViewHolder extends BaseRecordViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView sourceView;
        public TextView amountView;

        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.sourceView = itemView.findViewById(R.id.tv_source);
            this.amountView = itemView.findViewById(R.id.tv_amount);
        }
    }

    class RechargeViewHolder extends BaseRecordViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView sourceView;
        public TextView amountView;

        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.sourceView = itemView.findViewById(R.id.tv_source);
            this.amountView = itemView.findViewById(R.id.tv_amount);
        }
    }

    class ChapterViewHolder extends BaseRecordViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView sourceView;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.sourceView = itemView.findViewById(R.id.tv_source);
        }
    }


    class WithdrawViewHolder extends BaseRecordViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView amountView;

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.amountView = itemView.findViewById(R.id.tv_amount);
        }
    }



    class ConsumeViewHolder extends BaseRecordViewHolder {
        public TextView titleView;
        public TextView timeView;
        public ImageView coverView;
        public TextView amountView;
        public ImageView arrowView;

        public ConsumeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.coverView = itemView.findViewById(R.id.iv_cover);
            this.amountView = itemView.findViewById(R.id.tv_amount);
            this.arrowView = itemView.findViewById(R.id.iv_right_arrow);

            // Cover clicks go to onBookDetailClick, while clicks elsewhere on the row reach
            // onItemClick through BaseRecordViewHolder. Both are wired only when a listener was
            // given at construction.
            if (listener != null) {
                coverView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> {
                    onCoverClick(itemView, v);
                }));
            }
        }

        private void onCoverClick(View itemView, View view) {
            // The tag is the position set in onBindViewHolder. The size check skips a tag left
            // over from before the list shrank, e.g. tag "5" after removeLastItem cut six items
            // down to five.
            int idx = Integer.parseInt(itemView.getTag().toString());
            if (idx >= items.size()) {
                return;
            }
            RecordItem item = items.get(idx);
            listener.onBookDetailClick(item);
        }
    }

    /**
     * Base of every record holder. It wires the row click once, when the holder is created, so the
     * handler must look the item up through the tag rather than capture it.
     */
    class BaseRecordViewHolder extends RecyclerView.ViewHolder {
        public BaseRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> {
                    int idx = Integer.parseInt(v.getTag().toString());
                    if (idx >= items.size()) {
                        return;
                    }
                    RecordItem item = items.get(idx);
                    listener.onItemClick(item);
                }));
            }
        }
    }

    /**
     * 加载错误的ViewHolder
     */
    class LoadErrorViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * With no listener, the error footer does nothing when tapped.
         */
        public LoadErrorViewHolder2(@NonNull View itemView) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener(new ClickUtil.CheckDoubleClickListener(v -> listener.onRetryClick()));
            }
        }
    }

    class TipsViewHolder extends RecyclerView.ViewHolder {
        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by RecordListActivity: onItemClick gets whole-row taps, onBookDetailClick gets
     * cover taps on consume rows, and onRetryClick gets taps on the load-error footer.
     */
    interface RecordItemListener {
        void onItemClick(RecordItem item);

        void onRetryClick();

        void onBookDetailClick(RecordItem item);
    }

}
