/*
 * Shows a web page in a bottom-sheet dialog with a title and a close button. newInstance stores
 * the URL, title and night-mode flag as fragment arguments. onViewCreated reads them, themes the
 * system bars, sets the title and initialises a YYWebView before loading the URL. onStart, running
 * later in the lifecycle, sizes the sheet to the screen height minus 108dp and shows the mask only
 * in night mode.
 */
package com.evveza.sea.api.ui.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.common.ui.YYWebView;
import com.evveza.sea.ad.R;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.sea.api.utils.AdUtils;

public class WebDialog extends YYBottomSheetDialogFragment {


    private static final String URL_KEY = "api_webview_url";
    private static final String NAME_KEY = "api_webview_name";
    private static final String NIGHT_MODE_KEY = "api_night_mode";

    /**
     * Assigned in onViewCreated and read afterwards by onStart, which therefore depends on the
     * normal lifecycle order.
     */
    boolean nightMode = false;

    public static WebDialog newInstance(String url, String name, boolean nightMode) {
        WebDialog webDialog = new WebDialog();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(NAME_KEY, name);
        args.putBoolean(NIGHT_MODE_KEY, nightMode);
        webDialog.setArguments(args);
        return webDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because the dialog is built from this theme when it is first
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYAdDialogNotTranslucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.api_fragment_bottom_webview, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null dialog, before creation or when not shown as a dialog, skips all sheet sizing.
        AppCompatDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        View bottomSheetInternal = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheetInternal != null && getActivity() != null) {

            // A missing mask view makes setVisibility throw; the exception is logged and sizing
            // continues.
            try {
                if (nightMode)
                    bottomSheetInternal.findViewById(R.id.api_bottom_webview_mask).setVisibility(View.VISIBLE);
                else
                    bottomSheetInternal.findViewById(R.id.api_bottom_webview_mask).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT);
            // For example, a 1920px screen at density 2 leaves 1920 - 216 = 1704px, used as both
            // height and peek height so the sheet opens at full size.
            int height = getResources().getDisplayMetrics().heightPixels - AdUtils.dpToPx(108);
            ViewGroup.LayoutParams layoutParams = bottomSheetInternal.getLayoutParams();
            layoutParams.height = height;
            bottomSheetInternal.setLayoutParams(layoutParams);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetInternal);
            behavior.setPeekHeight(height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments these empty defaults load nothing. With arguments, a missing key makes
        // getString return null instead.
        String url = "";
        String name = "";
        Bundle extra = getArguments();
        if (extra != null) {
            url = extra.getString(URL_KEY);
            name = extra.getString(NAME_KEY);
            nightMode = extra.getBoolean(NIGHT_MODE_KEY);
        }

        try {
            if (nightMode)
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.api_color_night).init();
            else
                ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.api_color_white).init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setText with a null title shows empty text.
        TextView nameView = view.findViewById(R.id.api_bottom_webview_title);
        nameView.setText(name);

        view.findViewById(R.id.api_bottom_webview_close).setOnClickListener(this::onCloseClick);

        YYWebView webView = view.findViewById(R.id.api_bottom_webview);
        // init runs before loadUrl so any web view setup is in place before the first request.
        webView.init();
        webView.loadUrl(url);
    }

    private void onCloseClick(View view) {
        // Called from the click listener, which already runs on the UI thread, so dismiss is
        // invoked directly.
        dismiss();
    }
}
