/*
 * Shows one book-store channel page: the channel id arrives as a string argument, is parsed in
 * onViewCreated and drives a presenter load. The presenter answers through the View2 callbacks,
 * which move their work to the UI thread. An error reveals a no-network or no-content panel that
 * retries when tapped. A success sets the title and adds a child item-page fragment carrying the
 * channel id, the feed page and a statistics trace built once per view.
 */
package com.evveza.adreader.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.common.data.StatisticsManager;
import com.evveza.adreader.activity.SearchActivity;
import com.evveza.adreader.ui.bookStorePageActivity.BookStoreContract;
import com.evveza.adreader.ui.bookStorePageActivity.BookStorePresenter;
import bookstore.BookStoreData;
import com.evveza.adreader.fragment.bookstore.BookStorePageItemPageFragment;
import com.evveza.adreader.ui.base.BaseFragment;
import com.evveza.adreader.util.CommonUtils;

/**
 * ClassName:BookStoreSinglePageFragment
 * Description: 书城频道分页页面。
 */
public class BookStoreSinglePageFragment extends BaseFragment implements BookStoreContract.View2 {

    private static final String CHAN_ID = "CHAN_ID";

    private BookStoreContract.Presenter mPresenter;
    private TextView mTitleView;
    private String mTrace;
    private ViewGroup noNetViewGroup;
    private ViewGroup noContentViewGroup;
    private int mChannelId;

    /**
     * The id is kept as a string in the arguments and parsed later, so it must hold a decimal
     * integer: "12" gives channel 12, while a non-numeric value makes onViewCreated throw
     * NumberFormatException.
     */
    public static BookStoreSinglePageFragment newInstance(String channId){
        BookStoreSinglePageFragment fragment = new BookStoreSinglePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHAN_ID, channId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_store_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The new presenter is not kept from this call; mPresenter is filled only through
        // setPresenter, and loadBookStoreChannelInfo at the end of this method dereferences it.
        new BookStorePresenter(this);

        final Bundle arguments = getArguments();
        // With no arguments mChannelId keeps its default 0, which then goes into both the trace
        // and the load request.
        if (arguments != null) {
            final String chanId = arguments.getString(CHAN_ID);
            mChannelId = Integer.parseInt(chanId);
        }

        // Built after the id is parsed so the trace carries the real channel, e.g. "12"; the same
        // trace is passed to every child page this view adds.
        mTrace = StatisticsManager.getInstance().buildTrace("30", "30-2-6", mChannelId + "");

        mTitleView = mRootView.findViewById(R.id.book_store_page_bar_text);

        // 搜索栏
        View searchTV = mRootView.findViewById(R.id.book_store_page_search);
        searchTV.setOnClickListener((v) -> gotoSearchActivity());

        noNetViewGroup = (ViewGroup) mRootView.findViewById(R.id.view_no_net_layout);
        noContentViewGroup = (ViewGroup) mRootView.findViewById(R.id.view_no_content_layout);

        noNetViewGroup.setOnClickListener(v -> loadBookStoreChannelInfo());
        noContentViewGroup.setOnClickListener(v -> loadBookStoreChannelInfo());

        loadBookStoreChannelInfo();
    }

    private void gotoSearchActivity(){
        if(getActivity() == null){
            return;
        }
        CommonUtils.openActivity(getActivity() , SearchActivity.class);
    }


    /**
     * Hides both error panels before each request, so a retry tapped on either panel starts clean
     * and only the outcome of this request can show one again.
     */
    private void loadBookStoreChannelInfo() {
        noNetViewGroup.setVisibility(View.GONE);
        noContentViewGroup.setVisibility(View.GONE);
        mPresenter.loadChannel(mChannelId);
    }

    @Override
    public void setPresenter(BookStoreContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void loadErrorNoData(int errCode, String msg) {
        if(getActivity() == null){
            return;
        }
        // Results may arrive off the main thread, so view changes are posted to the UI thread; the
        // getActivity check drops them once the fragment is detached.
        getActivity().runOnUiThread(() -> {
            noContentViewGroup.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void loadErrorNoNet(int errCode, String msg) {
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(() -> {
            noNetViewGroup.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void loadSuccess(BookStoreData info) {
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(() -> {
            mTitleView.setText(info.title);
            addBookStorePageFragment(info.page);
        });
    }

    /**
     * Each successful load adds a new child fragment to book_store_page_group under the same tag;
     * commitAllowingStateLoss lets the commit go through even after state is saved, though such a
     * change may not survive a restore.
     */
    private void addBookStorePageFragment(int page) {
        final BookStorePageItemPageFragment fragment = BookStorePageItemPageFragment.newInstance(mTrace, true);
        fragment.setChannelId(mChannelId);
        fragment.setFeedPage(page);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.book_store_page_group, fragment, BookStorePageItemPageFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }
}
