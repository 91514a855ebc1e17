/*
 * Renders the shelf header: a recommendation banner, and a sign-in row. The row shows only when
 * the block config allows it, sign data is present, and the coin mode is not 4. Views are looked
 * up once in instantiateUI. Each renderView binds the banner, makes a banner tap open the first
 * recommended book, and fills the sign row on the UI thread. reportRecommendBook and viewExpose
 * read the base holder's viewRenderObject, so they report nothing until a render has stored a
 * BookShelfRenderObject. viewExpose takes two maps: one records every code the page shows, and the
 * other tells it which codes are already reported, so it can skip them.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdBannerToggle;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.bean.shelf.UserSignBenefit;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.view.BookShelfHeader;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;

import java.util.HashMap;

import com.evveza.adreader.fragment.FragmentStateListener;
import app.session.AppState;

/**
 * 首页-书架顶部头布局
 */
public class BookShelfHeaderViewHolder extends BaseViewHolder {

    private BookShelfHeader mBookShelfHeader;
    private RelativeLayout signRelative;
    private TextView signTipView;
    private TextView signGoldView;
    private FragmentStateListener fragmentStateListener;
    /**
     * Public, so callers outside the holder can reach the button; its trackClick result is also
     * passed to the sign screen as trace data.
     */
    public YYBiTextView signButtonView;
    /**
     * Overlay shown while the shelf edit menu is open; its empty click listener swallows taps, so
     * the header underneath cannot be used.
     */
    private View headShadow;
    public static final String TAG = "HeaderViewHolder";

    public BookShelfHeaderViewHolder(LayoutInflater inflater, ViewGroup parentView, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_header, parentView, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, final Activity activity) {
        super.instantiateUI(rootView, activity);
        mBookShelfHeader = rootView.findViewById(R.id.book_shelf);
        signRelative = rootView.findViewById(R.id.rl_sign);
        signTipView = rootView.findViewById(R.id.book_shelf_sign_tip);
        signGoldView = rootView.findViewById(R.id.book_shelf_sign_gold);
        signButtonView = rootView.findViewById(R.id.book_shelf_sign_button);
        //书架签到板块开关
        boolean singInOpen = AppConfigManager.getInstance().getBlockConfig() == null ? true
                : AppConfigManager.getInstance().getBlockConfig().isSingInShow();
        signRelative.setVisibility(singInOpen ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.book_shelf_sign_view)
                .setOnClickListener(v -> {
                    // Tapping the sign area opens the benefit screen for a result, with request
                    // code 23 and the button's click trace.
                    BenefitActivity.showForResult(activity, 23, signButtonView.trackClick());
                });
        headShadow = rootView.findViewById(R.id.view_head_shadow);
        // Starts hidden; setEditState shows it only when edit mode is on during a sign render.
        headShadow.setVisibility(View.GONE);
    }

