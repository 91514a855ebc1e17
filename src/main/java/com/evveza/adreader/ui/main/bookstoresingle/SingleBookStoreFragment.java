/*
 * Shows the book store page for a single channel. Channel id and flags come from the arguments; a
 * BookStorePresenter is created for this view, and reloadPage asks it to load the channel. Results
 * come back through the View2 callbacks, which post to the UI thread and switch between loading,
 * no-network, no-content and content states. On success the title is set and a child
 * BookStoreFragment is added to the content group. Tapping either error layout repeats the load.
 */
package com.evveza.adreader.ui.main.bookstoresingle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookStorePageActivity.BookStoreContract;
import com.evveza.adreader.ui.bookStorePageActivity.BookStorePresenter;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;

import bookstore.BookStoreData;

import java.util.HashMap;

public class SingleBookStoreFragment extends YYBasePageFragment implements BookStoreContract.View2 {

    /**
     * Argument keys shared by the two factories and onViewCreated; all three must use the same
     * constants.
     */
    private static final String CHAN_ID_KEY = "CHAN_ID";
    private static final String HIDE_SEARCH_KEY = "hide_search";
    /**
     * Read by reloadPage but assigned only through setPresenter.
     */
    private BookStoreContract.Presenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Built in onViewCreated from the channel id, then passed to the child page and to the search
     * deep link.
     */
    private String sourceId;
    /**
     * Stays 0 when the argument is missing or empty.
     */
    private int channelId;
    private boolean classify;

    private ViewGroup noNetLayout;
    private ViewGroup noContentLayout;
    private TextView titleText;
    private FrameLayout contentGroup;
    /**
     * True only for instances made by newInstance; it picks which child factory loadPage uses.
     */
    private boolean hideSearch;
    private static final String CLASSIFY_KEY = "classify";

    /**
     * Guards make both calls harmless when repeated or made before the dialog exists.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.showLoading();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The parameter is the channel id from the loaded data and shadows the field; the field is the
     * requested id, and both go to the child page.
     */
    private void loadPage(int channelId) {
        BookStoreFragment fragment;
        if (hideSearch) {
            fragment = BookStoreFragment.newInstanceWithClassify(sourceId, this.channelId, channelId, classify);
        } else {
            fragment = BookStoreFragment.newInstanceWithBlockPrefer(sourceId, this.channelId, channelId, "0");
        }
        fragment.setPageHost(null);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.book_store_page_group, fragment, BookStoreFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setPresenter(BookStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadErrorNoData(int code, String msg) {
        // Callbacks can arrive after the fragment has left its activity, and the views are then
        // not updated.
        if (getActivity() == null) {
            return;
        }
        // Posting to the UI thread lets view changes happen there, whichever thread delivers the
        // callback.
        YYHandler.getInstance().runOnUi(this::showNoContent);
    }

    @Override
    public void loadErrorNoNet(int code, String msg) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::showNoNet);
    }

    @Override
    public void loadSuccess(BookStoreData data) {
        // Success also checks isAttached, because it goes on to add a child fragment.
        if (getActivity() == null || !isAttached) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showData(data));
    }

    private void showNoContent() {
        hideLoading();
        // Hiding contentGroup lets the error layout take its place.
        noContentLayout.setVisibility(View.VISIBLE);
        contentGroup.setVisibility(View.GONE);
    }

    private void showNoNet() {
        hideLoading();
        noNetLayout.setVisibility(View.VISIBLE);
        contentGroup.setVisibility(View.GONE);
    }

    private void showData(BookStoreData data) {
        hideLoading();
        // Error layouts were already hidden by reloadPage before the load began.
        contentGroup.setVisibility(View.VISIBLE);
        titleText.setText(data.title);
        loadPage(data.channelId);
    }

    private void openSearch(View v, String sourceId) {
        if (getActivity() == null) {
            return;
        }
        // sourceId goes along with the search deep link.
        AppHelper.handleDeepLink(getActivity(), "evveza://bookStore/search/", "", sourceId);
    }

    private void onNoNetClick(View v) {
        reloadPage();
    }

    private void onNoContentClick(View v) {
        reloadPage();
    }

    /**
     * Both error layouts are hidden first, so only the state the presenter reports next is shown.
     * Needs the views and the presenter, so it is called last in onViewCreated.
     */
    private void reloadPage() {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        showLoading();
        presenter.loadChannel(channelId);
    }

    /**
     * Sets hide_search to true, so loadPage uses the classify factory; newChannelInstance leaves
     * it false, and the child gets block-prefer "0".
     */
    public static SingleBookStoreFragment newInstance(String source, String channelId, boolean isClassify) {
        SingleBookStoreFragment fragment = new SingleBookStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(HIDE_SEARCH_KEY, true);
        bundle.putBoolean(CLASSIFY_KEY, isClassify);
        bundle.putString(CHAN_ID_KEY, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SingleBookStoreFragment newChannelInstance(String channelId) {
        SingleBookStoreFragment fragment = new SingleBookStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHAN_ID_KEY, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_store_page;
    }

    /**
     * Left empty; loading starts in onViewCreated.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new BookStorePresenter(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String channel = arguments.getString(CHAN_ID_KEY);
            if (!TextUtils.isEmpty(channel)) {
                // parseInt turns "12" into 12 and throws NumberFormatException for text that is
                // not a number.
                channelId = Integer.parseInt(channel);
            }
            hideSearch = arguments.getBoolean(HIDE_SEARCH_KEY, false);
            classify = arguments.getBoolean(CLASSIFY_KEY, false);
        }
        loadingDialog = new LoadingDialog(getActivity(), 0);
        // Must run after channelId is parsed; channel 5 passes "5" as the last part of the key.
        sourceId = BiLogEngine.getInstance().buildEventKey("30", "30-2-6", channelId + "");
        // Classify mode hides the whole top bar, title and search included.
        if (classify) {
            mRootView.findViewById(R.id.book_store_page_bar).setVisibility(View.GONE);
        }else {
            mRootView.findViewById(R.id.book_store_page_bar).setVisibility(View.VISIBLE);
        }
        contentGroup = mRootView.findViewById(R.id.book_store_page_group);
        titleText = mRootView.findViewById(R.id.book_store_page_bar_text);
        YYImageView search = mRootView.findViewById(R.id.book_store_page_search);
        search.setImageResource(R.drawable.vector_search_white);
        search.setTrackDataAndShow("33-10-1", 0, sourceId, new HashMap<>());
        search.setOnClickListener(v -> openSearch(v, sourceId));
        noNetLayout = mRootView.findViewById(R.id.view_no_net_layout);
        noContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        noNetLayout.setOnClickListener(this::onNoNetClick);
        noContentLayout.setOnClickListener(this::onNoContentClick);

        // The first load starts as soon as the views and listeners are in place.
        reloadPage();
    }
}
