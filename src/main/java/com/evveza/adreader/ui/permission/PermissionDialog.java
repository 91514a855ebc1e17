/*
 * Full-screen dialog that asks for an IPermissionTemp's permissions and reports each step back to
 * that temp. initView starts the system request and schedules the description panel for 300 ms
 * later. handlePermissionResult either swaps to the confirm panel on any denial or finishes with
 * success. onResume rechecks the grants after a trip to the settings screen. grantReported makes
 * sure onPermissionResult(true) is reported once across those two paths.
 */
package com.evveza.adreader.ui.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.permission.PermissionManager;
import com.evveza.common.ui.base.BaseDialogFragment;

import java.util.Map;

/**
 * 权限说明弹窗
 * IPermissionTemp的不同实现类例如CalendarTemp以及SDCardTemp等，可以定制化权限提示内容
 */
public class PermissionDialog extends BaseDialogFragment<Boolean> {

    IPermissionTemp temp;

    public PermissionDialog() {

    }

    /**
     * Shows the dialog at once; the temp travels in the arguments under "theme", so
     * IPermissionTemp has to be Serializable for putSerializable to accept it.
     */
    public static PermissionDialog newInstance(IPermissionTemp temp, FragmentManager fragmentManager) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", temp);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
        return dialog;
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        Bundle args = getArguments();
        if (args != null) {
            temp = (IPermissionTemp) args.getSerializable("theme");
        }
        // Falls back to CalendarTemp when there are no arguments or they hold no temp, so later
        // calls never deal with a null temp.
        if (temp == null) {
            temp = new CalendarTemp();
        }
    }

    @Override
    protected int width() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_layout_permission_des, null);
    }

    private View descLayout;
    private View confirmLayout;
    DelayedTask pendingTask;
    private boolean grantReported;

    @Override
    public void initView(View contentView) {
        descLayout = contentView.findViewById(R.id.ll_des);
        confirmLayout = contentView.findViewById(R.id.ll_confirm);
        // The description panel appears only if no system result has arrived within 300 ms;
        // handlePermissionResult cancels this task, so a quick answer never flashes the panel.
        pendingTask = CoroutineFlows.executeDelay(Dispatcher.MAIN, this::showDescription, 300);
        ((TextView) contentView.findViewById(R.id.permission_content)).setText(temp.permissionDes());
        ((TextView) contentView.findViewById(R.id.text_content)).setText(temp.permissionContent());
        contentView.findViewById(R.id.text_cancel).setOnClickListener(this::handleCancel);
        contentView.findViewById(R.id.text_set).setOnClickListener(this::handleSet);
        // The request is launched right away with the temp's permission array, and its answer
        // arrives as a map in handlePermissionResult.
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::handlePermissionResult).launch(temp.permissions());
    }

    /**
     * Clearing pendingTask tells handlePermissionResult that there is nothing left to cancel or
     * hide.
     */
    private void showDescription() {
        descLayout.setVisibility(View.VISIBLE);
        pendingTask = null;
    }

    /**
     * The dialog is dismissed with false before the temp hears false, and a cancel never passes
     * through grantReported.
     */
    private void handleCancel(View v) {
        temp.onCancelClick();
        dismissAllowingStateLoss(false);
        temp.onPermissionResult(false);
    }

    /**
     * The dialog stays open while the settings screen is shown; onResume picks up any grant made
     * there when the user returns.
     */
    private void handleSet(View v) {
        if (getActivity() != null) {
            PermissionManager.startPermissionSet(getActivity());
        }
        temp.onSetClick();
    }

    /**
     * Any single false entry wins. For example, {WRITE: true, READ: false} shows the confirm panel
     * and calls onConfirmShow. Only an all-true map reaches success, and so does an empty map,
     * because it holds no false entry.
     */
    private void handlePermissionResult(Map<String, Boolean> isAllowStates) {
        if (pendingTask != null) {
            pendingTask.cancel();
            descLayout.setVisibility(View.GONE);
            pendingTask = null;
        }
        for (Boolean allowed : isAllowStates.values()) {
            if (Boolean.FALSE.equals(allowed)) {
                confirmLayout.setVisibility(View.VISIBLE);
                descLayout.setVisibility(View.GONE);
                temp.onConfirmShow();
                return;
            }
        }
        // Stops a second success report if onResume already finished the dialog.
        if (grantReported) {
            return;
        }
        grantReported = true;
        temp.onPermissionResult(true);
        dismissAllowingStateLoss(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns at the first permission still not granted, so success needs every one of the
        // temp's permissions.
        for (String permission : temp.permissions()) {
            if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantReported) {
            return;
        }
        // This path dismisses before reporting, while handlePermissionResult reports first.
        grantReported = true;
        dismissAllowingStateLoss(true);
        temp.onPermissionResult(true);
    }
}
