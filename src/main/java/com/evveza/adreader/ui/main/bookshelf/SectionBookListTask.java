/*
 * Background job that builds the request fields, resolves the endpoint URL from them, and posts
 * the form asynchronously under the presenter's book-list tag so cancel() can abort it. The
 * listener gets this task back to read startIndex, rankId and isLastPage when the response
 * arrives.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

class SectionBookListTask extends PriorityRunnable {
    final BookShelfPresenterImpl presenter;
    final int sectionId;
    final String bookIds;
    final int startIndex;
    final int rankId;
    /**
     * These last three fields are never sent; only SectionBookListListener reads them to number
     * the books and add the end entry.
     */
    final boolean isLastPage;
    SectionBookListTask(final BookShelfPresenterImpl presenter, Priority priority, int sectionId, String bookIds, int startIndex, int rankId, boolean isLastPage) {
        super(priority);
        this.presenter = presenter;
        this.sectionId = sectionId;
        this.bookIds = bookIds;
        this.startIndex = startIndex;
        this.rankId = rankId;
        this.isLastPage = isLastPage;
    }

    @Override
    public void run() {
        SectionBookListParams params = new SectionBookListParams(this);
        String baseUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 89, params);
        ApiEngine.postFormASyncWithTag(presenter.sectionBookListTag, baseUrl, params, new SectionBookListListener(this), false);
    }
}
