/*
 * Drives the buttons at the bottom of the book detail screen: the left one adds the book to the
 * bookshelf, the right one starts reading, and the centre one is hidden. update needs the buttons
 * found in onCreateView and an attached BookDetailActivity, which it casts to and calls for shelf
 * state, reports and adding the book. Adding from the left button also syncs the book to the cloud
 * shelf: it asks the server for the book's cloud progress and, unless progress comes back, uploads
 * a shelf entry and records success in AppPrefs. The activity's download status callbacks feed
 * updateDownloadStatus, which restyles and hides the right button.
 */
package com.evveza.adreader.fragment.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.adreader.util.ClickGuard;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.ui.read.readPage.paging.RecomView;

public class BookDetailBottomFragment extends Fragment {

    private static final String TAG = "BookDetailBottomFragment";
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private TextView mBtnCenter;
    /**
     * -1 means update has not yet stored a value, which updateBookInBookshelfStatus relies on.
     */
    private int mIsFee = -1;
    private int mIsVipFree = -1;
    /**
     * Stored by update even when no activity is attached, and notified after each tap on the left
     * button that passes the network check.
     */
    private RecomView.TouchListener mAddBookListener;
    private boolean mIsUserVip;

    public BookDetailBottomFragment() {
        // Required empty public constructor
    }


