/*
 * Dialog fragment that hosts a web view showing an H5 page, chosen either by a caller-supplied URL
 * path or by a numeric type. A source code derived from the trace string is appended to the page's
 * query. The two factories store their arguments in a Bundle, which onViewCreated reads.
 * onViewCreated then sets up the night mask and a transparent web view, hooks renderer-crash and
 * JavaScript-close handling, loads the page and registers on EventBus; onDestroy unregisters. A
 * bus event with code 1106, or a call to refreshPageOnUi, makes the page run its
 * refreshCurrentPage script.
 */
package com.evveza.adreader.ui.read;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusStringEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import purchase.TraceProvider;

public class CoinExcDialog extends BaseDialogFragment2 implements TraceProvider {
    private YYWebViewGroup webGroup;
    private View mainMask;
    private static final String KEY_TYPE = "key_type";
    /**
     * -1 means no type was supplied. Bundle.getInt returns 0 for a missing key, so after arguments
     * are read, -1 survives only when no arguments were set at all.
     */
    private int type = -1;
    private static final String KEY_TRACE = "key_trace";
    private static final String KEY_URL = "key_url";
    /**
     * Bundle.getString can overwrite this with null, which is why getTrace and computeSource test
     * it with TextUtils.isEmpty rather than relying on the "" default.
     */
    private String trace = "";
    private String url = "";
    private String source = "";


    /**
     * 刷新页面
     */
    private void refreshPage() {
        // Runs a JavaScript function in the loaded page. It dereferences webGroup directly, so it
        // depends on the caller's null check in refreshPageOnUi.
        webGroup.getmWebView().loadUrl("javascript:refreshCurrentPage()");
    }

    public static CoinExcDialog newInstanceWithType(int type, String trace) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_TRACE, trace);

        CoinExcDialog coinExcDialog = new CoinExcDialog();
        coinExcDialog.setArguments(bundle);
        return coinExcDialog;
    }

    public static CoinExcDialog newInstanceWithUrl(String url, String trace) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TRACE, trace);

        CoinExcDialog coinExcDialog = new CoinExcDialog();
        coinExcDialog.setArguments(bundle);
        return coinExcDialog;
    }

    /**
     * Maps known trace strings to the source value sent to the page; an empty or unrecognised
     * trace gives "". Both "62-" traces depend on type: 2 gives "29", 1 gives "28", and any other
     * type falls through to "". For example, trace "62-1-1" with type 1 yields "28", and "12-51-1"
     * yields "24" whatever the type.
     */
    private String computeSource() {
        if (TextUtils.isEmpty(trace)) {
            return "";
        }
        if (trace.equals("30-1-3")) {
            return "2";
        } else if (trace.equals("12-29-7")) {
            return "31";
        } else if (trace.equals("12-56-1")) {
            return "27";
        } else if (trace.equals("12-38-1")) {
            return "34";
        } else if (trace.equals("62-2-1") || trace.equals("62-1-1")) {
            if (2 == type) {
                return "29";
            } else if (1 == type) {
                return "28";
            }
        } else if (trace.equals("12-51-2")) {
            return "25";
        } else if (trace.equals("12-51-1")) {
            return "24";
        }
        return "";
    }

    /**
     * Delivered on the main thread; only code 1106 is acted on and all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetCoinConfig(BusStringEvent event) {
        if (event == null) return;
        switch (event.code) {
            case 1106:
                if (webGroup != null && webGroup.getmWebView() != null) {
                    webGroup.getmWebView().loadUrl("javascript:refreshCurrentPage()");
                }
                break;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * The web view is checked at call time, then refreshPage is handed to YYHandler.runOnUi.
     */
    public void refreshPageOnUi() {
        if (webGroup != null && webGroup.getmWebView() != null)
            YYHandler.getInstance().runOnUi(this::refreshPage);
    }

    @Override
    public String getTrace() {
        return TextUtils.isEmpty(trace) ? "" : trace;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The transparent window background lets the layout's own drawing show. Back cancels the
        // dialog, but a touch outside it does not.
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
        return inflater.inflate(R.layout.dialog_coin_exc, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window == null) return;

        // 横向铺满全屏
        WindowManager.LayoutParams params = window.getAttributes();
        // Done in onStart because the dialog window exists by then; only the width is forced to
        // fill the screen and the height keeps its current value.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(KEY_TYPE);
            trace = args.getString(KEY_TRACE);
            url = args.getString(KEY_URL);
        }

        // dismiss() does not return from this method, so the view setup and the page load below
        // still run.
        if (type == -1 && TextUtils.isEmpty(url))
            dismiss();

        webGroup = view.findViewById(R.id.dialog_app_web);
        mainMask = view.findViewById(R.id.main_mask);
        if (AppHelper.isNightMode()) {
            mainMask.setVisibility(View.VISIBLE);
        } else {
            mainMask.setVisibility(View.GONE);
        }

        // A software layer, a transparent color and a background alpha of 0 together let the
        // dialog's transparent window show through behind the page.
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
                // When the renderer process dies, an error toast and dismissal are posted only
                // while the fragment is still attached to an activity.
                if (getActivity() != null)
                    YYHandler.getInstance().runOnUi(this::showErrorAndDismiss);
            }

            private void showErrorAndDismiss() {
                if (getActivity() != null)
                    ToastHelper.showToast(getActivity(), "服务错误，请稍后重试", Toast.LENGTH_SHORT);
                CoinExcDialog.this.dismiss();
            }
        });
        // Closing from JavaScript uses dismissAllowingStateLoss, so a close that arrives after the
        // state is saved does not throw.
        webGroup.getmWebView().getJavascriptAction().setCloseCallback(this::dismissAllowingStateLoss);

        // The web group reads the trace from this dialog through the TraceProvider interface.
        webGroup.setTraceListener(this);
        // Must come after the arguments are read, since it depends on both trace and type.
        source = computeSource();
        if (!TextUtils.isEmpty(url)) {
            webGroup.getmWebView().loadUrl("https://h5.app.example" + url + "&source=" + source);
        } else {
            // For example, type 2 with trace "62-2-1" loads coinVipPop.html?type=2&source=29.
            webGroup.getmWebView().loadUrl("https://h5.app.example/coinVipPop.html?type=" + type + "&source=" + source);
        }
        // Registered last, so bus events can only arrive once webGroup is assigned.
        EventBus.getDefault().register(this);
    }
}
