/*
 * Shows a bottom-sheet dialog that lists permission entries built from its fragment arguments. The
 * two factories store either a privacy URL with a night-mode flag, or an arbitrary string map, in
 * the argument Bundle. onViewCreated reads them back. When no privacy URL is present, it turns
 * every argument key into a Section and fills the shared items list, which the inner adapter reads
 * to bind one row per section. onStart, which the fragment lifecycle runs after onViewCreated,
 * sizes the sheet and shows or hides a mask view according to the night-mode flag loaded there.
 */
package com.evveza.sea.api.ui.permission;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.sea.ad.R;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.sea.api.utils.AdUtils;
import ad.permission.PermissionItemViewHolder;
import app.section.Section;
import app.ui.holder.PermissionItemHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionDialog extends YYBottomSheetDialogFragment {


    private static final String PRIVACY_URL_KEY = "privacy_url";
    private static final String NIGHT_MODE_KEY = "api_night_mode";

    /**
     * Set from the arguments in onViewCreated. onStart reads it and relies on that earlier
     * lifecycle step having run, otherwise it sees the default false.
     */
    boolean nightMode = false;
    /**
     * Filled only in onViewCreated. The adapter reads this list directly, so its item count is the
     * number of sections added there.
     */
    private final List<Section> items = new ArrayList<>();

    /**
     * Posts dismiss through the activity's UI thread. When the fragment is detached, getActivity
     * is null and nothing happens.
     */
    private void dismissOnUiThread() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::dismiss);
    }

    /**
     * Arguments go in a Bundle so the framework can restore them when it recreates the fragment,
     * unlike constructor parameters.
     */
    public static PermissionDialog newInstance(String url, boolean nightMode) {

        PermissionDialog permissionDialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putString(PRIVACY_URL_KEY, url);
        args.putBoolean(NIGHT_MODE_KEY, nightMode);
        permissionDialog.setArguments(args);
        return permissionDialog;
    }

    /**
     * Copies each map entry as a string argument. Unless the map has a privacy_url key,
     * onViewCreated lists every entry: for example {"Camera": "Take photos"} gives one row titled
     * Camera. With no night-mode key, getBoolean yields false.
     */
    public static PermissionDialog newInstanceFromMap(Map<String, String> map) {

        PermissionDialog permissionDialog = new PermissionDialog();
        Bundle args = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            args.putString(entry.getKey(), entry.getValue());
        }
        permissionDialog.setArguments(args);
        return permissionDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built from it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ApiDialogNotTranslucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.api_fragment_bottom_sheet_permission, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null before the dialog exists or when the fragment is not shown as a
        // dialog; the sheet is then left unsized.
        AppCompatDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // Looks up the Material container that hosts this fragment's content inside the bottom
        // sheet.
        View bottomSheetInternal = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheetInternal != null && getActivity() != null) {

            // If the mask view is absent, findViewById returns null and setVisibility throws. The
            // exception is only logged, so the sizing below still runs.
            try {
                if (nightMode)
                    bottomSheetInternal.findViewById(R.id.api_permission_mask).setVisibility(View.VISIBLE);
                else
                    bottomSheetInternal.findViewById(R.id.api_permission_mask).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A transparent container lets the inflated layout's own background and shape show
            // through.
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT);
            // Leaves a 108dp gap at the top. For example, a 2400px-tall screen at density 3 gives
            // 2400 - 324 = 2076px.
            int height = getResources().getDisplayMetrics().heightPixels - AdUtils.dpToPx(108);
            ViewGroup.LayoutParams layoutParams = bottomSheetInternal.getLayoutParams();
            layoutParams.height = height;
            bottomSheetInternal.setLayoutParams(layoutParams);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetInternal);
            // A peek height equal to the full height makes the sheet open at its full size instead
            // of a partial peek.
            behavior.setPeekHeight(height);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String privacyUrl = null;
        Bundle extra = getArguments();
        // With no arguments, items stays empty and nightMode stays false, so the list shows
        // nothing.
        if (extra != null) {
            privacyUrl = extra.getString(PRIVACY_URL_KEY);
            nightMode = extra.getBoolean(NIGHT_MODE_KEY);
            // A non-empty privacy URL only suppresses the list here; no rows are built from the
            // arguments in that case.
            if (TextUtils.isEmpty(privacyUrl)) {
                Set<String> keys = extra.keySet();
                for (String key : keys) {
                    Section section = new Section();
                    section.title = key;
                    section.description = extra.getString(key);
                    items.add(section);
                }
            }
        }

        // Matches the system bars to the mode: light status-bar text and a night navigation
        // colour, or dark text and white. Failures are logged so the rest of the view setup still
        // runs.
        try {
            if (nightMode)
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.api_color_night).init();
            else
                ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.api_color_white).init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.api_permission_close).setOnClickListener(this::onCloseClick);

        RecyclerView recyclerView = view.findViewById(R.id.api_permission_recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off change animations stops rebinding a row from cross-fading between two copies
        // of it.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        PermissionAdapter adapter = new PermissionAdapter();
        recyclerView.setAdapter(adapter);
        // Items are already filled at this point, so this refresh binds every section at once.
        adapter.notifyDataSetChanged();
    }

    private void onCloseClick(View view) {
        dismissOnUiThread();
    }

    /**
     * Non-static inner class, so it reads the dialog's items list and getActivity directly.
     */
    public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast requires the holder created below to be a PermissionItemHolder; any other
            // type throws ClassCastException here.
            PermissionItemHolder permissionItemHolder = (PermissionItemHolder) holder;
            // All three callbacks are empty, so taps and long presses on a row trigger nothing
            // from this dialog.
            permissionItemHolder.bindData(items.get(position), new PermissionItemHolder.ItemClickListener() {
                @Override
                public void onReadBtnClickListener(Object res, String tag, Object... obj) {

                }

                @Override
                public void onLongClick(Object ad, String tag, Object... obj) {

                }

                @Override
                public void onClickListener(Object res, String tag, Object... obj) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false applies the RecyclerView's
            // layout params without adding the view twice.
            FragmentActivity act = getActivity();
            LayoutInflater layoutInflater = LayoutInflater.from(act);
            View view = layoutInflater.inflate(R.layout.api_view_holder_permission, parent, false);
            return new PermissionItemViewHolder(view, act);
        }
    }

}