    /**
     * When offline, shows a short toast and returns false, so the click handlers stop before
     * touching the shelf or the server.
     */
    private boolean checkNetworkBeforeClick() {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(getContext(), R.string.app_no_network, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void uploadCloudyShelf(Context context, BookInfo bookInfo) {
        ClickGuard.log(TAG, "-------------------updateCloudyShelf bookId:" + bookInfo.getSiteBookID());
        CloudyBookShelfApi.instance().getCloudyBookProgress(context, bookInfo.getSiteBookID(), new ApiListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                ClickGuard.log(TAG, "addToCloudyShelf onFailure code:" + errorCode + " message:" + msg);
                if (!AppPrefs.isBookInCloudyShelf(context, bookInfo.getSiteBookID())) {
                    CloudyBookReportBean cloudyBean = new CloudyBookReportBean(bookInfo);
                    ClickGuard.log(TAG, "@3" + "addToCloudyShelf");
                    // Sends the site book id, that id plus one, zero, the current time formatted
                    // as a string and the book's source.
                    CloudyBookShelfApi.instance().updateCloudyShelf(context, cloudyBean, bookInfo.getSiteBookID(),
                            bookInfo.getSiteBookID() + 1, 0, TimeUtils.millis2String(System.currentTimeMillis()), bookInfo.getSource(),
                            new ApiListener() {
                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    ClickGuard.log(TAG, "@3" + "addToCloudyShelf onFailure code:" + errorCode + " message:" + msg);
                                }

                                @Override
                                public void onResponse(ApiResponse data) {
                                    ClickGuard.log(TAG, "@3" + "addToCloudyShelf responseCode:" + data.getCode());
                                    if (data.getCode() == 0) {
                                        AppPrefs.setBookInCloudyShelf(context, cloudyBean.getBookId());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onResponse(ApiResponse data) {
                // Any exception while reading the response or starting the upload is printed and
                // dropped, and then the book is neither uploaded nor marked.
                try {
                    if (data.getCode() == 0) {
                        CloudyBookProgress progress = CommonUtils.fromJson(data.getData(), CloudyBookProgress.class);
                        if (progress == null) {
                            if (!AppPrefs.isBookInCloudyShelf(context, bookInfo.getSiteBookID())) {
                                CloudyBookReportBean cloudyBean = new CloudyBookReportBean(bookInfo);
                                CloudyBookShelfApi.instance().updateCloudyShelf(context, cloudyBean, bookInfo.getSiteBookID(),
                                        bookInfo.getSiteBookID() + 1, 0, TimeUtils.millis2String(System.currentTimeMillis()), bookInfo.getSource(),
                                        new ApiListener() {
                                            @Override
                                            public void onFailure(int errorCode, String msg) {
                                                ClickGuard.log(TAG, "@1" + "addToCloudyShelf onFailure code:" + errorCode + " message:" + msg);
                                            }

                                            @Override
                                            public void onResponse(ApiResponse data) {
                                                ClickGuard.log(TAG, "@1" + "addToCloudyShelf responseCode:" + data.getCode());
                                                if (data.getCode() == 0) {
                                                    AppPrefs.setBookInCloudyShelf(context, cloudyBean.getBookId());
                                                }
                                            }
                                        });
                            }
                        }
                    } else {
                        if (!AppPrefs.isBookInCloudyShelf(context, bookInfo.getSiteBookID())) {
                            CloudyBookReportBean cloudyBean = new CloudyBookReportBean(bookInfo);
                            CloudyBookShelfApi.instance().updateCloudyShelf(context, cloudyBean, bookInfo.getSiteBookID(),
                                    bookInfo.getSiteBookID() + 1, 0, TimeUtils.millis2String(System.currentTimeMillis()), bookInfo.getSource(),
                                    new ApiListener() {
                                        @Override
                                        public void onFailure(int errorCode, String msg) {
                                            ClickGuard.log(TAG, "@2" + "addToCloudyShelf onFailure code:" + errorCode + " message:" + msg);
                                        }

                                        @Override
                                        public void onResponse(ApiResponse data) {
                                            ClickGuard.log(TAG, "@2" + "addToCloudyShelf responseCode:" + data.getCode());
                                            if (data.getCode() == 0) {
                                                AppPrefs.setBookInCloudyShelf(context, cloudyBean.getBookId());
                                            }
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book_detail_bottom, container, false);
        // Kept in fields because update and the status methods restyle these buttons later.
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        mBtnCenter = view.findViewById(R.id.btn_center);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns before touching the buttons if no activity is attached, but still keeps the
     * listener; each call registers a new download status listener on the activity.
     */
    public void update(BookInfo bookInfo, int isFav, int isFee, int isVipFree, final RecomView.TouchListener listener) {
        mAddBookListener = listener;

        if (getActivity() == null) {
            return;
        }

        final BookDetailActivity activity = (BookDetailActivity) getActivity();
        activity.addOnBookDownloadStatusChangedListener(new BookDetailActivity.OnBookDownloadStatusChangedListener() {
            @Override
            public void onStatusDescChanged(String statusDesc) {
                updateDownloadStatus(statusDesc);
            }

            @Override
            public void onChapterIdChanged(int chapterId) {

            }
        });
        mIsFee = isFee;
        mIsVipFree = isVipFree;

//据须隐藏中心按钮
        mBtnCenter.setVisibility(View.GONE);

        int leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_l);
        // Two equal buttons share the screen width after three margins are taken off; for example,
        // a 1080 px screen with a 30 px margin gives (1080 - 90) / 2 = 495 px per button.
        int width = (getResources().getDisplayMetrics().widthPixels - 3 * leftMargin) / 2;
        int height = getResources().getDimensionPixelSize(R.dimen.book_detail_bottom_btn_height);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBtnLeft.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.leftMargin = leftMargin;
        // A book counts as shelved only if the activity has it on the shelf and it is not a
        // temporary book; then the button is drawn disabled and this call sets no click handler.
        if (activity.isInBookShelf(bookInfo.getSiteBookID())
                && !activity.ismIsTmpBook()) {
            mBtnLeft.setTextColor(getResources().getColor(R.color.black999));
            mBtnLeft.setText(R.string.book_detail_already_in_bookshelf);
            mBtnLeft.setBackgroundResource(R.drawable.bg_red_stroke_button_175_disable);

        } else {
            mBtnLeft.setTextColor(getResources().getColor(R.color.topTextColor));
            mBtnLeft.setText(R.string.book_detail_add_to_bookshelf);
            mBtnLeft.setBackgroundResource(R.drawable.bg_red_stroke_button_175);
            activity.bookDetailReport(BookDetailActivity.SITE_ADD_TO_BOOKSHELF, BookDetailActivity.BI_ACTION_SHOW);
            // The cloud sync only starts a request, so the button is restyled and the click
            // reported at once, without waiting for the server.
            mBtnLeft.setOnClickListener(v -> {
                if (!checkNetworkBeforeClick()) {
                    return;
                }
                uploadCloudyShelf(activity.getApplicationContext(), bookInfo);
                activity.setIsTmpBook(false);
                activity.addBookToBookShelf(bookInfo, isFav, true, false, "");
                activity.setAddedToBookshelf(true);
                mBtnLeft.setTextColor(getResources().getColor(R.color.black999));
                mBtnLeft.setText(R.string.book_detail_already_in_bookshelf);
                mBtnLeft.setBackgroundResource(R.drawable.bg_red_stroke_button_175_disable);
                activity.bookDetailReport(BookDetailActivity.SITE_ADD_TO_BOOKSHELF, BookDetailActivity.BI_ACTION_CLICK);
                if (mAddBookListener != null) {
                    mAddBookListener.onTouch();
                }
            });

        }

        // Same size as the left button, with the margin on its right side instead of its left.
        lp = (RelativeLayout.LayoutParams) mBtnRight.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.rightMargin = leftMargin;

        mBtnRight.setTextColor(Color.WHITE);
        mBtnRight.setText(R.string.book_detail_free_read);
        activity.bookDetailReport(BookDetailActivity.SITE_READ_TRY, BookDetailActivity.BI_ACTION_SHOW);

        mBtnRight.setBackgroundResource(R.drawable.bg_red_rectangle_button_175);
        mBtnRight.setOnClickListener(v -> {
            if (!checkNetworkBeforeClick()) {
                return;
            }
            // Compared with the left button, the two boolean flags are passed the other way round,
            // with a fixed string instead of an empty one, and the shelf styling is left
            // unchanged.
            activity.addBookToBookShelf(bookInfo, isFav, false, true, "11-1-9");
            activity.bookDetailReport(BookDetailActivity.SITE_READ_TRY, BookDetailActivity.BI_ACTION_CLICK);
        });

    }

    /**
     * 更新按钮UI(主要用于加入书架后)
     */
    public void updateBookInBookshelfStatus() {
        // The non-short-circuit & gives the same result here, because both sides are plain
        // comparisons. It is true only once update has stored both values; before that the button
        // is left as it is.
        boolean isFee = mIsFee != -1 & mIsVipFree != -1;
        if (isFee) {
            mBtnLeft.setBackgroundResource(R.drawable.bg_red_stroke_button_175_disable);
            mBtnLeft.setTextColor(getResources().getColor(R.color.black999));
            mBtnLeft.setText(R.string.book_detail_already_in_bookshelf);
            mBtnLeft.setOnClickListener(null);
        }

    }

    /**
     * 更新下载按钮状态
     *
     * @param statusDesc 下载状态描述
     */
    public void updateDownloadStatus(String statusDesc) {
        // Only this exact status text swaps in the downloaded icon above the text, greys it and
        // removes the click handler; any other text keeps the current look.
        if ("已下载".equals(statusDesc)) {
            mBtnRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_book_downlaoded, 0, 0);
            mBtnRight.setTextColor(getResources().getColor(R.color.black999));
            mBtnRight.setOnClickListener(null);
        }
        mBtnRight.setText(statusDesc);
        // Whatever the status, the right button ends up GONE after this call.
        mBtnRight.setVisibility(View.GONE);
    }

    public void updateUserVip(boolean isUserVip) {
        mIsUserVip = isUserVip;
    }
}
