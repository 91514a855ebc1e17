package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.view.dlg.CloudShelfConfirmDlg;
import com.evveza.common.ui.manager.dialog.DialogDataTask;

/**
 * Dialog task that shows the cloud shelf dialog once its level is granted; the dialog callback
 * reads this task's data.
 */
class CloudShelfQueryTask extends DialogDataTask<QueryCloudyShelfBean> {
    final BookShelfFragment fragment;
    CloudShelfQueryTask(final BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLevelSuccess() {
        // Declined while another dialog is up: not shown, so the shelf asks again on its next show.
        if (CloudShelfConfirmDlg.show(fragment.getActivity(), new CloudShelfDialogListener(this)) == null) {
            setSuccess(false);
            AppPrefs.setShowPullCloudyState(true);
        }
    }

    @Override
    public int getLevel() {
        // Priority level of this dialog among the queued dialog tasks.
        return 16;
    }
}
