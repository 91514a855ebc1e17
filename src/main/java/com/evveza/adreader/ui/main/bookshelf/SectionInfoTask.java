/*
 * Background job that builds the section-info fields, resolves the URL from them, and posts the
 * form asynchronously under the presenter's section-info tag, which cancel() uses. The refresh
 * flag is never sent; the listener passes it back to the view.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

class SectionInfoTask extends PriorityRunnable {
    final BookShelfPresenterImpl presenter;
    final boolean refresh;
    SectionInfoTask(final BookShelfPresenterImpl presenter, Priority priority, final boolean refresh) {
        super(priority);
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        SectionInfoParams params = new SectionInfoParams(this);
        String baseUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 88, params);
        ApiEngine.postFormASyncWithTag(presenter.sectionInfoTag, baseUrl, params, new SectionInfoListener(this), false);
    }
}
