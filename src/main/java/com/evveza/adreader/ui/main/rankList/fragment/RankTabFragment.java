/*
 * Shows a ranking page with a scrollable column of radio buttons on the left, one per rank item,
 * and a child container on the right that holds the list fragment for the selected item. The host
 * passes the items through setRankData. onCreateView builds the buttons from whatever items are
 * set at that moment, and onLazyLoad creates one RankListFragment per item and shows the default
 * one. Clicking a button swaps the child fragment, moves a red indicator bar beside that button
 * and logs a click event through BiLogEngine. A loading dialog and a no-network overlay cover the
 * time before items are available.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.fragment.bookVault.BookVaultPageClassifyFragment;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.MoreListItem;
import model.RankResponse;

/**
 * Reacts to scrolling of the left column so the red indicator keeps its place beside the selected
 * button.
 */
public class RankTabFragment extends BasePageFragment implements
                NestedScrollView.OnScrollChangeListener {

        /**
         * Left column scroller; its vertical offset is subtracted from the indicator's top margin.
         */
        private NestedScrollView scrollView;
        RadioGroup radioGroup;
        // 视图root
        private View rootView;
        // 分类ID
        private int classifyId = -1;
        // 类型
        private int rankType;
        // tab来源路径
        private String sourceId;
        /**
         * Created by showProgressDialog or by a tap on the no-network overlay, and dismissed by
         * requestFinish or closeProgressDlg.
         */
        private LoadingDialog progressDialog = null;
        private BaseActivity activity;
        /**
         * Stops showProgressDialog from opening a second dialog; only closeProgressDlg sets it
         * back to false.
         */
        private boolean dialogShowing = false;
        // 是否已经加载网络数据
        private boolean isLoading = false;
        // 频道结构
        private List<RankResponse.RankData.RankItem> rankItems;

        // 分类的还是其他的频道
        private boolean isCategoryTab = false;
        // 列表内容展示
        private FrameLayout fragmentContainer;
        private TextView noNetError;  // 无网络显示错误
        private TextView actionIntro;  // 无网络显示内容
        private RelativeLayout noNetLayout;
        /**
         * Index i holds the child fragment for rankItems i and pairs with radioButtons i;
         * setFragmentListInfo fills it once.
         */
        private List<BasePageFragment> fragments = new ArrayList<>();   // fragment集合
        private List<RadioButton> radioButtons = new ArrayList<>(); // radioButton集合

        /**
         * A 2x24 dp bar, positioned only by its top margin in setRadioButtonStyle and
         * onScrollChange.
         */
        private View redLine;
        /**
         * Once true, setFragmentListInfo creates no more child fragments, so a repeated lazy load
         * adds no duplicates.
         */
        private boolean listLoaded; // 列表是否已经加载完
        private int selectedIndex = 0;    // 当前选中的index
        /**
         * Last vertical scroll offset of the left column, in pixels.
         */
        private int scrollY = 0;
        /**
         * When true and sourceId is not empty, each item's show event is logged.
         */
        private boolean showReport = false;

        /**
         * Handed to every RankListFragment created in setFragmentListInfo.
         */
        private MoreListItem rankCallback;

        /**
         * onCreate reads these argument keys back, so a key renamed here must also be renamed
         * there.
         */
        public static RankTabFragment newInstance(int mClassifyID, String source_id,int type) {
                // 创建新的fragment
                RankTabFragment mRankTabFragment = new RankTabFragment();
                // 创建bundle，传递值
                Bundle bundle = new Bundle();
                bundle.putInt("classifyID", mClassifyID);
                bundle.putInt("tap_type", type);
                bundle.putString("sourceId", source_id);
                // 绑定bundle到该fragment
                mRankTabFragment.setArguments(bundle);
                // 返回绑定bundle的fragment
                return mRankTabFragment;
        }

        /**
         * 更改选中的fragment
         */
        private int changeSelectedFragment(int index) {
                // An index past the end changes nothing and returns 0.
                if (fragments != null && fragments.size() > index) {
                        BasePageFragment fragment = fragments.get(index);
                        // 创建FragmentTransaction用以添加Fragment
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                        // 将FragmentContainer中的Fragment替换为该Fragment
                        transaction.replace(R.id.fl_container, fragment, "TAG" + index);
                        // commit only schedules the replace, so the child view appears after this
                        // method returns.
                        transaction.commit();
                        selectedIndex = index;
                        // Returns the child's own id: the rank id for a RankListFragment; any
                        // other fragment type is cast to BookVaultPageClassifyFragment.
                        if (fragment instanceof RankListFragment) {
                                return ((RankListFragment) fragment).getRankId();
                        } else {
                                return ((BookVaultPageClassifyFragment) fragment).getClassifyId();
                        }

                }
                return 0;
        }

        // 进度条已隐藏
        private void requestFinish() {
                if (progressDialog != null) {
                        progressDialog.dismiss();
                }
        }

        /**
         * 频道下的Fragment设置
         */
        private void setFragmentListInfo() {
                // A null overlay means onCreateView has not run yet, so there are no views to
                // update.
                if (noNetLayout == null)
                        return;

                if (rankItems == null) {
                       return;
                } else {
                        scrollView.setVisibility(View.VISIBLE);
                }
                // An empty list leaves the scroll view visible with no buttons and no child
                // fragments, and listLoaded stays false.
                if (rankItems != null && rankItems.size() > 0) {
                        redLine.setVisibility(View.VISIBLE);

                        int firstShowIndex = 0;
                        for (int i = 0; i < rankItems.size(); i++) {
                                // This runs on every call, even after listLoaded is true, so each
                                // lazy load logs the show events again.
                                if (showReport && !TextUtils.isEmpty(sourceId)) {
                                        BiLogEngine.getInstance().trackEvent(
                                                "44-1-4",
                                                "show",
                                                BiLogEngine.getInstance().buildParamMap(rankItems.get(i).rankId, sourceId, "")
                                        );
                                }

                                if (!listLoaded) {
                                        //频道之下的列表内容
                                        RankListFragment mChannelFragment = RankListFragment.newInstance(sourceId,rankItems.get(i).rankId);
                                        mChannelFragment.setPageInfo(rankCallback);
                                        fragments.add(mChannelFragment);

                                        // 默认选中项
                                        if (rankItems.get(i).defaultSelect == 1) {
                                                changeSelectedFragment(i);
                                                setRadioButtonStyle(i);
                                                try {
                                                        // Guarded because radioButtons can be shorter than
                                                        // rankItems when the buttons were built before
                                                        // setRankData was called.
                                                        radioButtons.get(i).setChecked(true);
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }
                                                firstShowIndex = i;
                                        }
                                }
                        }

                        // Shows the default fragment, or item 0 if none is flagged. It is always
                        // tagged "TAG0", whatever its index.
                        if (!listLoaded) {
                                fragmentContainer = rootView.findViewById(R.id.fl_container);
                                FragmentTransaction mFt = getChildFragmentManager().beginTransaction();
                                mFt.replace(R.id.fl_container, fragments.get(firstShowIndex), "TAG" + 0);
                                mFt.commit();
                        }

                        listLoaded = true;
                }
        }

        /**
         * 设置radioBtn的属性，content是radioBtn左侧的内容
         */
        private void setRadioBtnAttribute(RadioButton radioButton, String content, int index) {
                if (radioButton == null)
                        return;
                if (index == 0) {
                        // Only the first button starts bold, which matches addRadioButton checking
                        // button 0.
                        radioButton.setTextAppearance(R.style.txt_bold);
                } else {
                        radioButton.setTextAppearance(R.style.txt_normal);
                }

                radioButton.setBackgroundResource(R.drawable.radio_group_selector);
                radioButton.setTextColor(activity.getResources().getColorStateList(R.color.color_radiobutton));
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                // View ids are the item indexes 0 to n-1.
                radioButton.setId(index);
                radioButton.setText(content);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Tabs whose text contains "分类" mark this as a category tab; every
                                // other tab clears the flag.
                                isCategoryTab = !radioButton.getText().toString().contains("分类");

                                String tabName = radioButton.getText().toString();
                                // The clicked tab is matched by its truncated text, so two items
                                // whose first five characters are the same both resolve to the
                                // first one.
                                List<String> radioGroupList = getRadioGroupList();
                                // If no title matches, the logged id falls back to the button
                                // index.
                                int rankId = index;
                                if (radioGroupList != null && radioGroupList.size() > 0) {
                                        for (int i = 0; i < radioGroupList.size(); i++) {
                                                if (radioGroupList.get(i).equals(tabName)) {
                                                        rankId = changeSelectedFragment(i);
                                                        if ((rankItems != null && rankItems.size() > i)) {
                                                                // The id from changeSelectedFragment is replaced by
                                                                // the item's rankId whenever the index is within
                                                                // rankItems.
                                                                rankId = rankItems.get(i).rankId;
                                                        }
                                                        setRadioButtonStyle(i);
                                                        break;
                                                }
                                        }
                                }
                                // An id of -1 is logged as 0.
                                if (rankId == -1) {
                                        rankId = 0;
                                }

                                BiLogEngine.getInstance().trackEvent(
                                        "44-1-4",
                                        "click",
                                        BiLogEngine.getInstance().buildParamMap(rankId, sourceId, "")
                                );

                        }
                });
                // Each button is 80x59 dp; the 59 dp row height is the step used by the indicator
                // margin formulas.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ReaderUtils.dpToPx(activity, 80), ReaderUtils.dpToPx(activity, 59));
                radioButton.setLayoutParams(params);
        }

        /**
         * 设置左侧radioButton的样式（暂定内容加粗和小红点）,position为选中第position个RadioButton
         */
        private void setRadioButtonStyle(int position) {
                // An out-of-range position leaves the styles and the indicator unchanged.
                if (radioButtons == null || radioButtons.size() <= position) {
                        return;
                }
                for (int i = 0; i < radioButtons.size(); i++) {
                        if (i == position) {
                                radioButtons.get(i).setTextAppearance(R.style.txt_bold);
                        } else {
                                radioButtons.get(i).setTextAppearance(R.style.txt_normal);
                        }
                }
                RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams(ReaderUtils.dpToPx(activity, 2), ReaderUtils.dpToPx(activity, 24));
                // Top margin is (10 + 59 × position + 9) dp converted to pixels, minus the scroll
                // offset. For position 2 and no scroll, that is 137 dp.
                redParams.setMargins(0, ReaderUtils.dpToPx(activity, 10 + 59 * position + 9) - scrollY, 0, 0);
                redLine.setLayoutParams(redParams);
        }

        public int getClassifyId() {
                return classifyId;
        }

        /**
         * Each call with true and a non-empty sourceId logs a show event for every item again.
         */
        public void setReportEnabled(boolean enabled) {
                showReport = enabled;
                if (rankItems != null) {
                        for (int i = 0; i < rankItems.size(); i++) {
                                if (showReport && !TextUtils.isEmpty(sourceId)) {
                                        BiLogEngine.getInstance().trackEvent(
                                                "44-1-4",
                                                "show",
                                                BiLogEngine.getInstance().buildParamMap(rankItems.get(i).rankId, sourceId, "")
                                        );
                                }
                        }
                }
        }

        /**
         * Only stores the data. The buttons come from it in onCreateView and the child fragments
         * in the next setFragmentListInfo, so calling this after both have run changes neither.
         */
        public void setRankData(List<RankResponse.RankData.RankItem> rankData, int type, MoreListItem callback) {
                this.rankItems = rankData;
                this.rankType = type;
                this.rankCallback = callback;
        }

        public void addRadioButton(RadioGroup rg) {
                List<String> list = getRadioGroupList();
                if (activity != null && list != null) {
                        // clearCheck and radioButtons.clear reset the selection state before the
                        // buttons are rebuilt from the current titles.
                        rg.clearCheck();
                        radioButtons.clear();

                        for (int i = 0, size = list.size(); i < size; i++) {
                                String tabName = list.get(i);
                                RadioButton radioButton = new RadioButton(activity);
                                setRadioBtnAttribute(radioButton, tabName, i);
                                rg.addView(radioButton);
                                // Layout params are set again after addView, to the same 80x59 dp
                                // size used in setRadioBtnAttribute.
                                radioButton.setLayoutParams(new LinearLayout.LayoutParams(ReaderUtils.dpToPx(activity, 80), ReaderUtils.dpToPx(activity, 59)));

                                // The first button starts checked, whatever item is flagged as
                                // default.
                                if (i == 0) {
                                        radioButton.setChecked(true);
                                }
                                radioButtons.add(radioButton);
                        }
                }
        }


        // 关闭进度框
        public void closeProgressDlg() {
                if (progressDialog != null) {
                        progressDialog.dismiss();
                }
                try {
                        // The offline overlay appears only when the items list is present but
                        // empty; a null list shows nothing.
                        if (!Util.Network.isConnected() && rankItems != null && rankItems.size() == 0) {
                                noNetError.setText(R.string.error_no_network);
                                noNetLayout.setVisibility(View.VISIBLE);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }

                dialogShowing = false;
        }

        // 获取书架数据
        public void getBookVaultData() {
                // This fetches nothing: when items exist it only dismisses the dialog.
                if (rankItems != null && rankItems.size() > 0) {
                        requestFinish();
                        return;
                }

                // 无网络时延迟显示无网络布局
                if (!Util.Network.isConnected()) {
                        Handler handler = (new Handler());
                        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        noNetLayout.setVisibility(View.VISIBLE);
                                        requestFinish();
                                }
                        }, 200);
                }
        }

        // 返回取classifyId
        public int getChannelId() {
                return classifyId;
        }

        public void getChannelInfo() {
                getBookVaultData();
        }

        // 标题超过5个字时截断
        public List<String> getRadioGroupList() {
                List<String> list = new ArrayList<>();
                if (rankItems != null && rankItems.size() > 0) {
                        for (int i = 0; i < rankItems.size(); i++) {
                                String title = rankItems.get(i).name;
                                if (title.length() > 5) {
                                        title = title.substring(0, 5);
                                }
                                list.add(title);
                        }
                }
                return list;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onAttach(@NonNull Context context) {
                super.onAttach(context);
                // Any Activity that is not a BaseActivity throws ClassCastException here.
                if (context instanceof Activity) {
                        this.activity = (BaseActivity) context;
                }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // 获取bundle
                Bundle mBundle = getArguments();
                if (mBundle != null) {
                        classifyId = mBundle.getInt("classifyID");
                        String source_id = mBundle.getString("sourceId");

                        int type = mBundle.getInt("tap_type");
                        HashMap extend = new HashMap<String, String>() {
                                {
                                        put("type", ""+ type);
                                }
                        };
                        // sourceId is built from the given source id, the event code "44-1-3", the
                        // classify id and a map that carries the tab type. It is sent with every
                        // show and click event.
                        sourceId = BiLogEngine.getInstance().buildUrl(source_id, "44-1-3", ""+classifyId, extend);
                }
        }

        @SuppressLint("InflateParams")
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                super.onCreateView(inflater, container, savedInstanceState);
                // A cached view is detached from its old parent and returned without rebinding, so
                // the buttons and listeners are built once per fragment instance.
                if (rootView != null) {
                        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
                        if (mViewGroup != null) {
                                mViewGroup.removeView(rootView);
                        }
                        return rootView;
                } else {
                        rootView = inflater.inflate(R.layout.rank_list_fragment_item, null);
                }
                scrollView = rootView.findViewById(R.id.scroll_left);
                scrollView.setOnScrollChangeListener(this);
                radioGroup = rootView.findViewById(R.id.rg_left);
                addRadioButton(radioGroup);

                noNetLayout = rootView.findViewById(R.id.view_no_net_layout);
                noNetError = rootView.findViewById(R.id.view_no_net_error);
                actionIntro = rootView.findViewById(R.id.tv_action_intro);
                redLine = rootView.findViewById(R.id.red_line);
                // 点击屏幕进行联网拉取接口
                noNetLayout.setOnClickListener(view -> {
                        noNetLayout.setVisibility(View.GONE);
                        progressDialog = new LoadingDialog(activity, 0);
                        progressDialog.showLoading();
                        getChannelInfo();
                });
                return rootView;
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
        }

        @Override
        public void onDetach() {
                super.onDetach();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
                super.onHiddenChanged(hidden);
        }

        @Override
        protected void onLazyLoad() {
                try {
                        setFragmentListInfo();
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        @Override
        public void onPause() {
                super.onPause();
        }

        @Override
        public void onResume() {
                super.onResume();
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
                super.onSaveInstanceState(outState);
                // Saved under "channelId" and read back in onViewStateRestored, where a missing
                // key gives 0.
                outState.putInt("channelId", classifyId);
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                this.scrollY = scrollY;
                RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams(ReaderUtils.dpToPx(activity, 2), ReaderUtils.dpToPx(activity, 24));
                redParams.setMargins(0, ReaderUtils.dpToPx(activity, 10 * 2 + 59 * selectedIndex + 9) - scrollY, 0, 0);
                redLine.setLayoutParams(redParams);
        }

        @Override
        public void onStart() {
                super.onStart();
        }

        @Override
        public void onStop() {
                super.onStop();
        }

        @Override
        public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
                super.onViewStateRestored(savedInstanceState);
                if (savedInstanceState != null) {
                        classifyId = savedInstanceState.getInt("channelId", 0);
                }
        }

        /**
         * 刷新页面下面的内容
         */
        public void refreshPageItemFragment() {
                // Refreshes only the child that is currently selected.
                if (fragments != null && fragments.size() > selectedIndex) {
                        fragments.get(selectedIndex).refreshPage();
                }
        }

        public void selectedPageFragment() {
                getChannelInfo();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
                super.setUserVisibleHint(isVisibleToUser);
        }

        /**
         * 显示进度框
         */
        public void showProgressDialog() {
                // A detached fragment gets no dialog.
                if (getActivity() == null) {
                        return;
                }

                try {
                        // The dialog opens only while no items have been set and none is already
                        // showing.
                        if (rankItems == null && ! dialogShowing) {
                                dialogShowing = true;
                                progressDialog = new LoadingDialog(getActivity(), 0);
                                progressDialog.showLoading();
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
}
