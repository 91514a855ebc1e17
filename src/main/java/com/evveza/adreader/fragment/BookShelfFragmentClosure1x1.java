/*
 * Handles the cloud-shelf confirm dialog for the fragment reached through outer. OK clears the
 * local shelf and then pulls the cloud shelf described by queryCloudyShelfBean; Cancel saves the
 * shelf to the recommend books.
 */
package com.evveza.adreader.fragment;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.view.dlg.CloudShelfConfirmDlg;

class BookShelfFragmentClosure1x1 implements CloudShelfConfirmDlg.CloudShelfConfirmListener {
    final BookShelfFragmentClosure1 outer;
    /**
     * Query result captured when the dialog is built; it is used only if the user confirms.
     */
    final QueryCloudyShelfBean queryCloudyShelfBean;

    BookShelfFragmentClosure1x1(BookShelfFragmentClosure1 outer, QueryCloudyShelfBean queryCloudyShelfBean) {
        this.outer = outer;
        this.queryCloudyShelfBean = queryCloudyShelfBean;
    }

    @Override // com.evveza.adreader.view.dlg.CloudShelfConfirmDlg.CloudShelfConfirmListener
    public void onClickOk() {
        this.outer.fragment.clearBookShelf();
        this.outer.fragment.pullCloudyBookShelf(this.queryCloudyShelfBean);
    }

    @Override // com.evveza.adreader.view.dlg.CloudShelfConfirmDlg.CloudShelfConfirmListener
    public void onClickCancel() {
        this.outer.fragment.saveBookShelfToRecommendBooks();
    }
}
