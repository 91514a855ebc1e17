/*
 * Turns a section-info response into the first render list for a section: a header entry, one
 * entry per book in the response, and an end entry when the module lists no further book ids.
 * showSectionInfo also gets the module's bookIdList, the last book index and the module id, so
 * further pages can be requested later. A non-zero code, unparsable data or a transport failure
 * goes to onSectionInfoError, passing the task's refresh flag back unchanged.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.text.TextUtils;

import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.bean.BookInfo2;
import app.model.ModuleInfo;

class SectionInfoListener implements ApiListener {
    final SectionInfoTask task;
    SectionInfoListener(final SectionInfoTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(int code, String msg) {
        BookShelfContract.BookShelfView bookShelfView = task.presenter.view;
        if (bookShelfView != null) {
            bookShelfView.onSectionInfoError(code, msg, task.refresh);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.getCode() == 0) {
            if (task.presenter.view != null) {
                // Parses the response data into a ModuleInfo through the type token; null is
                // reported as an error with the response's own code and message.
                ModuleInfo moduleInfo = (ModuleInfo) AppHelper.convertObjectType(response.getData(), new SectionInfoTypeToken(this).getType());
                if (moduleInfo != null) {
                    List<BookShelfRenderObject> renderObjectList = new ArrayList<>();
                    BookShelfRenderObject header = new BookShelfRenderObject();
                    header.sectionHeaderUrl = moduleInfo.displayNameImgUrl;
                    header.sectionTitle = moduleInfo.displayName;
                    header.sectionId = moduleInfo.id;
                    header.sectionJumpTitle = moduleInfo.rightSideText;
                    header.sectionJumpUrl = moduleInfo.rightSideJumpUrl;
                    // header style depends on whether an image url is given
                    if (TextUtils.isEmpty(moduleInfo.displayNameImgUrl)) {
                        header.renderType = 11;
                    } else {
                        header.renderType = 10;
                    }
                    // The header and every book entry share the module id as rankId, and the same
                    // id is passed to the view as rankId.
                    header.rankId = moduleInfo.id;
                    renderObjectList.add(header);
                    // Books are numbered from 1: four books get indexes 1 to 4, and index ends at
                    // 4, the lastIndex given to the view; with no books it stays 0.
                    int index = 0;
                    for (BookInfo2 bookInfo2 : moduleInfo.bookItems) {
                        BookShelfRenderObject bookShelfRenderObject = new BookShelfRenderObject();
                        bookShelfRenderObject.bookIndex = ++index;
                        bookShelfRenderObject.bookBean = bookInfo2;
                        bookShelfRenderObject.rankId = moduleInfo.id;
                        bookShelfRenderObject.renderType = 12;
                        renderObjectList.add(bookShelfRenderObject);
                    }

                    // An empty bookIdList means there are no more books to page in, so the end
                    // entry is added at once.
                    if (moduleInfo.bookIdList.size() <= 0) {
                        BookShelfRenderObject endObject = new BookShelfRenderObject();
                        endObject.renderType = 14;
                        endObject.rankId = moduleInfo.id;
                        renderObjectList.add(endObject);
                    }

                    BookShelfContract.BookShelfView bookShelfView = task.presenter.view;
                    if (bookShelfView != null) {
                        bookShelfView.showSectionInfo(renderObjectList, moduleInfo.bookIdList, task.refresh, index, moduleInfo.id);
                    }
                } else {
                    // The view is not re-read here; it was checked non-null at the top of this
                    // branch.
                    task.presenter.view.onSectionInfoError(response.getCode(), response.getMsg(), task.refresh);
                }

            }
        } else {
            BookShelfContract.BookShelfView bookShelfView = task.presenter.view;
            if (bookShelfView != null) {
                bookShelfView.onSectionInfoError(response.getCode(), response.getMsg(), task.refresh);
            }
        }
    }
}
