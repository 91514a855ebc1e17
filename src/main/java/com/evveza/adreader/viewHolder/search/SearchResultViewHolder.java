/*
 * Binds one book search result to a recycled list row. It fills the cover, title, author, reader
 * count, intro, first tag and an author or character badge. It moves the intro and the bottom row
 * depending on whether an original title exists, and it reports exposure events. renderView relies
 * on the view references that instantiateUI looks up, and it reads its data from the render object
 * the base class holds. Only the first row can also show add-to-shelf and read buttons, and row
 * clicks are passed to the supplied listener.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYUtils;
import com.evveza.common.util.GradientDrawableBuilder;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;

import java.util.HashMap;

import imageloader.ImageLoadUtil;
import model.SearchResponse;

public class SearchResultViewHolder extends BaseViewHolder {

    private TextView bookOrAuthor;
    private ImageView coverView;
    private TextView bookName;
    private TextView authName;
    private TextView readerNum;
    private TextView bookDes;
    private TextView bookTag;
    private TextView bookOriName;
    private LinearLayout bottomContainer;
    private LinearLayout bottomBtnRoot;
    private TextView bottomBtnAddShelf;
    private TextView bottomBtnRead;

    public SearchResultViewHolder(@NonNull View itemView, final Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, final Activity activity) {
        super.instantiateUI(itemView, activity);
        // Each child view is looked up once per holder, and renderView reuses these references for
        // every row bound to it. Each id must exist in the item layout, or findViewById leaves the
        // field null.
        bookOrAuthor = rootView.findViewById(R.id.tv_book_author_name);
        coverView = rootView.findViewById(R.id.vh_search_result_cover);
        bookName = rootView.findViewById(R.id.vh_search_result_title);
        bookDes = rootView.findViewById(R.id.vh_search_result_des);
        authName = rootView.findViewById(R.id.vh_search_result_auth_name);
        readerNum = rootView.findViewById(R.id.vh_search_result_num);
        bookTag = rootView.findViewById(R.id.vh_search_result_tag);
        bookOriName = rootView.findViewById(R.id.vh_search__book_ori_name);
        bottomContainer = rootView.findViewById(R.id.vh_search_bottom_container);

        bottomBtnRoot = rootView.findViewById(R.id.vh_search_bottom_btn_root);

        bottomBtnAddShelf = rootView.findViewById(R.id.vh_search_bottom_btn_addBookShelf);
        bottomBtnRead = rootView.findViewById(R.id.vh_search_bottom_btn_gotoRead);

    }

    @Override
    public void renderView(Object data, final ViewHolderListener listener) {
        super.renderView(data, listener);
        /** 设置数据 */
        SearchRenderObject renderData = (SearchRenderObject) viewRenderObject;
        SearchResponse.SearchBook bean = renderData.listBean;

        // Exposure extras for the row: the sort value, resultIndex as text, a fixed type and the
        // source. Only source 1 also carries the preconfigured cfgId and id.
        HashMap<String, String> eventExtraParamsDataMap = new HashMap<>();
        eventExtraParamsDataMap.put("sortValue", renderData.sortValue);
        eventExtraParamsDataMap.put("pos", renderData.resultIndex + ""); //排序位置
        eventExtraParamsDataMap.put("type", "book");
        eventExtraParamsDataMap.put("source", String.valueOf(renderData.source));
        if(renderData.source==1){
            eventExtraParamsDataMap.put("cfgId", renderData.preCfgId);
            eventExtraParamsDataMap.put("id", renderData.preId);
        }
        ((YYRelativeLayout) rootView).setTrackDataAndShow("40-4-11", bean.bookId,
                renderData.trace, eventExtraParamsDataMap);


        ImageLoadUtil.loadCenterCropRounded(this.coverView, bean.coverUrl, 2);
        this.bookName.setText(Html.fromHtml(LanguageUtil.getRealStr(bean.bookName)));
        authName.setText(Html.fromHtml(LanguageUtil.getRealStr(bean.authorName)));
        this.readerNum.setText(bean.readCount);
        // preferredIntro wins whenever it is non-empty. Whitespace is removed before the language
        // conversion and the HTML parsing.
        if (bean.preferredIntro.equals("")) {
            bookDes.setText(Html.fromHtml(LanguageUtil.getRealStr(AppHelper.removeWhitespace(bean.intro))));
        } else {
            bookDes.setText(Html.fromHtml(LanguageUtil.getRealStr(AppHelper.removeWhitespace(bean.preferredIntro))));
        }
        // Only the first comma-separated tag is shown, so "A,B" gives "A". An empty tags string
        // splits to a single empty element, which hides the tag view.
        String tagStr = bean.tags.split(",")[0];

        if (TextUtils.isEmpty(tagStr)) {
            bookTag.setVisibility(View.GONE);
        } else {
            bookTag.setVisibility(View.VISIBLE);
            bookTag.setText(Html.fromHtml(LanguageUtil.getRealStr(tagStr)));
            // A tag that carries inline HTML color markup gets the outlined background instead of
            // the default tag background.
            if (tagStr.contains("color=#")) {
                bookTag.setBackgroundResource(R.drawable.bg_fd454a_line_button_15);
            } else {
                bookTag.setBackgroundResource(R.drawable.book_store_view_holder_tag1);
            }
        }

        // A separate exposure event records the badge style, the bean's own source, and ori as "2"
        // when an original name exists or "1" otherwise.
        HashMap<String, String> eventExtraParamsDataMap15420= new HashMap<>();
        eventExtraParamsDataMap15420.put("tipsStyle", String.valueOf(bean.tipsStyle));
        eventExtraParamsDataMap15420.put("bookId", String.valueOf(bean.bookId));
        eventExtraParamsDataMap15420.put("source", String.valueOf(bean.source));
        eventExtraParamsDataMap15420.put("ori", !TextUtils.isEmpty(bean.getOriName())?"2":"1");
        BiLogEngine.getInstance().trackEvent("15-4-1",
                "show", BiLogEngine.getInstance()
                        .buildExtraParams(0, renderData.trace,  eventExtraParamsDataMap15420));

        // Both badge styles share one builder and differ only in solid color. tipsStyle 1 shows
        // "作者" (author), 2 shows "角色" (character), and any other value hides the badge.
        GradientDrawableBuilder drawableBuilder = GradientDrawableBuilder.newBuilder().cornerRadius(Util.Size.dp2px(2f));
        if(bean.tipsStyle==1){
            bookOrAuthor.setVisibility(View.VISIBLE);
            bookOrAuthor.setText("作者");
            bookOrAuthor.setBackground(drawableBuilder.solidColor(ContextCompat.getColor(bookOrAuthor.getContext(), R.color.color_EF826D)).build());
        }else if(bean.tipsStyle==2){
            bookOrAuthor.setVisibility(View.VISIBLE);
            bookOrAuthor.setText("角色");
            bookOrAuthor.setBackground(drawableBuilder.solidColor(ContextCompat.getColor(bookOrAuthor.getContext(), R.color.color_B7875D)).build());
        }else{
            bookOrAuthor.setVisibility(View.GONE);
        }

        // The layout params are edited in place, and each branch removes the rule the other branch
        // adds, so a recycled row switching cases keeps no stale rule. With an original name, the
        // intro sits 6dp below it and the bottom row follows the intro. Without one, the intro is
        // pinned 40dp from the top and the bottom row aligns to the cover's bottom with zero
        // margins.
        RelativeLayout.LayoutParams paramsDes = (RelativeLayout.LayoutParams) bookDes.getLayoutParams();
        RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        if (!TextUtils.isEmpty(bean.getOriName())) {
            bookOriName.setText("原名：" + bean.getOriName());
            bookOriName.setVisibility(View.VISIBLE);
            paramsDes.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsDes.addRule(RelativeLayout.BELOW, R.id.vh_search__book_ori_name);
            paramsDes.topMargin = Util.Size.dp2px(6);
            paramsBottom.removeRule(RelativeLayout.ALIGN_BOTTOM);
            paramsBottom.addRule(RelativeLayout.BELOW, R.id.vh_search_result_des);
            paramsBottom.topMargin = Util.Size.dp2px(6);
            paramsBottom.bottomMargin = Util.Size.dp2px(13);
        } else {
            bookOriName.setVisibility(View.GONE);
            paramsDes.removeRule(RelativeLayout.BELOW);
            paramsDes.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            paramsDes.topMargin = Util.Size.dp2px(40);
            paramsBottom.removeRule(RelativeLayout.BELOW);
            paramsBottom.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.vh_search_result_cover);
            paramsBottom.topMargin = 0;
            paramsBottom.bottomMargin = 0;
        }


        // The button row appears only when the bean asks for it and this row is at layout position
        // 0. Every other row hides it, so a recycled first-row view does not keep the buttons
        // visible.
        if (bean.showBottomBtn == 1 && getLayoutPosition() == 0) {
            {
                bottomBtnRoot.setVisibility(View.VISIBLE);
                HashMap<String, String> eventData = new HashMap<>();
                int colorTxt;
                String btnTxt;
                // The initial label, the grey or dark color and the event type (2 when already
                // shelved, 1 when not) follow the shelf state at bind time. The same color also
                // paints the background stroke, which requires the background to be a
                // GradientDrawable.
                if(BookShelfManager2.getInstance().containsBook(bean.bookId)){
                    btnTxt = "已加入书架";
                    colorTxt = ContextCompat.getColor(bottomBtnAddShelf.getContext(), R.color.color_B3B3B3);
                    eventData.put("type", "2");

                }else{
                    btnTxt = "加入书架";
                    colorTxt = ContextCompat.getColor(bottomBtnAddShelf.getContext(), R.color.color_222222);
                    bottomBtnAddShelf.setTextColor(colorTxt);
                    eventData.put("type", "1");
                }
                BiLogEngine.getInstance().trackEvent("40-4-12",
                        "show", BiLogEngine.getInstance().buildExtraParams(bean.bookId, renderData.trace, eventData));
                BiLogEngine.getInstance().trackEvent("40-4-13",
                        "show", new HashMap<String, String>());

                bottomBtnAddShelf.setText(btnTxt);
                bottomBtnAddShelf.setTextColor(colorTxt);
                ((GradientDrawable) bottomBtnAddShelf.getBackground()).
                        setStroke(YYUtils.dip2px(bottomBtnAddShelf.getContext(), 0.5f), colorTxt);

                // The click decides from the button's current label rather than from the shelf,
                // and it accepts the label in either character form. After a successful add the
                // label changes, so later clicks only log type 2.
                bottomBtnAddShelf.setOnClickListener(view ->{
                    HashMap<String, String> eventDataItem11 = new HashMap<>();
                    if ("加入书架".equals(bottomBtnAddShelf.getText().toString()) || "加入書架".equals(bottomBtnAddShelf.getText().toString())) {
                        // The shelf name prefers the original name, then the title, and strips
                        // HTML when the title starts with "<", so "<font>X</font>" becomes "X".
                        // With neither name set it stays empty.
                        String bookName = "";
                        if (!TextUtils.isEmpty(bean.getOriName())) {
                            bookName = bean.getOriName();
                        } else if (!TextUtils.isEmpty(bean.bookName)) {
                            if (bean.bookName.startsWith("<")) {
                                bookName = Html.fromHtml(bean.bookName).toString();
                            } else {
                                bookName = bean.bookName;
                            }
                        }

                        BookInfo bookInfo = new BookInfo();
                        bookInfo.setSiteBookID(bean.bookId);
                        bookInfo.setName(bookName);
                        bookInfo.setImageUrl(bean.coverUrl);
                        bookInfo.setFinished(bean.finished == 1 ? true : false);
                        bookInfo.setAuthor(bean.authorName);
                        bookInfo.setTips(String.valueOf(bean.tipsStyle));

                        // The shelf call receives the book id plus one, so 1000 gives 1001.
                        int id = bean.bookId + 1;
                        BookShelfManager2.getInstance().addBookAndSync(bookInfo, id, true, false, true);
                        // The button is then repainted to the added state locally, without reading
                        // the shelf again.
                        ToastHelper.showToast(bottomBtnAddShelf.getContext(), "已加入书架", Toast.LENGTH_SHORT);
                        bottomBtnAddShelf.setText("已加入书架");
                        bottomBtnAddShelf.setTextColor(ContextCompat.getColor(bottomBtnAddShelf.getContext(),R.color.color_B3B3B3));
                        ((GradientDrawable) bottomBtnAddShelf.getBackground()).
                                setStroke(YYUtils.dip2px(bottomBtnAddShelf.getContext(), 0.5f), ContextCompat.getColor(bottomBtnAddShelf.getContext(),R.color.color_B3B3B3));
                        eventDataItem11.put("type", "1");
                    }else{
                        eventDataItem11.put("type", "2");
                    }

                    BiLogEngine.getInstance().trackEvent("40-4-12",
                            "click", BiLogEngine.getInstance().buildExtraParams(bean.bookId, renderData.trace, eventDataItem11));
                });

            }
        } else {
            bottomBtnRoot.setVisibility(View.GONE);
        }

        // The read button is bound on every render, even when its row is hidden. A click logs an
        // event and opens jumpUrl with an event key built from the trace and the book id, and the
        // view's context must be an Activity for the cast.
        bottomBtnRead.setOnClickListener(view -> {
            BiLogEngine.getInstance().trackEvent("40-4-13",
                    "click", new HashMap<String, String>());
            String eventKey = BiLogEngine.getInstance().buildEventKey(renderData.trace, "44-2-4", bean.bookId + "");
            AppHelper.handleDeepLink((Activity) bottomBtnRead.getContext(), bean.jumpUrl, "", eventKey);
        });

        /** 跳去阅读页面View */
        ((YYRelativeLayout) rootView).setOnClickListener((v, p) -> {
            // 点击交给listener回调
            listener.onClickListener(data, p, bean.bookId, Html.fromHtml(LanguageUtil.getRealStr(bean.bookName)).toString());
        });
    }
}
