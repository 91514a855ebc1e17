/*
 * Shows a book's chapter catalog as a list inside the reading screen. loadChapters downloads the
 * list through ChapterApi on a worker thread. It then hands the list to the UI thread, which
 * stores it in chapters, highlights the current chapter and writes the finished or ongoing
 * summary. The inner CatalogAdapter reads the shared chapters list directly, so every replacement
 * or in-place reversal is followed by a notify call. Tapping the order label or icon reverses the
 * list and flips descendingOrder, which picks the label text and an icon from the colour style set
 * by applyTheme. The listener is used without a null check for the summary, row badges and row
 * taps, so setCatalogListener has to come before any of them.
 */
package com.evveza.adreader.view.ReadPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.read.MarkEngine;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.service.api.ChapterApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可以加载本书章节列表
 */
public class ChapterView extends LinearLayout {

    /**
     * Book whose chapter list loadChapters requests from ChapterApi.
     */
    private int bookId;
    /**
     * Chapter to highlight, set by the constructor and setCurrentChapter. It is matched by ID
     * after each load or reversal to find the highlighted row.
     */
    private int currentChapterId;
    /**
     * Shared with CatalogAdapter. It starts empty, so the list shows no rows before the first
     * load. A load replaces it wholesale, and the order toggle and setCurrentChapter reverse it in
     * place.
     */
    private List<ChapterInfo> chapters;
    private ListView listView;
    private TextView summaryView;
    private TextView orderTextView;
    private ImageView orderImageView;
    private CatalogListener catalogListener;
    /**
     * Styles 1 to 6 select an icon set in getOrderIconRes. Any other value, including 0 before
     * applyTheme runs, falls back to the yellow reverse-order icon.
     */
    private int colorStyle;
    private int textColor;
    private float textAlpha;
    /**
     * Chooses the title colour of the selected row in CatalogAdapter.
     */
    private boolean nightMode;

    /**
     * Callbacks from the host: isFinished feeds the summary, gotoChapter handles row taps, and
     * getDLCurrentChapterId decides which free rows read as downloaded.
     */
    public interface CatalogListener{
        boolean isFinished();
        void gotoChapter(int chapterID);
        int getDLCurrentChapterId();
        void gotoMark(int id);
        MarkEngine getMarkEngine();
    }

    /**
     * Inflates chapter_list into this layout and binds the adapter to the still empty list.
     * Chapters appear only after loadChapters.
     */
    public ChapterView(Context context, int bookId, int chapterId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chapter_list, this);
        chapters = new ArrayList<>();
        listView = (ListView) findViewById(R.id.lv_chapter_list);
        listView.setAdapter(new CatalogAdapter(getContext()));
        // The tapped position indexes the list in its current order, so the same row index names a
        // different chapter after a reversal.
        listView.setOnItemClickListener((adapterView, view, i, l) -> catalogListener.gotoChapter(chapters.get(i).getChapterID()));

        summaryView = findViewById(R.id.catalog_summary);
        orderTextView = findViewById(R.id.catalog_order_desc);
        orderImageView = findViewById(R.id.catalog_order_img);
        orderTextView.setOnClickListener(orderClickListener);
        orderImageView.setOnClickListener(orderClickListener);

        this.bookId = bookId;
        currentChapterId = chapterId;

