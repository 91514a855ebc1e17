/*
 * Shows a titled web page in a bottom sheet dialog. newInstance stores the URL and title in the
 * fragment arguments. onViewCreated reads them back, sets the status and navigation bar colours by
 * night mode, makes the close button dismiss the sheet, and loads the URL into a YYWebView.
 * onStart runs once the dialog exists: it shows or hides a mask by night mode, makes the sheet
 * background transparent, and sets both the sheet height and the peek height to the screen height
 * minus 108dp.
 */
package ad.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.ui.YYWebView;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;

/**
 * 隐私政策页面的fragment,样式为BottomSheet。
 */
public class PrivacyPolicySheetFragment extends YYBottomSheetDialogFragment {

    /**
     * Keys under which newInstance stores and onViewCreated reads the URL and title, so both sides
     * must use the same constants.
     */
    private static final String PRIVACY_URL_KEY = "privacy_url";
    private static final String PRIVACY_NAME_KEY = "privacy_name";

    /**
     * 关闭
     */
    private void dismissDialog(View v) {
        // The unused View parameter lets this method serve as the close button's OnClickListener
        // through a method reference.
        dismiss();
    }

    public static PrivacyPolicySheetFragment newInstance(String url, String name) {
        PrivacyPolicySheetFragment fragment = new PrivacyPolicySheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRIVACY_URL_KEY, url);
        bundle.putString(PRIVACY_NAME_KEY, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style is set in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYAdDialogNotTranslucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container argument is ignored.
        return View.inflate(getContext(), R.layout.yyad_fragment_bottom_sheet_privacy, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and then no sizing
        // happens. The cast needs the dialog to be a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // design_bottom_sheet is the Material library's sheet container, and the mask and sizing
        // below both work on it.
        View bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        Activity activity = getActivity();
        if (bottomSheet != null && activity != null) {
            try {
                // The mask is shown only in night mode. Any failure here is only logged, so
                // resizing still takes place.
                if (AdManager.isReaderNightMode()) {
                    bottomSheet.findViewById(R.id.privacy_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.privacy_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            // 弹窗高度为屏幕高度减去108dp
            int height = getResources().getDisplayMetrics().heightPixels - YYUtils.dip2px(AdManager.getContext(), 108);
            // Example: if dip2px gives 324 px for 108dp on a screen 2340 px tall, the sheet
            // becomes 2016 px tall.
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = height;
            bottomSheet.setLayoutParams(layoutParams);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Setting the peek height to the full sheet height means the collapsed state already
            // shows the whole sheet.
            behavior.setPeekHeight(height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty-string defaults apply only when there are no arguments, because getString
        // returns null for a missing key in a Bundle that does exist.
        String url = "";
        String name = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString(PRIVACY_URL_KEY);
            name = arguments.getString(PRIVACY_NAME_KEY);
        }

        try {
            // Colors for the status and navigation bars follow the same night-mode check as the
            // mask. Failures are only logged.
            if (AdManager.isReaderNightMode()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.yyad_color_night)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.yyad_color_white)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 标题文字
        TextView titleView = view.findViewById(R.id.privacy_title);
        // If name is null, the title is shown blank.
        titleView.setText(name);

        // 关闭按钮
        view.findViewById(R.id.privacy_close).setOnClickListener(this::dismissDialog);

        // 加载协议文字WebView
        YYWebView webView = view.findViewById(R.id.privacy_webview);
        webView.init();
        webView.loadUrl(url);
    }
}
