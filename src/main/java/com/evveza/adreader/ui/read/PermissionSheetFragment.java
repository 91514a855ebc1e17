/*
 * Bottom sheet that lists permission entries, either fetched from a URL through the presenter or
 * built from a key-to-description map passed in the arguments. onViewCreated creates
 * PermissionPresenter, reads the arguments and picks one of those two sources. Fetched data comes
 * back through showPermissionInfo, is filtered on the UI thread into the shared items list, and is
 * drawn by the inner adapter. onCreateDialog and onStart colour the navigation bar and toggle a
 * mask from the night-reading setting, then size the sheet.
 */
package com.evveza.adreader.ui.read;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.section.Section;
import app.ui.PermissionViewHolder;

public class PermissionSheetFragment extends YYBottomSheetDialogFragment implements
        PermissionContract.View2 {

    /**
     * Map entries share the same argument bundle, so a map entry keyed "privacy_url" with a
     * non-empty value would be read as the URL.
     */
    private static final String URL_KEY = "privacy_url";

    /**
     * Filled either from the arguments in onViewCreated or by refreshItems; the adapter reads this
     * list directly for its count and rows.
     */
    private final List<Section> items = new ArrayList<>();
    private PermissionAdapter adapter;
    private PermissionContract.Presenter presenter;

    public PermissionSheetFragment() {
        // Required empty public constructor
    }

    public static PermissionSheetFragment newInstance(String url) {
        PermissionSheetFragment fragment = new PermissionSheetFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each entry becomes one string argument: in onViewCreated the key becomes an item's title and
     * the value its description.
     */
    public static PermissionSheetFragment newInstanceFromMap(Map<String, String> permissionMap) {
        PermissionSheetFragment fragment = new PermissionSheetFragment();
        Bundle args = new Bundle();
        for (Map.Entry<String, String> entry : permissionMap.entrySet()) {
            args.putString(entry.getKey(), entry.getValue());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(PermissionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showPermissionInfo(HashMap<String, Section> map) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> refreshItems(map));
    }

    @Override
    public void loadError(int errorCode, String message) {
        dismissSafely();
    }


    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Night reading passes one ARGB value and every other case passes opaque white; if reading
        // the settings throws, the trace is printed and the dialog is still returned.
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
        return View.inflate(getContext(), R.layout.module_fragment_bottom_sheet_permission, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns when no dialog exists yet, leaving the sheet at its default size.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }

        // design_bottom_sheet is the Material container that holds the inflated content, so colour
        // and size are applied to it.
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            if (getActivity() == null) {
                // A detached fragment has no resources to size the sheet from, so this returns
                // early.
                return;
            }
            try {
                ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
                if (settingInfo != null && settingInfo.isNight()) {
                    bottomSheet.findViewById(R.id.permission_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.permission_mask).setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // 背景透明
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            // Example: on a screen 2340 px tall where dp2px(108) returns 324, hPixels is 2016.
            // That value is used as both the layout height and the peek height, so the sheet opens
            // at its full height.
            int deltaH = AppHelper.dp2px(108);
            int hPixels = getResources().getDisplayMetrics().heightPixels - deltaH;
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = hPixels;
            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(hPixels);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        new PermissionPresenter(this);
        // 从map获取权限依据时，url为空，对参数进行遍历渲染
        String permissionUrl = "";
        Bundle args = getArguments();
        if (args != null) {
            permissionUrl = args.getString(URL_KEY);
            if (TextUtils.isEmpty(permissionUrl)) {
                // Every argument key becomes a row here, and unlike refreshItems these rows are
                // not filtered for empty titles or descriptions.
                Set<String> keyset = args.keySet();
                for (String key : keyset) {
                    Section item = new Section();
                    item.title = key;
                    item.description = args.getString(key);
                    items.add(item);
                }
            }
        }
        rootView.findViewById(R.id.permission_close).setOnClickListener(this::onCloseClick);
        RecyclerView recyclerView = rootView.findViewById(R.id.permission_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off change animations keeps a rebound row from cross-fading.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter = new PermissionAdapter());
        // A URL starts the asynchronous fetch; without one, the items read from the arguments are
        // drawn at once.
        if (!TextUtils.isEmpty(permissionUrl)) {
            presenter.requestInfo(getContext(), permissionUrl);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts dismiss to the UI thread and does nothing once the fragment is detached.
     */
    private void dismissSafely() {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::dismiss);
    }

    private void onCloseClick(View v) {
        dismissSafely();
    }

    /**
     * Skips null sections and any with an empty title or description. Rows follow HashMap
     * iteration order, so the insertion order of the presenter's map is not kept.
     */
    private void refreshItems(HashMap<String, Section> map) {
        items.clear();
        for (Map.Entry<String, Section> entry : map.entrySet()) {
            Section item = entry.getValue();
            if (item == null || TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.description)) {
                continue;
            }
            items.add(entry.getValue());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Non-static inner class so that it reads the outer items list and the fragment's activity.
     */
    public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentActivity contextActivity = PermissionSheetFragment.this.getActivity();
            LayoutInflater inflater = LayoutInflater.from(contextActivity);
            // The holder also receives the fragment's activity.
            return new PermissionViewHolder(inflater.inflate(R.layout.module_view_holder_permission, parent, false),
                    contextActivity);
        }

        /**
         * Rows are bound straight from items with a null second argument; the list must not change
         * between getItemCount and this call.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((PermissionViewHolder) holder).bindData(items.get(position), null);
        }
    }
}
