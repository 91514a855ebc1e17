/*
 * Bottom sheet that loads a URL into a web view group and picks its title from a type number.
 * newInstance stores the URL and type, and onViewCreated reads them back, sets the title, attaches
 * an empty listener and loads the page. Navigation bar colour, night mask, transparent background
 * and height follow the same steps as PermissionSheetFragment.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.base.YYBottomSheetDialogFragment;

public class PrivacySheetFragment extends YYBottomSheetDialogFragment {

    /**
     * The string matches PermissionSheetFragment's URL_KEY, but each fragment reads only its own
     * arguments.
     */
    private static final String URL_KEY = "privacy_url";
    private static final String TYPE_KEY = "privacy_type";

    public PrivacySheetFragment() {
        // Required empty public constructor
    }

    /**
     * privacyType is read in onViewCreated, where only the value 2 changes the title.
     */
    public static PrivacySheetFragment newInstance(String privacyUrl, int privacyType) {
        PrivacySheetFragment fragment = new PrivacySheetFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, privacyUrl);
        args.putInt(TYPE_KEY, privacyType);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Night reading picks one ARGB value and every other case opaque white; an exception while
        // reading the settings is printed and the dialog is still returned.
        BottomSheetDialog sheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        try {
            ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (settingInfo != null && settingInfo.isNight()) {
                setWhiteNavigationBar(sheetDialog, 0xFF262423);
            } else {
                setWhiteNavigationBar(sheetDialog, 0xFFFFFFFF);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return sheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.module_fragment_bottom_sheet_privacy, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns when no dialog exists yet, leaving the sheet unsized.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }

        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Returns before touching resources when the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            try {
                ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
                if (settingInfo != null && settingInfo.isNight()) {
                    bottomSheet.findViewById(R.id.privacy_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.privacy_mask).setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // 背景透明
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            // Example: with a 2000 px screen and dp2px(108) returning 324, the sheet and its peek
            // height are both 1676 px, so it opens at full height.
            int deltaH = AppHelper.dp2px(108);
            int hPixels = getResources().getDisplayMetrics().heightPixels - deltaH;
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = hPixels;
            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(hPixels);
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Without arguments these defaults stay, so an empty URL is loaded under the "权限列表" title.
        String privacyUrl = "";
        int privacyType = 0;
        Bundle args = getArguments();
        if (args != null) {
            // A bundle without the URL key yields null here, and that null is handed to loadUrl.
            privacyUrl = args.getString(URL_KEY);
            privacyType = args.getInt(TYPE_KEY);
        }
        // Only type 2 gets the "隐私政策" title; every other value, including the default 0, falls to
        // the else branch.
        if (privacyType == 2) {
            TextView titleView = rootView.findViewById(R.id.privacy_title);
            titleView.setText("隐私政策");
        } else {
            TextView titleView = rootView.findViewById(R.id.privacy_title);
            titleView.setText("权限列表");
        }
        // 关闭按钮
        rootView.findViewById(R.id.privacy_close).setOnClickListener(this::handleClose);
        YYWebViewGroup webViewGroup = rootView.findViewById(R.id.privacy_webview);
        // Every callback is empty, so loading, page finish, errors and render-process loss cause
        // no visible change in this sheet.
        webViewGroup.setWebViewEventListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void showLoading() {

            }

            @Override
            public void onPageFinished(String url, boolean interactive) {

            }

            @Override
            public void onRecvError() {

            }

            @Override
            public void onRenderProcessGone() {

            }

            @Override
            public void onWebViewProgressChanged(int newProgress) {

            }
        });
        webViewGroup.loadUrl(privacyUrl);
    }

    /**
     * Dismisses directly, with none of the activity check or UI-thread post that
     * PermissionSheetFragment uses.
     */
    private void handleClose(View view) {
        dismiss();
    }
}
