/*
 * Shows a web page from a URL argument inside a transparent dialog fragment. onViewCreated sets up
 * the custom web view with a see-through background. A render-process crash shows an error toast
 * and dismisses the dialog. The page's JavaScript bridge can also close the dialog, and the URL is
 * loaded last. Every dismissal clears the static CashSignDialogHelper.dialogShown flag.
 */
package com.evveza.adreader.view.dlg;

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
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.YYHandler;

public class WebViewDialog extends BaseDialogFragment2 {

    private static final String URL_KEY = "DIALOG_WEB_URL";

    public static WebViewDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        WebViewDialog fragment = new WebViewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        // The back key closes the dialog, but touches outside it do not.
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
        // Runs on every dismissal path, whether back key, JavaScript close or render error.
        CashSignDialogHelper.dialogShown = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(URL_KEY);
        }

        // An empty or missing URL requests dismissal.
        if (TextUtils.isEmpty(url)) {
            dismiss();
        }

        YYWebViewGroup webViewGroup = view.findViewById(R.id.dialog_app_web);
        // The software layer, transparent colour and zero-alpha background together let the
        // dialog's transparent window show through wherever the page draws nothing.
        webViewGroup.getmWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewGroup.getmWebView().setBackgroundColor(Color.TRANSPARENT);
        webViewGroup.getmWebView().getBackground().setAlpha(0);
        // Only onRenderProcessGone acts; the other callbacks do nothing here.
        webViewGroup.getmWebView().setWebViewListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void onRecvError() {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void onWebViewProgressChanged(int progress) {

            }

            @Override
            public void onRenderProcessGone() {
                // Checked again inside showServiceError, since the activity may be gone by the
                // time the routed task runs.
                if (getActivity() == null) return;
                // The toast and the dismiss are routed through YYHandler's runOnUi rather than run
                // directly in this callback.
                YYHandler.getInstance().runOnUi(this::showServiceError);
            }

            @Override
            public void onPageFinished(String url, boolean isReload) {

            }

            private void showServiceError() {
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), "服务错误，请稍后重试", Toast.LENGTH_SHORT);
                }
                // Dismisses even when no activity is left to show the toast.
                dismiss();
            }
        });
        // Lets page script close the dialog; this also goes through onDismiss and clears the flag.
        webViewGroup.getmWebView().getJavascriptAction().setCloseCallback(() -> {
            dismiss();
        });
        // Loading comes after the listener and the close callback are attached, so events from the
        // very first load are handled.
        webViewGroup.getmWebView().loadUrl(url);
    }
}
