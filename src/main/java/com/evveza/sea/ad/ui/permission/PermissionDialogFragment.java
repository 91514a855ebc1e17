/*
 * Shows a bottom sheet that lists permission entries as title and description pairs. When built
 * from a URL, it asks the presenter to fetch a map of sections and renders the result through
 * showPermissionList and updateItems. When built from a map, each argument becomes an entry
 * directly. List updates and dismissal are posted to the activity's UI thread and do nothing once
 * the fragment has no activity; an error from the presenter or the close button dismisses the
 * sheet.
 */
package com.evveza.sea.ad.ui.permission;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.section.Section;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;

import app.ui.holder.PermissionItemHolder;
import app.ui.PermissionViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionDialogFragment extends YYBottomSheetDialogFragment implements PermissionContract.View2 {
    /**
     * Argument key that holds the URL; in a map passed to newInstanceWithArgs, this key is taken
     * as a URL, not as an entry.
     */
    private static final String privacyUrlKey = "privacy_url";
    /**
     * Backing list for the adapter; only updateItems and onViewCreated fill it.
     */
    private final List<Section> permissionItems = new ArrayList<>();
    private PermissionContract.Presenter presenter;
    private PermissionAdapter adapter;

    public PermissionDialogFragment() {
    }

    public static PermissionDialogFragment newInstanceWithUrl(String permissionUrl) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(privacyUrlKey, permissionUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each key is a title and each value its description; the list follows the bundle's key set,
     * which this code does not sort.
     */
    public static PermissionDialogFragment newInstanceWithArgs(Map<String, String> permissionMap) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : permissionMap.entrySet()) {
            bundle.putString(entry.getKey(),entry.getValue());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(PermissionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadError(int errorCode, String msg) {
        // The error code and message are not shown; the sheet simply closes.
        dismissSafely();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showPermissionList(HashMap<String, Section> permissions) {
        if (getActivity() == null) {
            return;
        }
        // Posted to the UI thread because this can be reached from the presenter's network
        // callback; a detached fragment drops the result.
        getActivity().runOnUiThread(() -> updateItems(permissions));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYAdDialogNotTranslucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.yyad_fragment_bottom_sheet_permission, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // The sheet container from the material library's layout; sizing is skipped if it is
        // absent or the fragment is detached.
        View bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            // A missing mask view throws here and is caught, so the sizing below still runs.
            try {
                if(AdManager.isReaderNightMode()){
                    bottomSheet.findViewById(R.id.permission_mask).setVisibility(View.VISIBLE);
                }else {
                    bottomSheet.findViewById(R.id.permission_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            // Sheet height is the screen height minus 108dp; using it also as the peek height
            // makes the sheet open at full size rather than half collapsed.
            int height = getResources().getDisplayMetrics().heightPixels-YYUtils.dip2px(AdManager.getContext(),108);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = height;
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setPeekHeight(height);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the presenter registers itself through setPresenter
        new PermissionPresenter(this);
        // Status bar font and navigation bar colour follow night mode; a failure is only printed.
        try {
            if (AdManager.isReaderNightMode()){
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.yyad_color_night).init();
            }else {
                ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.yyad_color_white).init();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        BaseBundle data = getArguments();
        String url = "";
        if (data != null) {
            // A non-empty URL wins; only when it is missing or empty are the arguments read as
            // entries, and then every key is used, with no filtering of empty values.
            url = data.getString(privacyUrlKey);
            if (TextUtils.isEmpty(url)) {
                Set<String> fields = data.keySet();
                for (String key: fields) {
                    Section section = new Section();
                    section.title = key;
                    section.description = data.getString(key);
                    permissionItems.add(section);
                }
            }
        }
        view.findViewById(R.id.permission_close).setOnClickListener(this::onCloseClick);
        RecyclerView recyclerView = view.findViewById(R.id.permission_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so notifyDataSetChanged redraws rows without a
        // crossfade.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new PermissionAdapter();
        recyclerView.setAdapter(adapter);

        // With a URL the list stays empty until the fetch returns; otherwise the entries read
        // above are shown at once.
        if (!TextUtils.isEmpty(url)) {
            presenter.fetchPermissionInfo(getContext(), url);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void dismissSafely() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::dismiss);
    }


    /**
     * Replaces the whole list and drops entries that are null or lack a title or description; the
     * order follows HashMap iteration, which is not defined.
     */
    private void updateItems(HashMap<String, Section> items) {
        permissionItems.clear();
        for (Map.Entry<String, Section> entry : items.entrySet()) {
            Section section = entry.getValue();
            if (section != null
                    && !TextUtils.isEmpty(section.title)
                    && !TextUtils.isEmpty(section.description)) {
                permissionItems.add(entry.getValue());
            }
        }
        adapter.notifyDataSetChanged();
    }


    private void onCloseClick(View v) {
        dismissSafely();
    }

    public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return permissionItems.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentActivity activity = getActivity();
            return new PermissionViewHolder(LayoutInflater.from(activity).inflate(R.layout.yyad_view_holder_permission, parent, false), activity);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast relies on PermissionViewHolder being a PermissionItemHolder, since
            // onCreateViewHolder creates only that type.
            final PermissionItemHolder itemHolder = (PermissionItemHolder) holder;
            // The listener's callbacks are empty, so taps and long presses on a row do nothing
            // here.
            itemHolder.bindData(permissionItems.get(position), new PermissionItemHolder.ItemClickListener() {
                @Override
                public void onClickListener(Object target, String tag, Object... objects) {

                }

                @Override
                public void onReadBtnClickListener(Object target, String tag, Object... objects) {

                }

                @Override
                public void onLongClick(Object target, String tag, Object... objects) {

                }
            });
        }
    }
}
