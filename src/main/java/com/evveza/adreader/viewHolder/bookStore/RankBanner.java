/*
 * Shows a horizontal banner of ranked books inside a book-store list: renderView takes the list
 * stored under mapKey in a BookStoreRenderObject, records each book's id in idList, and hands the
 * list to RankBannerAdapter. The adapter builds one ItemViewHolder per entry, and that holder
 * draws a card with a page counter, a colour theme and the book's text and cover. Each card's
 * click and exposure events go to BiLogEngine under "33-8-1". RankBanner3D reuses this class and
 * installs its own adapter, which is why instantiateUI checks the runtime type.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bean.BookInfo2;
import imageloader.ImageLoadUtil;

/**
 * 排行榜bannerVH
 */
public class RankBanner extends RankBaseBanner {
    /**
     * Created in instantiateUI (or by RankBanner3D) and fed by renderView, so renderView must not
     * run before instantiateUI.
     */
    protected RankBannerAdapter adapter;

    public RankBanner(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        // recyclerView is used right after this call, so the base setup has to run first.
        super.instantiateUI(itemView,activity);
        // RankBanner3D installs its own adapter
        if (!(this instanceof RankBanner3D)) {
            adapter = new RankBannerAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void renderView(Object data, BaseViewHolder.ViewHolderListener listener) {
        super.renderView(data, listener);
        // The cast throws ClassCastException for any other data type. When mapKey has no list,
        // nothing below runs and the adapter keeps whatever it showed before.
        BookStoreRenderObject objectNew = (BookStoreRenderObject) data;
        List<Object> renderList = objectNew.map.get(objectNew.mapKey);
        if (renderList != null) {
            // idList is rebuilt from scratch on each render, mapping each BookInfo2 id to whether
            // its source is 3. Entries that are not BookInfo2 are left out.
            idList.clear();
            for (Object obj : renderList) {//跟新当前页面的书籍列表
                if (obj instanceof BookInfo2)
                    idList.put(((BookInfo2) obj).bookId, 3 == ((BookInfo2) obj).source);
            }

            adapter.setData(renderList, objectNew.isRankBannerList, objectNew.preTrace + "_" + objectNew.getBookTrace());

            // The banner starts on its first card, so the left arrow is hidden and the right arrow
            // appears only when there is a second card, e.g. 3 items → visible, 1 item → gone.
            int rightVisible = renderList.size() > 1 ? View.VISIBLE : View.GONE;
            leftImg.setVisibility(View.GONE);
            rightImg.setVisibility(rightVisible);

            // findVisibleItem runs 50 ms later instead of now, after setData has posted its
            // notifyDataSetChanged.
            recyclerView.postDelayed(this::findVisibleItem, 50);
        }
    }

    public static class RankBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected final List<Object> objectList = new ArrayList<>();
        protected boolean isRankBannerList = false;
        protected String nextTrace;

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<Object> dataList, boolean isRankBannerList, String nextTrace) {
            this.isRankBannerList = isRankBannerList;
            this.nextTrace = nextTrace;
            objectList.clear();
            objectList.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The 1-based index and the list size become the card's "current / total" counter,
            // e.g. position 0 of 4 shows "1" and "/4".
            itemViewHolder.renderView(objectList.get(position), null, position + 1, objectList.size(), isRankBannerList);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_type_rank_banner_vh, parent, false);
            return new ItemViewHolder(itemView, null, nextTrace);
        }
    }

    public static class ItemViewHolder extends BannerBaseViewHolder {
        protected ConstraintLayout rootView;
        protected FrameLayout topView;
        protected ImageView kdImgView;

        protected TextView bookDes;
        protected ImageView bookCover;
        protected ImageView bookMask;
        protected TextView bookTitle;

        protected ImageView earLeft;
        protected ImageView earRight;

        protected TextView bookTag;
        protected TextView currRank;
        protected TextView totalRank;

        BookInfo2 bean;

        public ItemViewHolder(@NonNull View itemView, Activity activity, String trace) {
            super(itemView, activity, trace);
        }

        @Override
        public void instantiateUI(View itemView, Activity activity) {
            super.instantiateUI(itemView,activity);
            rootView = itemView.findViewById(R.id.rank_banner_vh_root);
            topView = itemView.findViewById(R.id.rank_banner_vh_top);
            kdImgView  = itemView.findViewById(R.id.rank_banner_vh_kd);
            bookDes  = itemView.findViewById(R.id.rank_banner_vh_des);
            bookCover  = itemView.findViewById(R.id.rank_banner_vh_cover);
            bookMask  = itemView.findViewById(R.id.rank_banner_vh_cover_mask);
            bookTitle  = itemView.findViewById(R.id.rank_banner_vh_title);
            earLeft  = itemView.findViewById(R.id.rank_banner_vh_ear_l);
            earRight  = itemView.findViewById(R.id.rank_banner_vh_ear_r);
            bookTag  = itemView.findViewById(R.id.rank_banner_vh_rank);
            currRank = itemView.findViewById(R.id.rank_banner_vh_page_curr);
            totalRank = itemView.findViewById(R.id.rank_banner_vh_page_total);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void renderView(Object data, BaseViewHolder.ViewHolderListener viewHolderListener, int currIndex, int itemLimit, boolean isRankBannerList) {
            super.renderView(data,viewHolderListener);
            // The mask is set again on every bind because viewRecycled clears it.
            bookMask.setImageResource(R.drawable.vector_rank_banner_cover_mask);

            // A lone card shows no counter at all, rather than "1/1".
            if (itemLimit == 1) {
                currRank.setText("");
                totalRank.setText("");
            } else {
                currRank.setText(currIndex + "");
                totalRank.setText("/" + itemLimit);
            }

            // Rank-list banners use one gray theme for every card. Otherwise the theme cycles with
            // the 1-based index.
            if (isRankBannerList) {
                kdImgView.setImageResource(R.drawable.vector_gray_jckd);
                bookDes.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black444));
                bookTitle.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black222));

                rootView.setBackgroundResource(R.drawable.background_book_store_rank_banner_gray);
                topView.setBackgroundResource(R.drawable.background_book_store_rank_banner_gray_top);

                earLeft.setImageResource(R.drawable.vector_gray_ear);
                earRight.setImageResource(R.drawable.vector_gray_ear);

                //tag gray
                bookTag.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.color_f19d65));

                //current gray
                currRank.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black222));
                totalRank.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black999));

            } else {
                // currIndex % 3 cycles the colour: index 1 gives blue, 2 gives yellow, 3 gives 0
                // and so green, and 4 starts again at blue.
                int code = currIndex % 3;
                kdImgView.setImageResource(R.drawable.vector_rank_banner_jckd);
                if (code == 1) {
                    //tag blue
                    rootView.setBackgroundResource(R.drawable.background_book_store_rank_banner_blue);
                    topView.setBackgroundResource(R.drawable.background_book_store_rank_banner_blue_top);

                    earLeft.setImageResource(R.drawable.vector_rank_banner_blue_ear);
                    earRight.setImageResource(R.drawable.vector_rank_banner_blue_ear);

                    bookTag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_FFB685));
                } else if (code == 2) {
                    //tag yellow
                    rootView.setBackgroundResource(R.drawable.background_book_store_rank_banner_yello);
                    topView.setBackgroundResource(R.drawable.background_book_store_rank_banner_yello_top);

                    earLeft.setImageResource(R.drawable.vector_rank_banner_yello_ear);
                    earRight.setImageResource(R.drawable.vector_rank_banner_yello_ear);

                    bookTag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_FEE388));
                } else {
                    //tag green
                    rootView.setBackgroundResource(R.drawable.background_book_store_rank_banner_green);
                    topView.setBackgroundResource(R.drawable.background_book_store_rank_banner_green_top);

                    earLeft.setImageResource(R.drawable.vector_rank_banner_green_ear);
                    earRight.setImageResource(R.drawable.vector_rank_banner_green_ear);

                    bookTag.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_FFDDAC));
                }
            }

            // Data that is not a BookInfo2 leaves the text, the cover and the click listener from
            // the previous bind in place.
            if(data instanceof BookInfo2){
                bean = (BookInfo2) data;
                bookDes.setText(bean.introOrRec);
                bookTitle.setText(bean.bookName);
                bookTag.setText(bean.exponentDesc);
                ImageLoadUtil.loadImageWithDefaultCover(rootView.getContext(), bean.bookPic, bookCover);

                HashMap<String, String> plvMap = new HashMap<>();
                // pageLevel is read now, at bind time, and that value goes into the click event.
                plvMap.put("plv", String.valueOf(pageLevel));

                rootView.setOnClickListener(v -> {
                    // bean is read when the click happens, so it is whichever book this holder was
                    // last bound to.
                    String bklc_key = BiLogEngine.getInstance().buildEventKey(nextTrace, "33-8-1", String.valueOf(bean.bookId));
                    Map<String, Object> bookTraceMap = BiLogEngine.getInstance().buildExtraParams(bean.bookId, nextTrace, plvMap);
                    // Source 3 books add book_store_recom to the map that buildExtraParams
                    // returns.
                    if (3 == bean.source)
                        bookTraceMap.put("book_store_recom", "1");

                    BiLogEngine.getInstance().trackEvent("33-8-1", "click", bookTraceMap);

                    AppHelper.handleDeepLinkInternal((Activity) (rootView.getContext()), bean.jumpUrl, "", bklc_key, pageLevel);
                });
            }
        }

        @Override
        public void viewExpose(HashMap<String, String> hasExposeItem, HashMap<String, String> exposeItem) {
            if (bean == null) return;
            // The key joins the event id and the book id, e.g. book 42 gives "33-8-142".
            String bklc_key = "33-8-1"+bean.bookId;
            // Every bound book is recorded in exposeItem. A "show" event is sent only for keys not
            // already in hasExposeItem, so a book already listed there is not reported again.
            exposeItem.put(bklc_key,bklc_key);
            if(!hasExposeItem.containsKey(bklc_key)){
                HashMap<String, String> plvMap = new HashMap<>();
                plvMap.put("plv", String.valueOf(pageLevel));
                // Here the recom flag is added to plvMap before buildExtraParams, unlike the click
                // path, which adds it to the returned map.
                if (3 == bean.source)
                    plvMap.put("book_store_recom", "1");
                Map<String, Object> bookTraceMap = BiLogEngine.getInstance().buildExtraParams(bean.bookId, nextTrace, plvMap);
                BiLogEngine.getInstance().trackEvent("33-8-1", "show", bookTraceMap);
            }
        }

        @Override
        public void viewRecycled() {
            super.viewRecycled();
            // Any exception while clearing the images is logged under recycled_tag and not
            // rethrown.
            try {
                kdImgView.setImageBitmap(null);
                bookCover.setImageBitmap(null);
                bookMask.setImageBitmap(null);
                earLeft.setImageBitmap(null);
                earRight.setImageBitmap(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }
        }
    }
}
