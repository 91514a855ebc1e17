/*
 * Shows one book-vault channel as a left column of radio buttons (an optional "all categories"
 * entry plus one per rank list) beside a container that holds the child fragment for the selected
 * button. Data comes either from setRadioGroupData or from getBookVaultData, which requests every
 * channel and keeps the one whose id equals channelId. addRadioButton then builds the buttons and
 * setFragmentListInfo builds mFragmentList. A button click maps its label to a fragment index and
 * swaps that child in. A red indicator line follows the selected row, corrected by the scroll
 * offset.
 */
package com.evveza.adreader.fragment.bookVault;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BookVaultPageIFragment extends BasePageFragment implements NestedScrollView.OnScrollChangeListener{

	private final String TAG = "BookVaultPageIFragment";

	/**
	 * -1 means no channel has been set; onLazyLoad skips its show event in that case, while a
	 * restored state without the key yields 0.
	 */
	private int channelId = -1;

	private BaseActivity mActivity;
	private NestedScrollView scrollView;
	private FrameLayout frameLayout;
	RadioGroup radiogroup;

	private LoadingDialog progressDlg = null;
	/**
	 * Stops showProgressDialog from opening a second dialog; only closeProgressDlg resets it,
	 * requestFinish does not.
	 */
	private boolean isShowProgressDlg = false;

	private View mRootView;
	private TextView viewNoContentError, viewActionIntro;
	private RelativeLayout mNoContentLayout;
	private BookVaultBean.ItemsBean itemsBean;
	private int classify;
	/**
	 * Stays false until the first successful response, so setFragmentListInfo shows the empty
	 * layout only after real data has arrived.
	 */
	private boolean isFirstLoad = false;
	private boolean isBookListPage = false;
	/**
	 * Index 0 always holds the classify fragment, even when the classify list is empty; rank
	 * fragments follow in rankList order, so without a classify button the button index is one
	 * less than the fragment index.
	 */
	private List<BasePageFragment> mFragmentList = new ArrayList<>();
	private List<RadioButton> radioButtonList = new ArrayList<>();

	/**
	 * Index into mFragmentList of the child being shown; read by the red-line placement and
	 * refreshPageItemFragment.
	 */
	private int selectedFragmentIndex = 0;
	private View mRedLine;
	/**
	 * Last vertical scroll offset in pixels, subtracted from the red line's top margin.
	 */
	private int scrollViewYPosition = 0;
	private String mTrace;

	public static BookVaultPageIFragment newInstance() {
		BookVaultPageIFragment fragment = new BookVaultPageIFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			mActivity = (BaseActivity) context;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A root view kept from an earlier call is reused; it is detached from its old parent
		// first because a view may only have one parent.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
			return mRootView;
		}
		mRootView = inflater.inflate(R.layout.fragment_book_vault_item, null);
		scrollView = mRootView.findViewById(R.id.scroll_left);
		scrollView.setOnScrollChangeListener( this);
		radiogroup = mRootView.findViewById(R.id.rg_left);
		// Uses itemsBean from setRadioGroupData if one was given; otherwise the label list is
		// empty and no buttons are added.
		addRadioButton(radiogroup);
		mNoContentLayout = mRootView.findViewById(R.id.view_no_net_layout);
		viewNoContentError = mRootView.findViewById(R.id.view_no_net_error);
		viewActionIntro = mRootView.findViewById(R.id.tv_action_intro);
		mRedLine = mRootView.findViewById(R.id.red_line);
		// Tapping the empty layout acts as a retry: it hides itself, shows a loading dialog and
		// requests the data again.
		mNoContentLayout.setOnClickListener(view -> {
			mNoContentLayout.setVisibility(View.GONE);
			progressDlg = new LoadingDialog(mActivity, 0);
			progressDlg.showLoading();
			getChannelInfo();
		});
		setFragmentListInfo();
		return mRootView;
	}

	private void setFragmentListInfo(){
		if (null != itemsBean) {
			scrollView.setVisibility(View.VISIBLE);
			BookVaultPageClassifyFragment classifyFragment = BookVaultPageClassifyFragment.newInstance(mTrace);
			classifyFragment.setChannelId(channelId);
			classifyFragment.setClassifyData(itemsBean);
			classifyFragment.setClassifyId(classify);
			mFragmentList.add(classifyFragment);
			List<BookVaultBean.ItemsBean.RankListBean> rankList = itemsBean.getRankList();
			// The red line only appears when there are rank lists to point at.
			if(rankList != null && rankList.size() > 0){
				mRedLine.setVisibility(View.VISIBLE);
				for(int i = 0; i < rankList.size(); i ++){
					BookVaultPageRankListFragment bookVaultPageRankListFragment = BookVaultPageRankListFragment.newInstance(mTrace);
					bookVaultPageRankListFragment.setRankId(rankList.get(i).getId());
					mFragmentList.add(bookVaultPageRankListFragment);
				}
			}else {
				try {
					// Without ranks, the empty layout is shown only when the classify list is
					// empty too; a null list there is caught.
					if (isFirstLoad && (itemsBean.getClassifyList() == null || itemsBean.getClassifyList().size() <= 0)) {
						mNoContentLayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The first rank with choice 1 is preselected; its fragment index is i + 1 because
			// index 0 is the classify fragment, e.g. choice on rankList[1] selects fragment 2. The
			// return skips committing the classify fragment.
			if (rankList != null && rankList.size() > 0){
				for (int i = 0; i < rankList.size(); i ++){
					int choice = rankList.get(i).getChoice();
					if (choice == 1){
						int selectedId = i + 1;
						changeSelectedFragment(selectedId);
						setRadioButtonStyle(selectedId);
						try {
							radioButtonList.get(selectedId).setChecked(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}
			}
			// No preselected rank, so the classify fragment is shown under tag "TAG0".
			frameLayout = mRootView.findViewById(R.id.fl_container);
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fl_container, classifyFragment, "TAG" + 0);
			fragmentTransaction.commit();
		} else {
			if (isFirstLoad) {
				mNoContentLayout.setVisibility(View.VISIBLE);
            }
		}
	}

	/**
	 * Replaces the container content with mFragmentList[index] and records the index, then returns
	 * the rank id or classify id of that child for event logging; index must be within the list.
	 */
	private int changeSelectedFragment(int index){
		int selectedId = -1;
		BasePageFragment bookVaultFragment = mFragmentList.get(index);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fl_container, bookVaultFragment, "TAG" + index);
		fragmentTransaction.commit();
		selectedFragmentIndex = index;
		if (bookVaultFragment instanceof BookVaultPageRankListFragment){
			selectedId = ((BookVaultPageRankListFragment) bookVaultFragment).getRankId();
		}else {
			selectedId = ((BookVaultPageClassifyFragment) bookVaultFragment).getClassifyId();
		}
		return selectedId;
	}

	// 添加RadioButton
	public void addRadioButton(RadioGroup radioGroup) {

		List<String> radioGroupList = getRadioGroupList();

		if (mActivity == null || radioGroupList == null) {
			return;
		}

		// Clears the check state and the tracked button list so they match the new labels; callers
		// that rebuild remove the old button views first.
		radioGroup.clearCheck();
		radioButtonList.clear();
		int id = 0;
		for (String label : radioGroupList) {
			RadioButton codeBtn = new RadioButton(mActivity);
			setRadioBtnAttribute(codeBtn, label, id);
			radioGroup.addView(codeBtn);

			// Each row is 80dp by 59dp; the 59 matches the row height used by the red-line
			// arithmetic.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ReaderUtils.dpToPx(mActivity, 80), ReaderUtils.dpToPx(mActivity, 59));
			codeBtn.setLayoutParams(params);
			// The first button starts checked, matching the bold style given to id 0.
			if (id == 0) {
				codeBtn.setChecked(true);
			}
			id++;
			radioButtonList.add(codeBtn);
		}
	}

	// 设置RadioButton属性
	private void setRadioBtnAttribute(RadioButton codeBtn, String label, int id) {
		if (codeBtn == null) return;

		if (id == 0) {
			codeBtn.setTextAppearance(R.style.txt_bold);
		} else {
			codeBtn.setTextAppearance(R.style.txt_normal);
		}
		codeBtn.setBackgroundResource(R.drawable.radio_group_selector);
		codeBtn.setTextColor(mActivity.getResources().getColorStateList(R.color.color_radiobutton));
		codeBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The view id equals the button's position, which the click listener captures as its
		// default selection.
		codeBtn.setId(id);
		codeBtn.setText(label);
		codeBtn.setGravity(Gravity.CENTER);
		codeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the classify entry's label contains this text, so every other label counts
				// as a rank list page.
				isBookListPage = !codeBtn.getText().toString().contains("分类");
				int selectedId = id;
				String powerName = codeBtn.getText().toString();
				List<String> radioGroupList = getRadioGroupList();
				if (radioGroupList != null && radioGroupList.size() > 0){
					for (int i = 0; i < radioGroupList.size(); i ++){
						if (radioGroupList.get(i).equals(powerName)){
							// Buttons are matched by label text, so duplicate truncated names
							// resolve to the first one. With a classify button the label index
							// equals the fragment index; without one, labels start at the first
							// rank, e.g. i = 1 opens fragment 2. The style uses i, the button
							// index.
							selectedId = changeSelectedFragment(itemsBean.getClassifyList() != null && itemsBean.getClassifyList().size() > 0 ? i : i + 1);
							setRadioButtonStyle(i);
							break;
						}
					}
				}
				// A -1 id is logged as 0.
				if (selectedId == -1){
					selectedId = 0;
				}
				// Both the click and the resulting page show are logged with the selected id and
				// this channel's trace.
				BiLogEngine.getInstance().trackEvent("10-1-2", "click",
						BiLogEngine.getInstance().buildParamMap(selectedId, mTrace, ""));
				BiLogEngine.getInstance().trackEvent("10-1-3", "show",
						BiLogEngine.getInstance().buildParamMap(selectedId, mTrace, ""));
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ReaderUtils.dpToPx(mActivity, 80), ReaderUtils.dpToPx(mActivity, 59));
		codeBtn.setLayoutParams(params);
	}

	private void setRadioButtonStyle(int id){
		// Ignores indexes beyond the button list.
		if(radioButtonList != null && radioButtonList.size() > id){
			for (int i = 0; i < radioButtonList.size(); i ++){
				if (i == id){
					radioButtonList.get(i).setTextAppearance(R.style.txt_bold);
				} else {
					radioButtonList.get(i).setTextAppearance(R.style.txt_normal);
				}
			}
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ReaderUtils.dpToPx(mActivity, 2), ReaderUtils.dpToPx(mActivity, 24));
			// Rows are 59dp tall with a 29dp offset, e.g. id 2 gives 2 * 59 + 29 = 147dp; after
			// conversion to pixels the scroll offset is subtracted so the line stays on the
			// visible row.
			int scrollBarY = id * 59 + 20 + 9;
			rparams.setMargins(0, ReaderUtils.dpToPx(mActivity, scrollBarY) - scrollViewYPosition, 0, 0);
			mRedLine.setLayoutParams(rparams);
		}
	}

	public List<String> getRadioGroupList() {
		List<String> list = new ArrayList<>();
		if(itemsBean != null){
			List<BookVaultBean.ItemsBean.ClassifyListBean> classifyList = itemsBean.getClassifyList();
			if(classifyList != null && classifyList.size() > 0){
				// The all-categories label comes first, matching fragment index 0.
				list.add("全部分类");
			}
			List<BookVaultBean.ItemsBean.RankListBean> rankList = itemsBean.getRankList();
			if(rankList != null && rankList.size() > 0){
				for(int i = 0; i < rankList.size(); i ++){
					String rankName = rankList.get(i).getDisplayName();
					// Rank names longer than five characters are cut to their first five, e.g. a
					// seven-character name keeps characters 0 to 4.
					if (rankName.length() > 5) {
						rankName = rankName.substring(0, 5); // 取前五个字符
					}
					list.add(rankName);
				}
			}
		}
		return list;
	}

	private void requestFinish() {
		if (progressDlg != null) {
			progressDlg.dismiss();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// channelId survives recreation; onViewStateRestored reads it back.
		outState.putInt("channelId", channelId);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			channelId = savedInstanceState.getInt("channelId", 0);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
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

	/**
	 * The trace is this channel's event key, prefixed with traceId and "_" when one is given; it
	 * is passed to the child fragments, so it must be set before setFragmentListInfo runs.
	 */
	public void setChannelId(String traceId, int channelId) {
		this.channelId = channelId;
		if (TextUtils.isEmpty(traceId)) {
			mTrace = BiLogEngine.getInstance().buildEventKey("10", "10-1-1", channelId + "");
		} else {
			mTrace = traceId + "_" + BiLogEngine.getInstance().buildEventKey("10", "10-1-1", channelId + "");
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void onLazyLoad() {
		// The channel show event is logged only once a channel id has been set; the data request
		// runs either way.
		if (channelId != -1) {
			BiLogEngine.getInstance().trackEvent("10-1-1", "show",
					BiLogEngine.getInstance().buildParamMap(channelId, "10", ""));
		}
		selectedPageFragment();
	}

	@Override
	public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// Uses the same 59dp-per-row formula as setRadioButtonStyle, but with
		// selectedFragmentIndex, and refreshes the line's margin on every scroll step.
		int scrollBarY = selectedFragmentIndex * 59 + 20 + 9;
		scrollViewYPosition = scrollY;
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ReaderUtils.dpToPx(mActivity, 2), ReaderUtils.dpToPx(mActivity, 24));
		rparams.setMargins(0,ReaderUtils.dpToPx(mActivity, scrollBarY) - scrollViewYPosition, 0, 0);
		mRedLine.setLayoutParams(rparams);
	}

	public void refreshPageItemFragment(){
		// Only the child currently shown is refreshed, and only when the index is in range.
		if(mFragmentList != null && mFragmentList.size() > selectedFragmentIndex){
			BasePageFragment basePageFragment = mFragmentList.get(selectedFragmentIndex);
			basePageFragment.refreshPage();
		}
	}

	/**
	 * 选中当前页面
	 */
	public void selectedPageFragment(){
		getChannelInfo();
	}

	public void showProgressDialog() {
		if (getActivity() == null) {
			return;
		}
		try {
			// The dialog appears only while no data has been loaded and none is already showing.
			if (itemsBean == null && !isShowProgressDlg) {
				isShowProgressDlg = true;
				progressDlg = new LoadingDialog(getActivity(), 0);
				progressDlg.showLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeProgressDlg() {
		if (progressDlg != null) {
			progressDlg.dismiss();
		}
		try {
			// If itemsBean or either list is null, the exception is caught and the no-network
			// message is not shown.
			if (!Util.Network.isConnected() && itemsBean.getRankList().size() == 0
					&& itemsBean.getClassifyList().size() == 0) {

				viewNoContentError.setText(R.string.error_no_network);
				mNoContentLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		isShowProgressDlg = false;
	}

	public int getChannelId() {
		return channelId;
	}

	public void getChannelInfo() {
		getBookVaultData();
	}

	public void setRadioGroupData(BookVaultBean.ItemsBean itemsBean, int classify){
		this.itemsBean = itemsBean;
		this.classify = classify;
	}

	public void getBookVaultData(){

		// Data that already has classify entries is not requested again; only the loading dialog
		// is closed.
		if (itemsBean != null) {
			if(itemsBean.getClassifyList() != null && itemsBean.getClassifyList().size() > 0){
				requestFinish();
				return;
			}
		}

		// When offline, the empty layout appears after 200 ms, yet the request below is still
		// sent.
		if (!Util.Network.isConnected()) {

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mNoContentLayout.setVisibility(View.VISIBLE);
					requestFinish();
				}
			}, 200);
		}

		// The response holds every channel; the callback switches to the UI thread before touching
		// views.
		BookSelectedApi.instance().getBookVaultData(channelId + "", new ApiListener() {
			@Override
			public void onResponse(ApiResponse response) {
				if (mActivity == null) return;
				if (response.getCode() == 0) {
					// Converts the untyped response data into a list of BookVaultBean through a
					// Gson type token.
					List<BookVaultBean> list = (List<BookVaultBean>) AppHelper.convertObjectType(response.getData(), new TypeToken<List<BookVaultBean>>(){}.getType());
					YYHandler.getInstance().runOnUi(() -> {
						requestFinish();
						mNoContentLayout.setVisibility(View.GONE);
						isFirstLoad = true;
						// Only the entry whose id equals channelId is used; classify takes that
						// same id.
						for (BookVaultBean bookVaultBean: list) {
							if (channelId == bookVaultBean.getId()){
								itemsBean = bookVaultBean.getItems();
								classify = bookVaultBean.getId();
								if(radiogroup == null){
									radiogroup = mRootView.findViewById(R.id.rg_left);
								}
								// A matching channel with no classify entries shows a "no content"
								// message, but its rank buttons are still built.
								if(itemsBean == null || itemsBean.getClassifyList() == null || itemsBean.getClassifyList().size() == 0){
									mNoContentLayout.setVisibility(View.VISIBLE);
									viewNoContentError.setText("暂无内容");
								}
								// Old buttons are removed before rebuilding, then the child
								// fragment list is rebuilt from the new data.
								radiogroup.removeAllViews();
								addRadioButton(radiogroup);
								setFragmentListInfo();
							}
						}
						requestFinish();
					});
				} else {
					YYHandler.getInstance().runOnUi(() -> {
						// A nonzero code shows the empty layout only when no data was loaded
						// before.
						requestFinish(); if (itemsBean == null) mNoContentLayout.setVisibility(View.VISIBLE);
					});
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				// Network failure is handled the same way as an error code: close the dialog, and
				// show the empty layout only without prior data.
				if (mActivity == null) return;
				YYHandler.getInstance().runOnUi(() -> {
					requestFinish(); if (itemsBean == null) mNoContentLayout.setVisibility(View.VISIBLE);
				});
			}
		});
	}

}
