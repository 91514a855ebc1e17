/*
 * Dialog fragment that loads one URL, passed through newInstance, into a transparent web view with
 * a night mask. A renderer crash shows an error toast and closes the dialog, and a JavaScript
 * close callback also dismisses it. Every dismissal clears the static
 * CashSignDialogHelper.dialogShown flag.
 */
package com.evveza.adreader.ui.read;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.YYHandler;

public class WebPopupDialog extends BaseDialogFragment2 {
    private View mainMask;
    private static final String KEY_URL = "DIALOG_WEB_URL";

    public static WebPopupDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);

        WebPopupDialog dialog = new WebPopupDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back cancels the dialog, but a touch outside it does not, and the window background is
        // transparent.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_app_web, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path (back press, JavaScript close, crash handler), so the
        // static flag is always cleared once the dialog goes.
        CashSignDialogHelper.dialogShown = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getString can replace the "" default with null; TextUtils.isEmpty below covers both
        // cases.
        String url = "";
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(KEY_URL);
        }

        // dismiss() does not end this method, so setup continues and loadUrl is still called with
        // the same value.
        if (TextUtils.isEmpty(url))
            this.dismiss();

        YYWebViewGroup webGroup = view.findViewById(R.id.dialog_app_web);
        mainMask = view.findViewById(R.id.main_mask);
        if (AppHelper.isNightMode()) {
            mainMask.setVisibility(View.VISIBLE);
        } else {
            mainMask.setVisibility(View.GONE);
        }

        // A software layer, a transparent color and a background alpha of 0 let the dialog's
        // transparent window show through behind the page.
        webGroup.getmWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webGroup.getmWebView().setBackgroundColor(Color.TRANSPARENT);
        webGroup.getmWebView().getBackground().setAlpha(0);
        webGroup.getmWebView().setWebViewListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void showLoading() {
            }

            @Override
            public void onPageFinished(String success, boolean setNightMode) {
            }

            @Override
            public void onWebViewProgressChanged(int newProgress) {
            }

            @Override
            public void onRecvError() {

            }

            @Override
            public void onRenderProcessGone() {
                // The toast and dismissal are posted only while the fragment is attached;
                // showErrorAndDismiss checks again, since the activity may be gone by the time it
                // runs.
                if (getActivity() != null)
                    YYHandler.getInstance().runOnUi(this::showErrorAndDismiss);
            }

            private void showErrorAndDismiss() {
                if (getActivity() != null)
                    ToastHelper.showToast(getActivity(), "服务错误，请稍后重试", Toast.LENGTH_SHORT);
                WebPopupDialog.this.dismiss();
            }
        });
        // JavaScript close uses plain dismiss, which throws if it is called after the fragment
        // state is saved.
        webGroup.getmWebView().getJavascriptAction().setCloseCallback(this::dismiss);
        // The URL is loaded exactly as passed, with no host or query parameters added.
        webGroup.getmWebView().loadUrl(url);
    }
}
