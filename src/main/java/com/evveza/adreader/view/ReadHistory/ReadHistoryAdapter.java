/*
 * Lists reading history entries, each showing book name, last read time and an action button whose
 * label depends on whether the book is on the shelf. Shelf items are indexed by book id in
 * shelfBookMap, built in the constructor and rebuilt in updateData, and getView checks each
 * history entry against that map. A button click is forwarded to the supplied listener, with the
 * row position stored as the button's tag. updateData does not call notifyDataSetChanged, so
 * callers must do so to redraw.
 */
package com.evveza.adreader.view.ReadHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.common.util.Util;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadHistoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<BookShelfItem> shelfItems;
    private OnItemClickListener clickListener;
    /**
     * Read and written only by callers through getSelectedPosition, setSelectedPosition and
     * setSelectedIndex.
     */
    private int selectedPosition;

    /**
     * Maps book id to shelf item; if two shelf items share an id, the later one wins.
     */
    private Map<Integer, BookShelfItem> shelfBookMap = new HashMap<>();

    private List<BookReadHistoryItem> historyItems;

    public ReadHistoryAdapter(Context context, List<BookShelfItem> shelfItems,List<BookReadHistoryItem> historyItems, OnItemClickListener listener) {
        this.context = context;

        this.shelfItems = shelfItems;
        this.clickListener = listener;

        this.historyItems = historyItems;


        if(shelfItems != null && shelfItems.size() > 0) {
            for(int i = 0; i < this.shelfItems.size(); i ++) {
                BookShelfItem item = this.shelfItems.get(i);
                shelfBookMap.put(item.getBookId(), item);
            }
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void updateData(List<BookShelfItem> shelfItems,List<BookReadHistoryItem> historyItems) {
        this.shelfItems = shelfItems;
        this.historyItems = historyItems;

        // Clearing first means books no longer on the new shelf list stop counting as shelved.
        shelfBookMap.clear();
        if(this.shelfItems != null && this.shelfItems.size() > 0) {
            for(int i = 0; i < this.shelfItems.size(); i ++) {
                BookShelfItem item = this.shelfItems.get(i);
                shelfBookMap.put(item.getBookId(), item);
            }
        }

    }


    public interface OnItemClickListener {
        void click(View view);
    }

    public void setSelectedIndex(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // Row count follows the history list, not the shelf list.
        return historyItems != null ? historyItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tvBookName = convertView.findViewById(R.id.tv_book_name);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.btnAction = convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding, such as a last read time that Long.parseLong cannot parse,
        // is printed; a recycled row then keeps the texts from its previous bind.
        try {
            holder.btnAction.setOnClickListener(this);
            // The tag carries the row position so the listener can tell which entry was clicked;
            // it is reset on every bind because holders are recycled.
            holder.btnAction.setTag(position);
            BookReadHistoryItem item = historyItems.get(position);
            // Picks one label for books on the shelf and another for books not on it.
            if(shelfBookMap.containsKey(item.getBookId())) {
                 holder.btnAction.setText("\u53bb\u9605\u8bfb");
            }else {
                holder.btnAction.setText("\u52a0\u4e66\u67b6");
            }



            holder.tvBookName.setText(item.getBookName());
            // The last read time is stored as a numeric string, parsed to a long and then
            // formatted by Util.Time.millis2String.
            holder.tvTime.setText(Util.Time.millis2String(Long.parseLong(item.getLastReadTime())));
        }catch (Exception exception) {
            exception.printStackTrace();

        }



        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener was given.
        if (clickListener != null) {
            clickListener.click(view);
        }
    }

    class ViewHolder {

        TextView tvBookName;
        TextView tvTime;
        Button btnAction;

    }
}
