/*
 * Shows a modal dialog with download, cancel and close controls, where each control reports to a
 * DeleteCloudyBookListener and then dismisses the dialog. The constructor inflates the layout,
 * wires the three clicks and shows or hides a night-mode mask from the current read settings. The
 * static show helper also turns off the back key before showing, so only the three controls can
 * close it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class DeleteCloudyBookDialog extends Dialog {
    /**
     * Overlay shown only in night mode. It must be looked up before applyNightMode runs, which
     * dereferences it.
     */
    private View maskView;

    public DeleteCloudyBookDialog(Context context,
                                  final DeleteCloudyBookListener listener) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        ImageView closeImg = findViewById(R.id.iv_close);
        maskView = findViewById(R.id.dialog_mask);
        applyNightMode(context);
        Button btn_down = findViewById(R.id.button_download);
        Button btn_cancel = findViewById(R.id.button_cancel);

        btn_down.setOnClickListener(view -> onDownloadClick(listener,view));

        btn_cancel.setOnClickListener(view -> onCancelClick(listener,view));

        closeImg.setOnClickListener(view -> onCloseClick(listener,view));
    }

    /**
     * The constructor calls this, so an override runs before the subclass's own field
     * initializers.
     */
    protected int getLayoutId() {
        return R.layout.delete_cloudy_book_dlg;
    }

    private void applyNightMode(Context context) {
        ReadSettingInfo setInfo = ReadSettingManager.getInstance().getReadSettings();
        // Missing settings are treated as day mode, which hides the mask.
        if (setInfo != null && setInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    private void onDownloadClick(final DeleteCloudyBookListener listener,View view) {
        // The listener is told first and the dialog is dismissed after it.
        listener.okClick();
        dismiss();
    }

    private void onCancelClick(final DeleteCloudyBookListener listener,View view) {
        if (null != listener)
            listener.cancelClick();
        dismiss();
    }
    private void onCloseClick(final DeleteCloudyBookListener listener,View view) {
        if (null != listener)
            listener.onClose();
        dismiss();
    }


    /**
     * setCancelable(false), together with the constructor's setCanceledOnTouchOutside(false),
     * leaves the buttons and close icon as the only exits. The instance is returned so callers can
     * dismiss it themselves.
     */
    public static DeleteCloudyBookDialog show(Context context, DeleteCloudyBookListener listener) {
        DeleteCloudyBookDialog downDialog = new DeleteCloudyBookDialog(context, listener);
        downDialog.setCancelable(false);
        downDialog.show();
        return downDialog;
    }


    public interface DeleteCloudyBookListener {
        void okClick();

        void onClose();

        void cancelClick();
    }

}