        // Defaults used by the rows until applyTheme supplies the theme's values.
        textColor = 0xFF333333;
        textAlpha = 1f;
    }

    /**
     * 加载章节列表
     */
    public void loadChapters(boolean section){
        // The download runs on a new thread and its result is applied through runOnUiThread, so
        // the context must be an Activity.
        new Thread(() -> {
            // Android requires a Looper on a thread before a Handler can be created on it.
            Looper.prepare();
            // 下载章节列表
            List<ChapterInfo> loadChapters = null;
            try {
                loadChapters = ChapterApi.instance().downloadChapterList(getContext(), bookId, section, false);
            } catch (Exception e){
                e.printStackTrace();
            }
            // A failed or null download returns early, leaving the old list, highlight and summary
            // as they were.
            if(loadChapters == null){
                return;
            }

            // Local alias so the UI-thread lambda can capture the list. It refers to the same list
            // object.
            List copyChapters = loadChapters;
            ((Activity) getContext()).runOnUiThread(() -> {
                try {
                    // The swap happens on the UI thread, where the adapter also reads the list.
                    chapters = copyChapters;
                    CatalogAdapter adapter = (CatalogAdapter) listView.getAdapter();
                    // There is no break here, so if an ID appears twice the last match sets the
                    // selection.
                    for (int i = 0; i < chapters.size(); i++) {
                        if (chapters.get(i).getChapterID() == currentChapterId) {
                            listView.setSelection(i);
                            adapter.setPendingPosition(i);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    String summary;
                    // For example, an ongoing book with 120 chapters gets the summary 连载中，共120章.
                    if (catalogListener.isFinished()) {
                        summary = "已完结";
                    } else {
                        summary = "连载中";
                    }
                    summary += "，共" + chapters.size() + "章";
                    summaryView.setText(summary);

                    // Marks reverse-order mode after every load. The header is shown only once
                    // data has arrived.
                    descendingOrder = true;
                    showCatalogHeader();
                } catch (Exception e){
                    e.printStackTrace();
                }
            });
        }).start();

    }

    /**
     * 返回指定章节
     */
    public ChapterInfo getChapterByChapterId(int bookId, int chapterId){
        if(chapters == null || chapters.size() <= 0){
            return null;
        }
        // This assumes chapter IDs rise by one from the lowest ID, which is the first element, or
        // the last one when the list is reversed. For example, if the lowest ID is 1001, then 1005
        // is the fifth chapter. An ID outside the list gives null.
        int firstId = Math.min(chapters.get(0).getChapterID(), chapters.get(chapters.size() - 1).getChapterID());
        int index = chapterId - firstId;
        if(index < 0 || index >= chapters.size()){
            return  null;
        }
        // A first element with a higher ID than the lowest means the list is reversed. For
        // example, for 1001 to 1005 reversed, ID 1002 gives index 1, mirrored to 5 - 1 - 1 = 3,
        // which holds 1002.
        if(chapters.get(0).getChapterID() > firstId){
            index = chapters.size() - 1 - index;
        }

        return chapters.get(index);
    }

    // 计算颜色图标
    public int getOrderIconRes(int rStyle, String type){
        if(rStyle == 1){ // 绿色
            if(type.equals("pos")){
                return R.drawable.catalog_green_pos;
            }
            return R.drawable.catalog_green_neg;
        }
        else if(rStyle == 2){ // 黄色
            if(type.equals("pos")){
                return R.drawable.catalog_yellow_pos;
            }
            return R.drawable.catalog_yellow_neg;
        }
        else if(rStyle == 3){ // 白色
            if(type.equals("pos")){
                return R.drawable.catalog_white_pos;
            }
            return R.drawable.catalog_white_neg;
        }
        else if(rStyle == 4){ // 粉色
            if(type.equals("pos")){
                return R.drawable.catalog_pink_pos;
            }
            return R.drawable.catalog_pink_neg;
        }
        else if(rStyle == 5){ // 灰色
            if(type.equals("pos")){
                return R.drawable.catalog_gray_pos;
            }
            return R.drawable.catalog_gray_neg;
        }
        else if(rStyle == 6){ // 黑色
            if(type.equals("pos")){
                return R.drawable.catalog_black_pos;
            }
            return R.drawable.catalog_black_neg;
        }
        return -1;
    }

    /**
     * Records the new chapter and starts a fresh asynchronous load. It then immediately
     * re-highlights against the list already held. When the load finishes, it replaces that list
     * and highlights again on the UI thread.
     */
    public void setCurrentChapter(int chapterId, boolean section){
        this.currentChapterId = chapterId;
        loadChapters(section);

        // Before the first load there is nothing to reorder or highlight.
        if(chapters.size() <= 0){
            return;
        }
        // A false flag means the user toggled and the list is reversed. Reversing it again
        // restores the order it was loaded in.
        if(!descendingOrder){
            Collections.reverse(chapters);
        }
        descendingOrder = true;

        orderTextView.setText("倒序");
        int resId = getOrderIconRes(colorStyle, "neg");
        if(resId > 0){
            orderImageView.setImageResource(resId);
        } else {
            orderImageView.setImageResource(R.drawable.catalog_yellow_neg);
        }

        CatalogAdapter adapter = (CatalogAdapter) listView.getAdapter();
        // Stops at the first matching ID.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterID() == chapterId) {
                listView.setSelection(i);
                adapter.setSelectedPosition(i);
                break;
            }
        }
        // Invalidation makes the ListView rebuild every row with the new order and selection.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Stores the style, text colour and mode that CatalogAdapter and the order icon read later,
     * and colours the header labels at once.
     */
    public void applyTheme(int rStyle, int tColor, boolean nMode){
        try {
            this.colorStyle = rStyle;
            this.textColor = tColor;
            this.nightMode = nMode;
            summaryView.setTextColor(tColor);
            orderTextView.setTextColor(tColor);
            // 太阳和月亮模式
            if (nMode) {
                // Night mode keeps full opacity and day mode dims text to 0.8. The header labels
                // use this here, and every row uses it when drawn.
                textAlpha = 1.0f;
            } else {
                textAlpha = 0.8f;
            }
            summaryView.setAlpha(textAlpha);
            orderTextView.setAlpha(textAlpha);

            // Label and icon are set to the reverse-order form whatever descendingOrder holds.
            orderTextView.setText("倒序");
            int resId = getOrderIconRes(rStyle, "neg");
            if (resId > 0) {
                orderImageView.setImageResource(resId);
            } else {
                orderImageView.setImageResource(R.drawable.catalog_yellow_neg);
            }

            ((Activity) getContext()).runOnUiThread(() -> {
                CatalogAdapter adapter2 = (CatalogAdapter) listView.getAdapter();
                adapter2.notifyDataSetChanged();
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * True while the label reads 倒序. Clicks toggle it, while loadChapters and setCurrentChapter
     * set it to true.
     */
    private boolean descendingOrder;
    /**
     * 点击切换反正序及图标显示
     */
    private View.OnClickListener orderClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.catalog_order_desc:
            case R.id.catalog_order_img:
                // Reversing in place updates the adapter's list too, since both refer to the same
                // object.
                Collections.reverse(chapters);
                CatalogAdapter adapter = (CatalogAdapter) listView.getAdapter();
                // The highlighted row moves with the reversal. For example, with 10 chapters,
                // index 2 becomes index 7.
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).getChapterID() == currentChapterId) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
                listView.setSelection(0);

                int resId = 0;
                // After the flip, true selects the 倒序 label with the "neg" icon, and false selects
                // 正序 with the "pos" icon.
                descendingOrder = !descendingOrder;
                if (descendingOrder) {
                    resId = getOrderIconRes(colorStyle, "neg");
                    orderTextView.setText("倒序");
                } else {
                    resId = getOrderIconRes(colorStyle, "pos");
                    orderTextView.setText("正序");
                }
                if (resId > 0) {
                    orderImageView.setImageResource(resId);
                } else {
                    orderImageView.setImageResource(R.drawable.catalog_yellow_neg);
                }

                adapter.notifyDataSetInvalidated();
                break;
            default:
                break;
        }
    };

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    public void showCatalogHeader() {
        findViewById(R.id.catalog_header).setVisibility(View.VISIBLE);
    }

    /**
     * Reads the outer chapters list directly. selectedPosition is a row index, not a chapter ID,
     * so it must be recomputed after each reorder or load.
     */
    private class CatalogAdapter extends BaseAdapter
    {

        private Context context;
        private int selectedPosition;

        CatalogAdapter(Context con)
        {
            context = con;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        /**
         * Has the same effect as setSelectedPosition.
         */
        public void setPendingPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int i) {
            return chapters.get(i) ;
        }

        @Override
        public long getItemId(int i) {
            // The ID is the position, so after a reversal the same ID names a different chapter.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup group) {

            ViewHolder holder;

            // Rows are recycled, and the ViewHolder tag saves repeating findViewById for each row.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, group, false);
                holder = new ViewHolder();
                holder.titleView = view.findViewById(R.id.title);
                holder.describeView = view.findViewById(R.id.describe);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ChapterInfo chapter = chapters.get(i);
            holder.titleView.setText(chapter.getChapterName());
            // A free chapter reads 已下载 when its ID is at most the listener's value, and 免费
            // otherwise. For example, with 1010, chapter 1008 is downloaded and 1012 is free. VIP
            // rows stay blank.
            if(!chapters.get(i).isVipChapter()){
                if(chapter.getChapterID() <= catalogListener.getDLCurrentChapterId()){
                    holder.describeView.setText("已下载");
                } else {
                    holder.describeView.setText("免费");
                }
                holder.describeView.setTextColor(textColor);
            } else {
                holder.describeView.setText("");
            }
            holder.describeView.setAlpha(textAlpha);

            // Both branches set colour and typeface, because a recycled row keeps its previous
            // styling.
            if(i == selectedPosition){
                if(nightMode) {
                    holder.titleView.setTextColor(0xFF572625);
                } else {
                    holder.titleView.setTextColor(0xFFFD454A);
                }
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            else{
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.titleView.setTextColor(textColor);
            }
            holder.titleView.setAlpha(textAlpha);

            return view;
        }

        /**
         * Holds one row's two text views, stored as the row's tag.
         */
        class ViewHolder
        {
            public TextView titleView;
            public TextView describeView;
        }

    }

    public void setCatalogListener(CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
    }
}
