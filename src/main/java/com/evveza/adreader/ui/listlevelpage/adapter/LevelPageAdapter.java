/*
 * Feeds a RecyclerView with a list of RankListBean books plus at most one trailing row, which
 * shows either a load-error view or a tips view. setBeans replaces the list and refreshes
 * everything. The item count, view type and bind methods then agree that the extra row sits at
 * index beans.size(). Binding writes each row's index into its bean and gives the holder a
 * listener. That listener logs a click event through BiLogEngine, builds a trace key, and opens
 * the book directly, follows a deep link or opens the book detail page. Subclasses swap in a
 * different book-row holder through createNormalViewHolder.
 */
package com.evveza.adreader.ui.listlevelpage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppState;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.rankList.RankListBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.listlevelpage.adapter.viewholder.AssembleRankViewHolder;
import com.evveza.adreader.ui.listlevelpage.adapter.viewholder.RankItemViewHolder;
import com.evveza.adreader.ui.listlevelpage.adapter.viewholder.TipsViewHolder;
import com.evveza.adreader.ui.main.rankList.viewHolder.ClickViewHolder;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Held by reference, not copied; null is tolerated and reads as an empty list.
     */
    private List<RankListBean> beans = new ArrayList<>();
    /**
     * View type for book rows. getItemViewType returns -1 only for an empty list, which never
     * reaches onCreateViewHolder because the count is then 0.
     */
    protected final int TYPE_NORMAL = 0;
    protected final int TYPE_TIPS = 1;
    protected final int TYPE_LOAD_ERROR = 2;

    /**
     * When both this and showTips are set, only one extra row is added, and it renders as the load
     * error.
     */
    private boolean showLoadError = false;

    private boolean showTips = false;

    private String pageTag = "";

    public LevelPageAdapter(Context context, String pageTag) {
        this.context = context;
        this.pageTag = pageTag;
    }

    /**
     * Hook for subclasses. The default row uses rank_list_item with RankItemViewHolder, and the
     * cast requires the context to be an Activity.
     */
    protected RecyclerView.ViewHolder createNormalViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return new RankItemViewHolder(layoutInflater.inflate(R.layout.rank_list_item, parent, false), (Activity) context);
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setBeans(List<RankListBean> beans) {
        this.beans = beans;
        // Full refresh, since the new list may differ in any row; this is also the point where
        // changed tips or error flags take effect on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing at all, not even the tips or error row. Otherwise one
        // row is added when either flag is set, e.g. 20 books with tips on gives 21.
        if (beans == null || beans.size() <= 0) {
            return 0;
        }

        int count = beans.size();

        if (showTips || showLoadError) {
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (beans == null || beans.size() <= 0) {
            return -1;
        }

        // Checked before tips, so the error row wins when both flags are on.
        if (showLoadError && position == beans.size()) {
            return TYPE_LOAD_ERROR;
        }

        if (showTips && position == beans.size()) {
            return TYPE_TIPS;
        }

        return TYPE_NORMAL;
    }

    public void setShowLoadError(boolean showLoadError) {
        // Calls no notify method, so the extra row appears or vanishes only once the list is
        // refreshed, for example by setBeans.
        this.showLoadError = showLoadError;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Every position, whether book or extra row, takes 12 spans, so rows per line depend on
        // the grid's span count; with a span count of 12, each item fills a full-width line.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 12;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        if (beans == null) {
            return;
        }
        if (beans.size() > 0 && (showLoadError || showTips)) {
            //添加tips布局的时候,最后一个位置为tips布局
            if (pos == beans.size()) {
                ((BaseViewHolder) holder).renderView(new Object(), new BaseViewHolder.ViewHolderListener() {
                    @Override
                    public void onClickListener(Object book, String source, Object... data) {
                    }

                    @Override
                    public void onReadBtnClickListener(Object book_id, String source, Object... data) {
                    }

                    @Override
                    public void onLongClick(Object book, String source, Object... data) {

                    }
                });
                return;
            }
        }
        RankListBean listBean = beans.get(pos);
        if (listBean == null) {
            return;
        }
        // The index is stored on the bean because AssembleRankViewHolder reads it to draw the rank
        // badge and number.
        listBean.pos = pos;
        ((BaseViewHolder) holder).renderView(listBean, new BaseViewHolder.ViewHolderListener() {
            @Override
            public void onClickListener(Object book, String source,
                                        Object... data) {
                RankListBean book_ = (RankListBean) book;
                int book_id = book_.getBookId();
                Map<String, Object> params = BiLogEngine.getInstance().buildParamMap(book_id, pageTag, "");
                // Source 3 marks the click as a bookstore recommendation in the logged parameters.
                if (3 == book_.getSource()) {
                    params.put("book_store_recom", "1");
                }
                BiLogEngine.getInstance().trackEvent("33-14-1", "click", params);
                //拼接点击位置
                String trace = BiLogEngine.getInstance().buildEventKey(pageTag, "33-14-1", book_id + "");
                // running modes 2 and 3 open the book directly instead of the detail page
                if (AppState.instance.getRunningMode() == 2
                        || AppState.instance.getRunningMode() == 3) {
                    if (context instanceof Activity) {
                        AppHelper.openBookById((Activity) context, false, book_id, 0, trace);
                    }
                } else {
                    // Only assemble rows with a non-empty jumpUrl follow the deep link; every
                    // other row opens the detail page.
                    if ((holder instanceof AssembleRankViewHolder) && !TextUtils.isEmpty(book_.jumpUrl)) {
                        AppHelper.handleDeepLink((Activity) context, book_.jumpUrl, book_.getBookName(), trace);
                    } else {
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        // The extra is a single string of id and trace pairs joined by &, with the
                        // trace passed through AppHelper.urlEncode.
                        intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO,
                                BookDetailActivity.EXTRA_BOOK_ID + "=" + book_.getBookId() +
                                        "&" + BookDetailActivity.EXTRA_TRACE + "=" + AppHelper.urlEncode(trace));
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onReadBtnClickListener(Object book,
                                               String source, Object... data) {
                // The read button opens the book directly whatever the running mode, and logs
                // under its own event id.
                RankListBean book_all = (RankListBean) book;
                int book_id = book_all.getBookId();
                BiLogEngine.getInstance().trackEvent("33-14-3", "click"
                        , BiLogEngine.getInstance().buildParamMap(book_id, pageTag, ""));
                //拼接点击位置
                String trace = BiLogEngine.getInstance().buildEventKey(pageTag, "33-14-3", book_id + "");
                if (context instanceof Activity) {
                    AppHelper.openBookById((Activity) context, false, book_id, 0, trace);
                }
            }

            @Override
            public void onLongClick(Object book, String source, Object... data) {

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Any viewType other than the error or tips types, including -1, gets a book row.
        if (TYPE_LOAD_ERROR == viewType) {
            //加载失败
            vh = new ClickViewHolder(
                    layoutInflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false),
                    (Activity) context);
        } else if (TYPE_TIPS == viewType) {
            vh = new TipsViewHolder(
                    layoutInflater.inflate(R.layout.fragment_book_store_item_tips, parent, false),
                    (Activity) context);
        } else {
            vh = createNormalViewHolder(layoutInflater, parent);
        }

        return vh;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ((BaseViewHolder) holder).viewRecycled();
    }

    /** Set once the list has no further page; the screen stops asking for more then. */
    private boolean noMoreData = false;

    /**
     * Only stored here; nothing in this adapter reads the flag.
     */
    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /** Shows or hides the tips row at the end of the list. */
    public void setFooterVisible(boolean visible) {
        // Toggles only the tips row, not the error row, and like setShowTips it does not refresh
        // the list by itself.
        setShowTips(visible);
    }

    public void setData(List<RankListBean> beans) {
        // Same as setBeans, so it also triggers a full refresh.
        setBeans(beans);
    }
}
