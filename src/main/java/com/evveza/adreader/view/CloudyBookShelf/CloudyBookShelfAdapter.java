/*
 * List adapter for the cloud bookshelf screen: each row shows a cloud book and whether it is
 * already on the local shelf. The local shelf items are indexed by book id into shelfBooks, which
 * getView checks to pick the button text or the on-shelf label. Rows run in one of two modes: a
 * normal mode with a read/add button, or a selection mode with a tick icon driven by setSelection.
 * An optional tail row can follow the last book. loadMore and loadNewer merge server pages into
 * the same cloudyItems list after dropping books whose ids are already present.
 */
package com.evveza.adreader.view.CloudyBookShelf;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.view.ToastHelper;
import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for every row button and forwards each click to
 * OnItemClickListener2. The button's tag holds the row position.
 */
public class CloudyBookShelfAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "CloudyBookShelfActivity";
    private int type;
    private Context context;
    private List<QueryCloudyShelfBean.ListBean> cloudyItems;
    private List<BookShelfItem> shelfItems;
    private OnItemClickListener2 clickListener;
    /**
     * Maps book id to local shelf item. The constructor and resetData rebuild it, and when two
     * items share an id the later one wins.
     */
    private Map<Integer, BookShelfItem> shelfBooks = new HashMap<>();
    /**
     * When true and there is at least one book, one extra tail row follows the books.
     */
    private boolean showTail;
    /**
     * Book ids the user has ticked. They are read only in selection mode, where the list must be
     * non-null.
     */
    private List<Integer> selectedBookIds;
    private boolean selectable = false;


    /**
     * Stores the given lists themselves rather than copies, so loadMore and loadNewer later grow
     * the caller's cloudyItems list in place.
     */
    public CloudyBookShelfAdapter(Context context, List<BookShelfItem> shelfItems, List<QueryCloudyShelfBean.ListBean> cloudyItems, OnItemClickListener2 clickListener) {
        this.context = context;
        this.shelfItems = shelfItems;
        this.clickListener = clickListener;
        this.cloudyItems = cloudyItems;
        if (shelfItems != null && shelfItems.size() > 0) {
            for (int i = 0; i < this.shelfItems.size(); i++) {
                BookShelfItem item = this.shelfItems.get(i);
                shelfBooks.put(item.getBookId(), item);
            }
        }
    }


    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Appends only unseen books to the end and refreshes the list. If nothing new remains, it
     * shows a "no more" toast instead. It returns the same list object the adapter holds.
     */
    public List<QueryCloudyShelfBean.ListBean> loadMore(List<QueryCloudyShelfBean.ListBean> list) {
        List<QueryCloudyShelfBean.ListBean> newList = filterNew(list);
        if (isNotEmpty(newList)) {
            cloudyItems.addAll(cloudyItems.size(), newList);
            notifyDataSetChanged();
        } else {
            ToastHelper.showToast(context, "没有更多了", Toast.LENGTH_SHORT);
        }
        return cloudyItems;
    }

    /**
     * Works like loadMore but inserts the unseen books at the front, keeping their incoming order,
     * so a page of newer books sits above the existing ones. An empty result shows an "already the
     * latest" toast.
     */
    public List<QueryCloudyShelfBean.ListBean> loadNewer(List<QueryCloudyShelfBean.ListBean> list) {
        List<QueryCloudyShelfBean.ListBean> newList = filterNew(list);
        if (isNotEmpty(newList)) {
            cloudyItems.addAll(0, newList);
            notifyDataSetChanged();
        } else {
            ToastHelper.showToast(context, "当前已经是最新数据", Toast.LENGTH_SHORT);
        }
        return cloudyItems;
    }

    /**
     * Keeps the incoming books whose id is not in the current list, in their incoming order. For
     * example, current ids [1, 2] and incoming [2, 3] give [3]. If either list is null or empty
     * the result is empty, so nothing is ever merged into an empty adapter. Duplicates within the
     * incoming list are both kept, since only the current list is checked.
     */
    public List<QueryCloudyShelfBean.ListBean> filterNew(List<QueryCloudyShelfBean.ListBean> list) {
        List<QueryCloudyShelfBean.ListBean> result = new ArrayList<>();
        if (!isNotEmpty(list) || !isNotEmpty(cloudyItems)) return result;
        List<Integer> bookIdList = new ArrayList<>();
        for (QueryCloudyShelfBean.ListBean oldBean : cloudyItems) {
            bookIdList.add(oldBean.getBookId());
        }
        for (int iItem = 0; iItem < list.size(); iItem++) {
            QueryCloudyShelfBean.ListBean bookModel = list.get(iItem);
            if (!bookIdList.contains(bookModel.getBookId())) {
                result.add(bookModel);
            }
        }
        return result;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Swaps both lists and rebuilds the shelf index but does not notify. The rows show the new
     * data only after notifyDataSetChanged or a later setter that notifies.
     */
    public void resetData(List<BookShelfItem> shelfItems, List<QueryCloudyShelfBean.ListBean> cloudyItems) {
        this.shelfItems = shelfItems;
        this.cloudyItems = cloudyItems;
        shelfBooks.clear();
        if (this.shelfItems != null && this.shelfItems.size() > 0) {
            for (int i = 0; i < this.shelfItems.size(); i++) {
                BookShelfItem item = this.shelfItems.get(i);
                shelfBooks.put(item.getBookId(), item);
            }
        }
    }

    /**
     * Example: 4 books with showTail on gives 5 rows, the last position (4) being the tail. With
     * no books the count is 0 even when showTail is on.
     */
    @Override
    public int getCount() {
        if (cloudyItems != null && cloudyItems.size() > 0) {
            if (showTail) {
                return cloudyItems.size() + 1;
            } else {
                return cloudyItems.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The tail position has no book behind it, so null is returned there.
        if (showTail && position == cloudyItems.size()) {
            return null;
        } else {
            return cloudyItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not refresh the list itself; the caller must notify before the new selection appears.
     */
    public void setSelection(List<Integer> selectedBookIds, boolean selectable) {
        this.selectedBookIds = selectedBookIds;
        this.selectable = selectable;
    }

    class ViewHolder {//每个子项的控件类
        TextView tvBookName;
        TextView tvBookAuthor;
        TextView tvAlreadyOnShelf;
        Button button;
        ImageView ivCover;
        ImageView ivSelectIcon;
        ImageView ivTag;
    }

    /**
     * 获取每个子项的View，重写此方法填充相应子项布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so convertView is never reused and each row is
        // rebound from scratch. Only the extra position past the last book gets the tail layout,
        // with no holder or binding.
        if (showTail && cloudyItems.size() > 0 && position == cloudyItems.size()) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloudy_bookshelf_tail, parent, false);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloudy_bookshelf_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.tvBookName = (TextView) convertView.findViewById(R.id.tv_book_name);
            holder.tvBookAuthor = (TextView) convertView.findViewById(R.id.tv_book_author);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.ivSelectIcon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            holder.tvAlreadyOnShelf = (TextView) convertView.findViewById(R.id.tv_already_on_bookshelf);
            holder.ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);
            convertView.setTag(holder);

            // Any binding error is caught and printed. The row is then returned partly bound
            // instead of breaking the whole list.
            try {
                holder.button.setOnClickListener(this);
                // The tag carries the row position so the click listener can tell which book was
                // tapped.
                holder.button.setTag(position);
                QueryCloudyShelfBean.ListBean book = cloudyItems.get(position);
                //如果处于编辑状态
                if (selectable) {
                    // In selection mode the action button is hidden, and the tick icon and
                    // on-shelf label take its place.
                    holder.button.setVisibility(View.GONE);
                    holder.ivSelectIcon.setVisibility(View.VISIBLE);
                    //让书籍是否已经在书架上的提示可见,如果已经在书架上,那么这里显示已经在书架
                    if (shelfBooks.containsKey(book.getBookId())) {
                        holder.tvAlreadyOnShelf.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvAlreadyOnShelf.setVisibility(View.GONE);
                    }
                    //如果书籍已经在选中的列表中,则显示选中图标,否则显示没选中的图标
                    if (selectedBookIds.contains(book.getBookId())) {
                        holder.ivSelectIcon.setImageResource(R.drawable.auto_pay_selected);
                    } else {
                        holder.ivSelectIcon.setImageResource(R.drawable.auto_pay_normal);
                    }
                } else {
                    holder.button.setVisibility(View.VISIBLE);
                    holder.ivSelectIcon.setVisibility(View.GONE);
                    holder.tvAlreadyOnShelf.setVisibility(View.GONE);
                    //判断本地是否存在
                    if (shelfBooks.containsKey(book.getBookId())) {
                        // A book already on the shelf gets an outlined "read" button in the top
                        // text color. Any other book gets a filled "add to shelf" button with
                        // white text.
                        holder.button.setBackgroundResource(R.drawable.bg_red_line_button_15);
                        holder.button.setText("去阅读");
                        holder.button.setTextColor(context.getResources().getColor(R.color.topTextColor));
                    } else {
                        holder.button.setBackgroundResource(R.drawable.bg_red_rectangle_button_15);
                        holder.button.setText("加书架");
                        holder.button.setTextColor(Color.WHITE);
                    }
                }
                holder.tvBookName.setText(book.getBookName());
                holder.tvBookAuthor.setText(book.getAuthorName());
                ImageLoadUtil.loadCenterCropRounded(holder.ivCover, book.getBookCover(), 5);
                if (!TextUtils.isEmpty(book.getIconUrl())) {//原创书
                    holder.ivTag.setVisibility(View.VISIBLE);
                    holder.ivTag.setImageResource(R.drawable.vector_book_mark_original);
                } else {
                    holder.ivTag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Refreshes at once, unlike resetData and setSelection.
     */
    public void setShowTail(boolean showTail) {
        this.showTail = showTail;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.click(v);
        }
    }

    public interface OnItemClickListener2 {
        void click(View v);
    }
}
