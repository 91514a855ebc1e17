/*
 * Backs a ListView of ranked books, binding each RankListBean into a recycled row that shows name,
 * intro, author, word count, category, cover and a tag icon. The list is first set with setRanks
 * and then grown at the end by addMoreRanks or at the front by addNewRanks. Both add methods pass
 * the incoming items through filterNewRanks, which drops any whose book id is already present, and
 * show a short toast instead when nothing new remains. Every change to the list calls
 * notifyDataSetChanged so the list redraws.
 */
package com.evveza.adreader.view.RankList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.rankList.RankListBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;

import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference: the add methods mutate the very list passed to setRanks, and it stays
     * null until setRanks is called.
     */
    private List<RankListBean> ranks;


     /**
      * True only for a non-null list with at least one element; it guards both the incoming and
      * the filtered lists.
      */
     public static boolean isNotEmpty(List collection) {
        return collection != null && !collection.isEmpty();
    }


    /**
     * Appends only unseen items, so an empty or all-duplicate page leaves the list untouched;
     * either way the same list object is returned.
     */
    public List<RankListBean> addMoreRanks(List<RankListBean> newRanks) {
        List<RankListBean> rankList = filterNewRanks(newRanks);
        if (isNotEmpty(rankList)) {
            // Inserting at ranks.size() is the same as a plain append.
            ranks.addAll(ranks.size(), rankList);
            notifyDataSetChanged();

        }else {
            ToastHelper.showToast(context,"\u6ca1\u6709\u66f4\u591a\u4e86",Toast.LENGTH_SHORT);
        }

        return ranks;
    }


    /**
     * Prepends the unseen items in their incoming order; for example, old ids [5, 6] and new ids
     * [7, 5] filter to [7] and give [7, 5, 6].
     */
    public List<RankListBean> addNewRanks(List<RankListBean> newRanks) {
        List<RankListBean> rankList = filterNewRanks(newRanks);
        if (isNotEmpty(rankList)) {
            ranks.addAll(0, rankList);
            notifyDataSetChanged();
        }else {
            ToastHelper.showToast(context,"\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u6570\u636e",Toast.LENGTH_SHORT);
        }

        return ranks;
    }

    /**
     * Returns a fresh list of incoming beans whose book id is not among the current ids, in
     * incoming order; ids are compared only against the current list, so two new beans sharing an
     * id both pass.
     */
    public List<RankListBean> filterNewRanks(List<RankListBean> newRanks) {

        List<RankListBean> filterRanks = new ArrayList<>();
        // When the current list is null, the result is always empty, so both add methods
        // show their toast and add nothing.
        if (isNotEmpty(newRanks) && ranks != null) {
            // contains on a List of Integer compares by equals, so ids match by value; each lookup
            // scans the list, so cost grows with old size times new size.
            List<Integer> oldRankBookIDs = new ArrayList<>();


            for (RankListBean oldRank : ranks) {
                oldRankBookIDs.add(oldRank.getBookId());
            }

            for (int i = 0; i < newRanks.size(); i++) {


                RankListBean rank = newRanks.get(i);

                if (!oldRankBookIDs.contains(rank.getBookId())) {
                    filterRanks.add(rank);
                }
            }

        }

        return filterRanks;
    }

    /**
     * Replaces the backing list and redraws; passing null empties the view because getCount then
     * returns 0.
     */
    public void setRanks(List<RankListBean> ranks) {
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    public RankListAdapter(Context context) {
        this.context = context;
    }

    public interface ItemClickListener {
        void click(View view);
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list.
        return ranks != null && ranks.size() > 0 ? ranks.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return ranks != null && ranks.size() > 0 ? ranks.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates the layout and looks up its children once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tvBookName = convertView.findViewById(R.id.tv_book_name);
            holder.tvBookInfo = convertView.findViewById(R.id.tv_book_info);
            holder.tvBookAuthor = convertView.findViewById(R.id.tv_book_author);
            holder.tvHot = convertView.findViewById(R.id.tv_hot);
            holder.tvBookType = convertView.findViewById(R.id.tv_book_type);
            holder.ivCover = convertView.findViewById(R.id.iv_cover);
            holder.ivTag = convertView.findViewById(R.id.iv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankListBean rank = ranks.get(position);
        holder.tvBookName.setText(rank.getBookName());
        holder.tvBookInfo.setText(AppHelper.removeWhitespace(rank.getIntro()));
        holder.tvBookAuthor.setText(rank.getAuthorName());
        // The formatted word count gets a fixed suffix string appended.
        holder.tvHot.setText(AppHelper.formatCount(rank.getWords()) + "\u4e07\u5b57");
        holder.tvBookType.setText(" " + rank.getClassifySecondName() + " ");
        // The cover loads center-cropped with rounded corners, with 4 passed as the rounding
        // argument.
        ImageLoadUtil.loadCenterCropRounded(holder.ivCover,rank.getBookPic(), 4);
        // Both branches set visibility because rows are recycled: a non-empty icon URL shows the
        // tag, otherwise GONE removes it from layout so it takes no space.
        if(!TextUtils.isEmpty(rank.getIconUrl())){
            holder.ivTag.setVisibility(View.VISIBLE);
        } else {
            holder.ivTag.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the child views of one inflated row so getView skips repeated findViewById calls.
     */
    class ViewHolder {
        TextView tvBookName;
        ImageView ivCover;
        ImageView ivTag;
        TextView tvBookAuthor;
        TextView tvBookType;
        TextView tvHot;
        TextView tvBookInfo;

    }
}
