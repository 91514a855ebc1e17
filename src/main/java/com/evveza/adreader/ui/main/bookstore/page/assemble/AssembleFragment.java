/*
 * Hosts the assemble channel page: a title, a search entry, a floating promo icon, and a
 * BookStoreAssembleFragment added as a child that does the actual content loading. onViewCreated
 * reads the channel id and title from the arguments, shows a loading dialog, and lets the child
 * show or hide it through ProDialogListener. The floating icon comes from ChannelState's session
 * info, and its visibility is controlled by the iconClosed and iconShown flags. onResume and
 * onHiddenChanged each report a show event and retry showing the icon whenever the page becomes
 * visible.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import imageloader.ImageLoadUtil;

import java.util.HashMap;

public class AssembleFragment extends YYBasePageFragment {

    /**
     * Created in onViewCreated only when the channel id is valid; the show and dismiss helpers
     * check it for null first.
     */
    private LoadingDialog progressDialog;

    private void dismissProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private int channelId;
    private YYImageView floatingIcon;
    private ViewGroup floatingIconGroup;
    /**
     * iconClosed stays true once the user closes the icon, for the life of this fragment instance;
     * iconShown stops the icon image from being reloaded on later visibility changes.
     */
    private boolean iconClosed, iconShown;

    private void initFloatingIcon() {
        floatingIconGroup = mRootView.findViewById(R.id.book_rank_floating_icon_group);
        floatingIcon = (YYImageView) mRootView.findViewById(R.id.book_rank_floating_icon);
        floatingIcon.setTrackData("30-7-1", 2, "", new HashMap<>());
        // The icon image is loaded only when both the session info and its floating entry exist;
        // the group's visibility is set later by showFloatingIcon.
        if (ChannelState.getInstance().sessionInfo != null && ChannelState.getInstance().sessionInfo.floatingEntry != null) {
            ImageLoadUtil.loadImageSimple(getActivity(), ChannelState.getInstance().sessionInfo.floatingEntry.iconUrl, floatingIcon);
        }
        floatingIcon.setOnClickListener(v -> onFloatingIconClick(v));
        YYImageView closeBtn = (YYImageView) mRootView.findViewById(R.id.book_rank_floating_close);
        closeBtn.setTrackData("30-7-2", 2, "30-14-1", new HashMap<>());
        closeBtn.setOnClickListener(v -> onFloatingCloseClick(closeBtn, v));
    }

    private void onFloatingIconClick(View view) {
        // The session entry is read again at click time because ChannelState may have changed
        // since the icon was set up.
        if (getActivity() == null || ChannelState.getInstance().sessionInfo == null || ChannelState.getInstance().sessionInfo.floatingEntry == null) {
            return;
        }
        String trackParam = floatingIcon.trackClick();
        AppHelper.handleDeepLink(getActivity(), ChannelState.getInstance().sessionInfo.floatingEntry.jumpUrl, "", trackParam);
    }

    private void onFloatingCloseClick(YYImageView closeBtn, View view) {
        // Setting iconClosed first makes every later showFloatingIcon call return before tracking
        // or showing anything.
        iconClosed = true;
        closeBtn.trackClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * The "id" and "title" keys written here are the ones onViewCreated reads back.
     */
    public static AssembleFragment newInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("title", title);
        AssembleFragment fragment = new AssembleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void reportShow() {
        HashMap<String, String> param = new HashMap<>();
        param.put("channelId", String.valueOf(channelId));
        BiLogEngine.getInstance().trackEvent("30-14-1", "show", BiLogEngine.getInstance().buildExtraParams(0, "", param));
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_book_assemble;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Runs from both onResume and onHiddenChanged; returns while hidden, without session data or
     * an activity, after the user closed the icon, or when setup never ran.
     */
    private void showFloatingIcon() {
        if (isHidden()) {
            return;
        }
        if (ChannelState.getInstance().sessionInfo == null || ChannelState.getInstance().sessionInfo.floatingEntry == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (iconClosed || floatingIcon == null) {
            return;
        }
        // The show event is tracked on each visible call, before the iconShown check, so it
        // repeats after the icon is already on screen; only the image load and visibility change
        // happen once.
        floatingIcon.trackShow();
        if (iconShown) {
            return;
        }
        ImageLoadUtil.loadImageSimple(getActivity(), ChannelState.getInstance().sessionInfo.floatingEntry.iconUrl, floatingIcon);
        floatingIconGroup.setVisibility(View.VISIBLE);
        iconShown = true;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Without an attached activity nothing is reported or shown.
        if (getActivity() == null) {
            return;
        }
        if (!hidden) {
            showFloatingIcon();
            reportShow();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment reports nothing on resume; its show event fires from onHiddenChanged
        // when it becomes visible.
        if (isHidden()) {
            return;
        }
        reportShow();
        showFloatingIcon();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments or a channel id of 0 or less, setup stops here: no dialog, no child
        // fragment and no floating icon, and showFloatingIcon then returns on its null check.
        if (bundle == null) return;
        channelId = bundle.getInt("id");
        if (channelId <=0)return;
        TextView title = view.findViewById(R.id.book_assemble_title);
        String assembleName = bundle.getString("title");
        if (!TextUtils.isEmpty(assembleName)) {
            title.setText(assembleName);
        }
        // The dialog is shown before the child is added, and the child hides it through
        // hideProDialog once it has finished its own loading.
        progressDialog = new LoadingDialog(getActivity(), 0);
        showProgressDialog();
        BookStoreAssembleFragment fragment = BookStoreAssembleFragment.Companion.newInstance(channelId, "30-14-1", 3);
        fragment.setProgressListener(new ProDialogListener() {
            @Override
            public void hideProDialog() {
                dismissProgressDialog();
            }

            @Override
            public void showProDialog() {
                showProgressDialog();
            }
        });
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.book_assemble_fragment, fragment);
        // commitAllowingStateLoss lets the child be added even if the state has already been
        // saved, at the cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        view.findViewById(R.id.book_assemble_search).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                BiLogEngine.getInstance().trackEvent("44-1-1", "click", BiLogEngine.getInstance().buildExtraParams(0, "30-14-1", new HashMap<>()));
                AppHelper.handleDeepLink(getActivity(), "evveza://bookStore/search/", "", "44-1-1");
            }
        });
        // Set up after the child is added; onResume, which follows onViewCreated, then finds
        // floatingIcon initialized.
        initFloatingIcon();
    }

    private void showProgressDialog() {
        // Checking isShowing keeps repeated showProDialog calls from the child from stacking
        // another show on a dialog that is already visible.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.showLoading();
        }
    }
}
