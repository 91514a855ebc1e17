/*
 * Lays tag chips out in wrapping rows, can cap how many rows show while leaving room for a "more"
 * control, and keeps a multi-select choice in which the tag with id 0 stands for all. bindTags
 * stores the tag list and the caller's selection map. refreshTags then builds TextViews through
 * layoutTags, adds them as children and reports the expand state; setState rebuilds the same way
 * after an expand or collapse. onMeasure places the children left to right, wrapping when a row
 * fills, and saves each child's box in childBounds for onLayout to apply. Tag clicks go through
 * toggleTag, which edits the shared map and tells the TagSelectListener.
 */
package com.evveza.adreader.ui.classify.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.DeviceInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AutoLineLayout extends LinearLayout {
    public static final int NO_LIMIT = -1;
    /**
     * The chip built for the tag with id 0, the "all" choice. toggleTag dereferences it, so the
     * bound list needs such a tag before any click.
     */
    TextView allTagView;
    TagSelectListener listener;
    /**
     * These flags let reportState send one expanded report and one collapsed report, so repeated
     * layouts don't resend them.
     */
    boolean expandReported;
    boolean collapseReported;
    int moreWidth;//更多view的宽度 如‘更多'
    private List<BookClassifyBean.SecondTabConfig.TagBean> tags;
    /**
     * The caller's selection map, held by reference. Keys are tag ids as strings and values are
     * the tag's index in tags as a string, so id 42 at index 3 is stored as "42" -> "3".
     */
    HashMap<String, String> selectedTags;
    /**
     * The view count from the first layout run made without floatMark. Later runs leave it
     * unchanged, and it is the count sent with expand and collapse reports.
     */
    private int totalCount;
    
    // 可接收配置
    int maxLines = NO_LIMIT; // 最大行数限制 -1表示不限制
    int state; // 行数展示
    static final int STATE_EXPANDED = 0; // 展开
    static final int STATE_COLLAPSED = 1; // 收起
    
    int curLeft;
    int curRight;
    int curTop;
    int curBottom;
    int horizontalSpacing;
    int verticalSpacing;

    /**
     * Maps each child view to its ChildBounds. onMeasure fills it, onLayout reads it, and it is
     * cleared whenever the children are rebuilt.
     */
    Hashtable childBounds = new Hashtable<>();
    /**
     * When set, reportState sends nothing and layoutTags does not capture totalCount.
     */
    private boolean floatMark;
    /**
     * Extra width per tag, used only in the layoutTags width estimate. Only the attribute
     * constructor sets it, to 10dp.
     */
    int tagInsetStart;
    int tagInsetEnd;
    /**
     * Views from the last layoutTags run, in tag order, so a real tag's position here equals its
     * index in tags. In expanded mode an invisible placeholder may sit at the end.
     */
    ArrayList<TextView> tagViews = new ArrayList<>();

    /**
     * Leaves state at 0 (STATE_EXPANDED) and both tag insets at 0, unlike the attribute
     * constructor.
     */
    public AutoLineLayout(Context context) {
        super(context);
    }

    public AutoLineLayout(Context context, int moreWidth, int maxLines) {
        super(context);
        this.moreWidth = moreWidth;
        this.maxLines = maxLines;
    }

    public AutoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoLineLayout);
        // Attributes are read by position in the styleable array: 0 vertical spacing, 1 horizontal
        // spacing, 2 max lines, 3 state. XML without a state falls back to collapsed.
        maxLines = ta.getInt(2, NO_LIMIT);
        state = ta.getInt(3, STATE_COLLAPSED);
        horizontalSpacing = ta.getDimensionPixelOffset(1, 0);
        verticalSpacing = ta.getDimensionPixelOffset(0, 0);
        ta.recycle();
        tagInsetStart = AppHelper.dpToPx(10.0F);
        tagInsetEnd = AppHelper.dpToPx(10.0F);
    }

    /**
     * With no row limit it reports expanded with the current view count. Otherwise the state picks
     * an expanded or a collapsed report carrying totalCount.
     */
    private void reportState() {
        if (listener != null && tagViews != null && tagViews.size() != 0 && !floatMark) {
            if (maxLines == NO_LIMIT) {
                if (!expandReported) {
                    listener.onExpandStateChanged(true, tagViews.size());
                    expandReported = true;
                }
            } else if (state == STATE_EXPANDED) {
                if (!expandReported) {
                    listener.onExpandStateChanged(true, totalCount);
                    expandReported = true;
                }
            } else if (!collapseReported) {// 收起
                listener.onExpandStateChanged(false, totalCount);
                collapseReported = true;
            }
        }
    }

    @SuppressLint("ResourceType")
    private TextView createTagView(int index, BookClassifyBean.SecondTabConfig.TagBean tag) {
        TextView tv = new TextView(getContext());
        tv.setText(tag.name);
        int tagHeight = AppHelper.dpToPx(25.0F);
        LinearLayout.LayoutParams tagLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
        tagLP.topMargin = AppHelper.dpToPx(16.0F);
        tv.setLayoutParams(tagLP);
        tv.setPadding(AppHelper.dpToPx(10.0F), AppHelper.dpToPx(4.0F), AppHelper.dpToPx(10.0F), AppHelper.dpToPx(4.0F));
        tv.setTextColor(getResources().getColorStateList(R.drawable.selector_classify_rank_tag_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv.setBackgroundResource(R.drawable.selector_classify_rank_tag_bg);
        tv.setTag(String.valueOf(index));
        tv.setOnClickListener(this::onTagClick);
        if (tag.id == 0) this.allTagView = tv;
        if (selectedTags.containsKey(String.valueOf(tag.id))) {
            tv.setSelected(true);
        }
        return tv;
    }

    private void onTagClick(View v) {
        String tagIndex = v.getTag().toString();
        toggleTag(tagIndex);
    }

    /**
     * Picking the all tag clears every other pick. A picked tag can be unpicked only while another
     * entry remains, and a new pick replaces the all tag. onTagSelected fires first, even for a
     * refused click; onSelectedTagsChanged fires only when the map changed.
     */
    private void toggleTag(String tagIndex) {
        boolean selectChanged = true;
        int index = Integer.parseInt(tagIndex);
        if (listener != null) {
            listener.onTagSelected(index, state == STATE_EXPANDED);
        }
        String tagId = String.valueOf(tags.get(index).id);
        if ("0".equals(tagId)) {
            if (!allTagView.isSelected()) {
                allTagView.setSelected(true);
                // Map values are view indexes. Indexes past tagViews, such as tags left out while
                // collapsed, are skipped.
                for (Map.Entry<String, String> e : selectedTags.entrySet()) {
                    int id = Integer.parseInt(e.getValue().toString());
                    if (id < tagViews.size()) tagViews.get(id).setSelected(false);
                }
                selectedTags.clear();
                selectedTags.put("0", tagIndex);
            } else {
                selectChanged = false;
            }
        } else {
            if (selectedTags.containsKey(tagId)) {
                // The last remaining pick stays, so this branch can't empty the map.
                if (selectedTags.size() != 1) {
                    tagViews.get(index).setSelected(false);
                    selectedTags.remove(tagId);
                } else selectChanged = false;
            } else {
                // With picks {"5"->"2", "7"->"4"} the size is 2, so a third pick is added. With
                // three entries the click is refused and a toast is requested.
                if (selectedTags.size() <= 2) {
                    allTagView.setSelected(false);
                    selectedTags.remove("0");
                    tagViews.get(index).setSelected(true);
                    selectedTags.put(tagId, tagIndex);
                } else {
                    selectChanged = false;
                    if (listener != null) {
                        listener.showToast(getContext().getString(R.string.classify_tag_limit_notice));
                    }
                }
            }
        }
        if (selectChanged && listener != null) {
            listener.onSelectedTagsChanged(selectedTags);
        }
    }

    /**
     * Computes a child's left edge by recursing over the children before it in its row. index is
     * the child's place in the row and gravity is its index among all children. The base adds
     * paddingLeft and horizontalSpacing, and each step back adds the previous child's measured
     * width plus both spacings. With padding 0, spacings 8 and 4 and 60px children, the second
     * child in a row gets 8 + 60 + 8 + 4 = 80.
     */
    public int computeChildLeft(int index, int gravity) {
        int extra = 0;
        if (index > 0) {
            extra = (computeChildLeft(index - 1, gravity - 1) + getChildAt(gravity - 1).getMeasuredWidth() + horizontalSpacing);
            extra += verticalSpacing;
        } else {
            extra += getPaddingLeft();
            extra += horizontalSpacing;
        }
        return extra;
    }

    /**
     * The same list instance keeps the caller's map and reapplies the selection, and null or a
     * single tag hides the view. Otherwise the caller's map is kept by reference and mutated later. Returns true only
     * when the views were rebuilt.
     */
    public boolean bindTags(List<BookClassifyBean.SecondTabConfig.TagBean> tags, HashMap selectedTags) {
        if (tags != null && this.tags == tags) {
            this.selectedTags = selectedTags;
            restoreSelection(selectedTags);
            return false;
        }
        // An empty list is not hidden: the view is shown and rebuilt with no children.
        if (tags == null || tags.size() == 1) {
            setVisibility(GONE);
            return false;
        } else {
            setVisibility(VISIBLE);
            this.selectedTags = selectedTags;
            this.tags = tags;
            refreshTags();
            return true;
        }
    }

    public AutoLineLayout setTagSelectListener(TagSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public AutoLineLayout setMoreWidth(int moreWidth) {
        this.moreWidth = moreWidth;
        return this;
    }

    public AutoLineLayout setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    // 根据状态和最大行数生成需要展示的标签view
    public void layoutTags() {
        // This cast throws ClassCastException unless the view's layout params are ConstraintLayout
        // params.
        ConstraintLayout.LayoutParams tagContainerLP = (ConstraintLayout.LayoutParams) this.getLayoutParams();
        // Row width is estimated from the screen width minus 28dp, not from the width that
        // onMeasure wraps against.
        int availableWidth = DeviceInfoCache.getInstance().getDisplayMetrics().widthPixels - AppHelper.dpToPx(28.0F);
        int currentLine = 1;
        int currentLineWidth = 0;
        for (int i = 0; i < this.tags.size(); i++) {
            TextView tagView = createTagView(i, this.tags.get(i));
            if (this.maxLines == NO_LIMIT) {
                tagViews.add(tagView);
            } else {
                String tagText = tagView.getText().toString();
                float textWidth = tagView.getPaint().measureText(tagText) + 0.5f; // 补充小数，避免截断
                // Estimated chip width: text width plus both spacings and both insets.
                int tagTotalWidth = (int) (textWidth + horizontalSpacing + verticalSpacing + tagInsetStart + tagInsetEnd);
                // A tag that overflows starts a new row. Adding stops past maxLines, or when the
                // last allowed row has no room for moreWidth. With 1000px rows, 300px tags,
                // maxLines 1 and moreWidth 150, two tags fit, and the third reaches 900 with 900 +
                // 150 > 1000, so two are kept.
                if (state == STATE_COLLAPSED) {
                    currentLineWidth += tagTotalWidth;
                    if (currentLineWidth > availableWidth) {
                        currentLine++;
                        currentLineWidth = tagTotalWidth;
                    } else if (currentLineWidth + moreWidth > availableWidth && currentLine >= maxLines) {
                        // 最后一行放不下“更多”时停止添加
                        break;
                    }
                    if (currentLine > maxLines) break;
                    tagViews.add(tagView);
                } else {
                    // Every tag is kept. If the last row lacks room for moreWidth, an invisible,
                    // disabled, untagged view is appended; onMeasure still gives it a box, so it
                    // takes up space.
                    currentLineWidth += tagTotalWidth;
                    if (currentLineWidth > availableWidth) {
                        currentLine++;
                        currentLineWidth = tagTotalWidth;
                    }
                    tagViews.add(tagView);
                    if (i == tags.size() - 1 && (currentLineWidth + moreWidth > availableWidth)) {
                        TextView moreTv = new TextView(this.getContext());
                        LayoutParams moreTvLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        moreTv.setLayoutParams(moreTvLP);
                        moreTv.setPadding(AppHelper.dpToPx(10.0F), AppHelper.dpToPx(4.0F), AppHelper.dpToPx(10.0F), AppHelper.dpToPx(4.0F));
                        moreTv.setEnabled(false);
                        moreTv.setVisibility(INVISIBLE);
                        tagViews.add(moreTv);
                    }
                }
            }
        }
        // Captured only while totalCount is still 0, which is normally the first run.
        if (totalCount == 0 && !floatMark) {
            totalCount = tagViews.size();
        }
        // With maxLines NO_LIMIT this holds, since currentLine stays 1 and 1 >= -1.
        if (currentLine >= maxLines && listener != null) {
            listener.onOverflowChanged(state == STATE_EXPANDED, 0);
        }
    }

    public void refreshTags() {
        // Stale bounds and views must be dropped first, because layoutTags appends to tagViews.
        // Children are swapped only after the list is built.
        childBounds.clear();
        tagViews.clear();
        layoutTags();
        this.removeAllViews();
        for (View tv : tagViews) {
            this.addView(tv);
        }
        // With nothing picked, the all tag is selected and stored as id "0" at index "0", which
        // also writes into the caller's map.
        if (selectedTags.size() == 0 && allTagView != null) {
            allTagView.setSelected(true);
            selectedTags.put("0", "0");
        }
        reportState();
    }

    // 数据回显
    public void restoreSelection(HashMap selectedTags) {
        // First selects exactly the views whose index string is a value in the given map, skipping
        // untagged views such as the placeholder. It then also selects the indexes held in the
        // field map.
        if (this.tagViews == null) return;
        for (View tv : this.tagViews) {
            Object tag = tv.getTag();
            if (tag == null) continue;
            if (selectedTags.containsValue(tag.toString())) {
                tv.setSelected(true);
            } else tv.setSelected(false);
        }
        for (Map.Entry<String, String> e : this.selectedTags.entrySet()) {
            int id = Integer.parseInt(e.getValue().toString());
            if (id < tagViews.size() - 1) tagViews.get(id).setSelected(true);
        }
    }

    /**
     * Sets the same fields as the three setters. It must run before refreshTags or setState for
     * moreWidth and maxLines to shape the next layout.
     */
    public void configure(int moreWidth, int maxLines, TagSelectListener listener) {
        this.listener = listener;
        this.moreWidth = moreWidth;
        this.maxLines = maxLines;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the boxes from the last onMeasure. A child with no stored box is not laid out.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ChildBounds childBounds = (ChildBounds) this.childBounds.get(child);
            if (childBounds != null)
                child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int targetWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int lineCount = 0;
        int lineWidth = 0;
        curLeft = 0;
        curRight = 0;
        curTop = 0;
        curBottom = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LinearLayout.LayoutParams childLP = (LinearLayout.LayoutParams) child.getLayoutParams();
            // A spec of 0 is UNSPECIFIED, so each child reports its natural size.
            child.measure(0, 0);
            int spaceX = horizontalSpacing + verticalSpacing;
            int childWidth = child.getMeasuredWidth() + spaceX;
            int viewHeight = child.getMeasuredHeight();
            lineWidth = lineWidth + childWidth;
            ChildBounds childBounds = new ChildBounds();
            // lineCount holds the index of the first child on the current row, so i - lineCount is
            // this child's place within the row.
            curLeft = computeChildLeft(i - lineCount, i);
            curRight = curLeft + child.getMeasuredWidth();
            // Once the summed widths reach the available width, this child opens a new row. It
            // starts at horizontalSpacing, and the top moves down by its height plus its top
            // margin; the first row's top stays 0.
            if (lineWidth >= targetWidth) {
                lineCount = i;
                lineWidth = childWidth;
                curLeft = horizontalSpacing;
                curRight = curLeft + child.getMeasuredWidth();
                curTop += viewHeight + childLP.topMargin;
            }
            curBottom = curTop + child.getMeasuredHeight() + childLP.bottomMargin;
            childBounds.left = curLeft;
            childBounds.top = curTop;
            childBounds.right = curRight;
            childBounds.bottom = curBottom;
            this.childBounds.put(child, childBounds);
        }
        // Height is the last child's bottom, or 0 when there are no children.
        setMeasuredDimension(targetWidth, curBottom);
    }

    /**
     * Takes effect on the next layoutTags and reportState calls.
     */
    public void setFloatMark(boolean anchor) {
        this.floatMark = anchor;
    }

    /**
     * Rebuilds the children like refreshTags but without the default all-tag selection. tags and
     * selectedTags must already be bound, since layoutTags reads both.
     */
    public void setState(boolean isMore) {
        this.state = isMore ? STATE_EXPANDED : STATE_COLLAPSED;
        childBounds.clear();
        tagViews.clear();
        layoutTags();
        removeAllViews();
        for (View t : tagViews) {
            addView(t);
        }
        invalidate();
        reportState();
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // onMeasure casts every child's params to LinearLayout.LayoutParams, so children added
        // without params get these zero-size ones.
        return new LinearLayout.LayoutParams(0, 0);
    }

    /**
     * Callbacks cover a toast for a refused pick, the shared map after a change, the expand state
     * with a count, an overflow signal from layoutTags, and every tag click with its index.
     */
    public interface TagSelectListener {
        void showToast(String tip);

        void onSelectedTagsChanged(HashMap tags);

        void onExpandStateChanged(boolean isMore, int tagCount);

        void onOverflowChanged(boolean hasMore, int goneCount);

        void onTagSelected(int position, boolean expanded);
    }

    /**
     * A child's box in this view's coordinates, as computed by onMeasure.
     */
    private static class ChildBounds {
        int left;
        int top;
        int right;
        int bottom;
    }
}
