package com.evveza.adreader.view.dlg.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Tells the user about the app's push notifications (title and content from the caller); its
 * confirm button opens the system notification settings of the app.
 */
public class PushPermissionDialog extends DialogFragment {

    private static final String TAG = "PushPermissionDialog";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    public static PushPermissionDialog getInstance() {
        return new PushPermissionDialog();
    }

    public void show(FragmentManager manager, String title, String content) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        setArguments(args);
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_CONTENT))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openNotificationSettings())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        startActivity(intent);
    }
}