    @Override
    public void renderView(final Object object, final boolean isGridMode, boolean addSignBenefit, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookShelfRenderObject obj = (BookShelfRenderObject) object;
        // 顶部推荐位
        AdBannerToggle adBannerToggle = obj.adBannerToggle;
        // The banner is bound only when both the toggle and the recommendation data are present;
        // otherwise bindBanner is not called on this render.
        if (adBannerToggle != null) {
            BookShelfRecommend bookShelfRecommend = obj.bookShelfRecommend;
            if (bookShelfRecommend != null) {
                mBookShelfHeader.bindBanner(activity, adBannerToggle, bookShelfRecommend);
            }
        }
        mBookShelfHeader.setOnClickListener(v -> {
            // Quick repeated taps, and any tap while the edit menu is open, are ignored.
            if (ClickUtil.isFastDoubleClick() || EvveZaApplication.isEditMenuShow) {
                return;
            }
            BookShelfRecommend bookShelfRecommend = obj.bookShelfRecommend;
            // The list must have at least one book because the code below reads element 0; with an
            // empty or missing list the tap does nothing.
            if (bookShelfRecommend == null
                    || bookShelfRecommend.get_$1() == null
                    || bookShelfRecommend.get_$1().getList() == null
                    || bookShelfRecommend.get_$1().getList().size() == 0) {
                return;
            }
            // The report for the first book is built with true and the list size, for example 3
            // for three recommended books; the returned trace is passed to whichever screen opens.
            String trace = mBookShelfHeader.buildBookReport(
                    obj.bookShelfRecommend.get_$1().getList().get(0),
                    true,
                    obj.bookShelfRecommend.get_$1().getList().size());
            BookShelfRecommend._$1Bean.ListBean reportBean = obj.bookShelfRecommend.get_$1().getList().get(0);
            // The click is recorded in channel "1001", keyed by the book id turned into a string.
            ExposeCache.instance.getOrCreateChannel("1001").recordClick(reportBean.getBookId() + "");
            String url = reportBean.getJumpUrl();
            // Only a URL whose path is exactly /bookStore/bookDetail opens the book detail screen
            // directly; any other path, even one with a trailing slash, goes through the deep-link
            // handler.
            if ("/bookStore/bookDetail".equals(Uri.parse(url).getPath())) {
                BookDetailActivity.startFromUrl(activity, url, trace);
            } else {
                AppHelper.handleDeepLink(activity, url, "", trace);
            }
        });

        UserSignBenefit signBenefit = obj.mSignBenefit;
        // Sign-in is hidden when the block config turns it off, when there is no sign data, or
        // when the coin mode is 4.
        boolean singInOpen = AppConfigManager.getInstance().getBlockConfig() == null
                || AppConfigManager.getInstance().getBlockConfig().isSingInShow();
        if (singInOpen && signBenefit != null && signBenefit.signIn != null && AppState.CoinConfig.getMode() != 4) {
            signRelative.setVisibility(View.VISIBLE);
            UserSignBenefit.SignInBean signInBean = obj.mSignBenefit.signIn;
            YYHandler.getInstance().runOnUi(() -> {
                // When isGeneral is 0 the button is filled red with white text; any other value
                // gives the outlined button in the theme color.
                if (signInBean.isGeneral == 0) {
                    signButtonView.setTextColor(activity.getResources().getColor(R.color.color_white));
                    signButtonView.setBackgroundResource(R.drawable.bg_red_rectangle_button_20_new);
                } else {
                    signButtonView.setTextColor(activity.getResources().getColor(R.color.color_theme));
                    signButtonView.setBackgroundResource(R.drawable.module_book_shelf_sign_line_button);
                }
                signTipView.setText(signInBean.title);
                signGoldView.setText(signInBean.coinDesc);
                signButtonView.setText(signInBean.jumpText);
                // The edit state is applied again after each sign render, so the shadow follows
                // the global edit-menu flag.
                setEditState(EvveZaApplication.isEditMenuShow);
            });
        } else {
            signRelative.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the shadow with a click-swallowing listener when editing, and hides it otherwise; it
     * does nothing if the UI has not been set up yet.
     */
    private void setEditState(boolean showEdit) {
        if (headShadow != null) {
            if (showEdit) {
                headShadow.setVisibility(View.VISIBLE);
                headShadow.setOnClickListener(view -> {});
            } else {
                headShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records a show, in channel "1001", for the first recommended book, but only for toggle ad
     * type 1 with a non-empty list. Any missing render object, header, toggle or data makes it
     * return silently.
     */
    public void reportRecommendBook() {
        if (!(viewRenderObject instanceof BookShelfRenderObject)) {
            return;
        }
        BookShelfRenderObject object = (BookShelfRenderObject) viewRenderObject;
        if (mBookShelfHeader == null) {
            return;
        }
        BookShelfRecommend bookShelfRecommend = object.bookShelfRecommend;
        AdBannerToggle adBannerToggle = object.adBannerToggle;
        if (adBannerToggle == null || bookShelfRecommend == null) {
            return;
        }
        BookShelfRecommend._$1Bean _$1Bean = bookShelfRecommend.get_$1();
        if(adBannerToggle.getAdType() == 1) {
            if (_$1Bean != null && _$1Bean.getList() != null && _$1Bean.getList().size() > 0) {
                BookShelfRecommend._$1Bean.ListBean reportBean = bookShelfRecommend.get_$1().getList().get(0);
                ExposeCache.instance.getOrCreateChannel("1001")
                        .recordShow(reportBean.getBookId() + "");
            }
        }
    }

    public void setFragmentStateListener(FragmentStateListener fragmentStateListener) {
        this.fragmentStateListener = fragmentStateListener;
    }

    /**
     * Each code this method handles is always written into mPageExposeStat, but the view's
     * tracking runs only when mExposeStat does not already hold the code. This method never adds
     * to mExposeStat itself.
     */
    public void viewExpose(HashMap mExposeStat, HashMap mPageExposeStat) {
        if (viewRenderObject instanceof BookShelfRenderObject) {
            BookShelfRenderObject obj = (BookShelfRenderObject) viewRenderObject;
            if (signButtonView != null && obj.mSignBenefit != null && obj.mSignBenefit.signIn != null) {
                // The sign part is reported only when sign data is present.
                boolean isSign = obj.mSignBenefit.signIn.isGeneral == 0 ? false : true;
                String value = "20-1-5";
                if (isSign) {
                    value = "20-1-6";
                }
                mPageExposeStat.put(value, value);
                if (!mExposeStat.containsKey(value)) {
                    signButtonView.setTrackDataAndShow(value, 0, obj.mTrace, new HashMap<String, String>());
                }
            }

            if (mBookShelfHeader != null) {
                // The banner code is recorded for the page even when the banner data turns out to
                // be missing.
                String value = "20-1-8";
                mPageExposeStat.put(value, value);
                if (!mExposeStat.containsKey(value)) {
                    BookShelfRecommend bookShelfRecommend = obj.bookShelfRecommend;
                    AdBannerToggle adBannerToggle = obj.adBannerToggle;
                    if (adBannerToggle == null || bookShelfRecommend == null) {
                        // This return leaves the whole method; that is harmless here only because
                        // the banner block is the last step.
                        return;
                    }
                    BookShelfRecommend._$1Bean _$1Bean = bookShelfRecommend.get_$1();
                    if(adBannerToggle.getAdType() == 1) {
                        if (_$1Bean != null && _$1Bean.getList() != null && _$1Bean.getList().size() > 0) {
                            BookShelfRecommend._$1Bean.ListBean reportBean = bookShelfRecommend.get_$1().getList().get(0);
                            // false marks the call as an exposure rather than a click; the
                            // returned trace is not used here.
                            mBookShelfHeader.buildBookReport(reportBean, false, obj.bookShelfRecommend.get_$1().getList().size());
                        }
                    }
                }
            }
        }
    }
}
