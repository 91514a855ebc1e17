/*
 * Loads the cloud shelf page by page through CloudyBookShelfApi and deletes books from it,
 * reporting each outcome to the view. The page field is shared between calls: a first load resets
 * it, other loads advance it, and a failure may step it back. Once release has cleared the view,
 * responses no longer reach it, and HttpEngine is asked to cancel using the presenter's string
 * form.
 */
package com.evveza.adreader.ui.readhistory;

import android.content.Context;
import android.widget.Toast;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

public class CloudyShelfPresenter implements CloudyShelfContract.CloudyShelfActions {

    private CloudyShelfContract.CloudyShelfView view;
    private int page = 1;

    public CloudyShelfPresenter(CloudyShelfContract.CloudyShelfView view) {
        this.view = view;
    }

    @Override
    public void loadCloudyShelf(Context context, int size, boolean isFirst) {
        // A first load restarts at page 1. Any other load moves forward one page; a failed load
        // steps back so that the same page is requested again.
        if (isFirst) {
            page = 1;
        } else {
            page++;
        }
        // Remembers which page this request asked for, so onFailure can tell whether a later load
        // has already moved page on.
        final int requestPage = page;
        CloudyBookShelfApi.instance().queryCloudyShelf(page, size, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (view == null) return;
                    if (response.getCode() == 0) {
                        QueryCloudyShelfBean resultBean =
                                AppHelper.convertObject(response.getData(), QueryCloudyShelfBean.class);
                        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() != 0 && view != null) {
                            // A short page marks the end. With size 20, a reply of 13 items gives
                            // isEnd true, while exactly 20 gives false and the next load asks for
                            // the following page.
                            boolean isEnd = resultBean.getList().size() < size;
                            view.onShelfLoaded(resultBean.getList(), isFirst, isEnd);
                        } else {
                            // An empty or unconvertible list reaches the view as null with isEnd
                            // true, the same as a non-zero code.
                            view.onShelfLoaded(null, isFirst, true);
                        }
                    } else {
                        view.onShelfLoaded(null, isFirst, true);
                    }
                } catch (Exception e) {
                    // Exceptions from conversion or from the view are only printed, and the view
                    // then hears nothing for this request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Steps back only while no other load has changed page, and never below 1. For
                // example, a failed page-3 load leaves page at 2, so the next load asks for 3
                // again.
                if (page == requestPage && requestPage > 1) {
                    page--;
                }
                if (view != null) {
                    // The first-load flag is derived from the page number, not from the isFirst
                    // argument.
                    view.onLoadFailed(code, msg, requestPage == 1);
                }
            }
        });
    }

    @Override
    public void deleteCloudyShelf(Context context, String bookIds) {
        CloudyBookShelfApi.instance().deleteCloudyShelf(context, bookIds, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) return;

                if (response.getCode() == 0) {
                    // Success calls the view on whatever thread the listener runs on, while both
                    // error paths show their toast through runOnUi.
                    view.onDeleteSuccess();
                } else {
                    YYHandler.getInstance().runOnUi(() -> showDeleteError(context));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(() -> showDeleteFailed(context));
            }

            private void showDeleteFailed(Context context) {
                ToastHelper.showToast(context, "删除失败，请重试", Toast.LENGTH_SHORT);
            }

            private void showDeleteError(Context context) {
                ToastHelper.showToast(context, "删除失败，请重试", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
        }
        HttpEngine.getInstance().cancel(String.valueOf(this));
    }
}
