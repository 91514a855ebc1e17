/*
 * Shows a download confirmation dialog for an app: optional rows for name, developer, version,
 * privacy and permissions are filled from an ApiAppInfo, and clicks are reported to a Listener.
 * newInstance stores the app info and button text in the fragment arguments and onCreate reads
 * them back. onViewCreated then binds views, fills text, wires click handlers and finally calls
 * applyFieldVisibility, which switches to one of two compact layouts when little data is present.
 * Dismissal goes through dismissDialog, and onDismiss forwards to the listener until onDetach
 * clears it.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.common.ClickUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.utils.AdUtils;

import java.util.Map;

public class DownloadDialog extends DialogFragment {
    /**
     * Set through setListener and cleared in onDetach, so callbacks that arrive after detach are
     * dropped.
     */
    private Listener listener;
    private ApiAppInfo appInfo;
    private String buttonText;
    /**
     * Bound in onViewCreated; the hide helpers null-check these three views because they are
     * reached only through these fields.
     */
    private TextView privacyView;
    private TextView permissionView;
    private View lineView;

    /**
     * Must run after onViewCreated has bound the views. The compact layouts are chosen only when
     * no permission, privacy, author or version data exists. Example: an appInfo with only appName
     * set hides both links and then takes setupAppInfoLayout.
     */
    private void applyFieldVisibility(View root) {
        if (appInfo == null) {
            setupDownloadOnlyLayout(root);
            return;
        }
        Map<String, String> permissionsMap = appInfo.permissionsMap;
        // Permissions count as absent only when both the URL is empty and the map is null or
        // empty.
        boolean hidePermission = TextUtils.isEmpty(appInfo.permissionsUrl) &&
                (permissionsMap == null || permissionsMap.isEmpty());
        boolean hidePrivacy = TextUtils.isEmpty(appInfo.privacyAgreement);
        if (hidePermission) {
            hidePermissionViews();
        }
        if (hidePrivacy) {
            hidePrivacyViews();
        }
        // Any extra detail keeps the full layout, so the compact setups are skipped.
        if (!hidePermission || !hidePrivacy || !TextUtils.isEmpty(appInfo.authorName) || !TextUtils.isEmpty(appInfo.versionName)) {
            return;
        }
        if (TextUtils.isEmpty(appInfo.appName)) {
            setupDownloadOnlyLayout(root);
        } else {
            setupAppInfoLayout(root);
        }
    }

    /**
     * The separator line is shared by both links, so hiding either link also hides it.
     */
    private void hidePermissionViews() {
        if (lineView != null) {
            lineView.setVisibility(View.GONE);
        }
        if (permissionView != null) {
            permissionView.setVisibility(View.GONE);
        }
    }

    private void hidePrivacyViews() {
        if (lineView != null) {
            lineView.setVisibility(View.GONE);
        }
        if (privacyView != null) {
            privacyView.setVisibility(View.GONE);
        }
    }

    /**
     * Debounced; the listener is told first and the dialog is dismissed afterwards, which in turn
     * triggers onDismissed.
     */
    private void onDownloadClicked(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (null != listener) listener.onDownload();
        dismissDialog();
    }

    /**
     * Unlike download, this leaves the dialog open.
     */
    private void onPrivacyClicked(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (null != listener) listener.onPrivacy();
    }

    private void onPermissionClicked(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (null != listener) listener.onDownload();
    }

    /**
     * No debounce here; dismissing twice is harmless because dismissDialog is guarded.
     */
    private void onCloseClicked(View v) {
        dismissDialog();
    }

    /**
     * Values go into the arguments Bundle rather than fields so they survive the fragment being
     * recreated; the app info travels as a Serializable.
     */
    public static DownloadDialog newInstance(ApiAppInfo appInfo, String buttonText) {
        DownloadDialog fragment = new DownloadDialog();
        Bundle b = new Bundle();
        b.putSerializable("app", appInfo);
        b.putString("btnText", buttonText);
        fragment.setArguments(b);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void setupDownloadOnlyLayout(View root) {
        root.findViewById(R.id.g_name).setVisibility(View.GONE);
        root.findViewById(R.id.line1).setVisibility(View.GONE);
        TextView titleView = root.findViewById(R.id.title);
        titleView.setText("是否下载APP");
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 44.0F);
        titleView.setLayoutParams(titleParams);
        TextView dlBtn = root.findViewById(R.id.tv_download);
        ConstraintLayout.LayoutParams btnParams = (ConstraintLayout.LayoutParams) dlBtn.getLayoutParams();
        btnParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 41.0F);
        btnParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 30.0F);
        dlBtn.setLayoutParams(btnParams);
        // A non-empty buttonText was already applied in onViewCreated, so the default label is
        // used only when none was given.
        if (TextUtils.isEmpty(buttonText)) {
            dlBtn.setText("立即下载");
        }
    }

    /**
     * Keeps the name row but drops the first divider, pushing the name tag and value 32dp down and
     * giving the button 34dp above and 30dp below.
     */
    private void setupAppInfoLayout(View root) {
        root.findViewById(R.id.line1).setVisibility(View.GONE);
        TextView nameTag = root.findViewById(R.id.tv_name_tag);
        ConstraintLayout.LayoutParams nameTagParams = (ConstraintLayout.LayoutParams) nameTag.getLayoutParams();
        nameTagParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 32.0F);
        nameTag.setLayoutParams(nameTagParams);
        TextView nameValue = root.findViewById(R.id.tv_name_value);
        ConstraintLayout.LayoutParams nameValueParams = (ConstraintLayout.LayoutParams) nameValue.getLayoutParams();
        nameValueParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 32.0F);
        nameValue.setLayoutParams(nameValueParams);
        TextView dlBtn = root.findViewById(R.id.tv_download);
        ConstraintLayout.LayoutParams btnParams = (ConstraintLayout.LayoutParams) dlBtn.getLayoutParams();
        btnParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 34.0F);
        btnParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 30.0F);
        dlBtn.setLayoutParams(btnParams);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DownloadDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void showIf(FragmentManager fm, String tag, boolean condition) {
        if (condition) {
            this.show(fm, tag);
        }
    }

    /**
     * Skips dismissal when the host activity is gone or finishing; dismissAllowingStateLoss avoids
     * an exception when state was already saved.
     */
    public void dismissDialog() {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public int getResId() {
        return R.layout.api_download_dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appInfo = (ApiAppInfo) getArguments().getSerializable("app");
            buttonText = getArguments().getString("btnText");
        }
        // Reads arguments before the style is applied; with no arguments both fields stay null and
        // the dialog uses the download-only layout.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back press may cancel the dialog but touches outside it do not.
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(getResId(), container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != listener) {
            listener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = YYScreenUtil.getDisplayMetrics(getContext());
            // Width is the screen width minus 60dp of side margin. For example, on a 1080px screen
            // at 3px per dp the width is 1080 - 180 = 900px, and the height wraps the content.
            dialog.getWindow().setLayout(dm.widthPixels - AdUtils.dpToPx(60.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any failure while binding, such as a missing view, is only printed, leaving the dialog
        // partly set up.
        try {
            // The permission mask shows only in night mode.
            if (AdManager.isReaderNightMode()) {
                view.findViewById(R.id.permission_mask).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.permission_mask).setVisibility(View.GONE);
            }
            Group gDev = view.findViewById(R.id.g_dev);
            Group gVer = view.findViewById(R.id.g_ver);
            lineView = view.findViewById(R.id.v_line);
            privacyView = view.findViewById(R.id.tv_privacy);
            permissionView = view.findViewById(R.id.tv_permission);

            // Without app info every optional row and both links are hidden.
            if (appInfo == null) {
                gDev.setVisibility(View.GONE);
                gVer.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                permissionView.setVisibility(View.GONE);
            } else {
                // An empty author hides the version group too; an empty version alone hides only
                // that group.
                if (TextUtils.isEmpty(appInfo.authorName)) {
                    gDev.setVisibility(View.GONE);
                    gVer.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(appInfo.versionName)) {
                    gVer.setVisibility(View.GONE);
                }
                TextView tvName = view.findViewById(R.id.tv_name_value);
                tvName.setText(appInfo.appName);
                TextView tvDev = view.findViewById(R.id.tv_dev_value);
                tvDev.setText(appInfo.authorName);
                TextView tvVer = view.findViewById(R.id.tv_ver_value);
                tvVer.setText(appInfo.versionName);
            }

            TextView downloadBtn = view.findViewById(R.id.tv_download);
            if (!TextUtils.isEmpty(buttonText)) {
                downloadBtn.setText(buttonText);
            }
            downloadBtn.setOnClickListener(this::onDownloadClicked);
            privacyView.setOnClickListener(this::onPrivacyClicked);
            permissionView.setOnClickListener(this::onPermissionClicked);
            view.findViewById(R.id.close).setOnClickListener(this::onCloseClicked);

            // Runs last because it reads the bound views and may override margins set by the
            // layout.
            applyFieldVisibility(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Listener {
        void onDownload();
        void onPrivacy();
        void onDismissed();
        void onClose();
    }

}
