/*
 * Shows the user's messages as a paged RecyclerView, with an optional header that prompts the user
 * to turn on notifications. init wires up the adapter, its load-more footer and the click
 * handlers, then either shows an offline tip or calls loadMessages. loadMessages posts the current
 * page, guarded by the loading flag. The response is handled on the UI thread, which appends
 * items, advances page, ends paging on a short page and stores the first message id of page one.
 * Row and detail clicks open the item's jump link.
 */
package com.evveza.adreader.ui.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.ui.main.bookstore.page.assemble.DefaultLoadMoreView;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.data.conf.MessageConf;
import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Its single adapter and its request state live for the whole screen; every network callback
 * switches to the UI thread before it touches these views or fields.
 */
public class MessageListActivity extends YYBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private View notificationView;
    private View tipsView;

    TextView tipsText;
    private ImageView loadingView;

    /**
     * Next page to request, starting at 1. It is incremented only after a non-empty page arrives,
     * so a failed or empty load retries the same page.
     */
    private int page = 1;
    /**
     * Filled at the end of init from app config. It stays null when the config or its urLs is
     * missing, and then the right icon only logs its click.
     */
    private String helpUrl;

    /**
     * Blocks overlapping requests. It is set before posting and cleared only on the UI thread,
     * after a failure or after handleResponse.
     */
    boolean loading = false;

    /**
     * Binds each MessageItem to holder_message_item, and implements LoadMoreModule so the adapter
     * has a paging footer.
     */
    static class MessageAdapter extends BaseQuickAdapter<MessageList.MessageItem, BaseViewHolder> implements LoadMoreModule {


        public MessageAdapter() {
            super(R.layout.holder_message_item);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MessageList.MessageItem item) {
            // Logs a show event on every bind, so a row that scrolls back into view is logged
            // again.
            BiLogEngine.getInstance().trackEvent("70-1-6", "show", BiLogEngine.getInstance().buildExtraParams(0, "70-1-1", new HashMap<String, String>() {{
                put("userId", AppPrefs.getUserId());
                put("msgId", "" + item.id);
            }}));

            holder.setText(R.id.tv_msg_name, item.getName());
            holder.setText(R.id.tv_msg_time, item.getTime());
            holder.setText(R.id.tv_msg_title, item.getTitle());
            holder.setText(R.id.tv_msg_content, item.getContent());

            ImageView banner = holder.findView(R.id.image_msg_banner);
            // The banner is set to GONE when imageUrl is empty, so a recycled row does not keep
            // the previous item's image showing.
            if (banner != null) {
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    banner.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadCenterCropRounded(banner, item.imageUrl, 4);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            // The detail view is shown only when the item has detail text; taps on it reach
            // onChildClick through the child-click ids registered in init.
            if (TextUtils.isEmpty(item.detail)) {
                holder.setGone(R.id.tv_msg_detail, true);
            } else {
                holder.setGone(R.id.tv_msg_detail, false);
            }

            ImageView icon = holder.findView(R.id.image_msg_icon);
            if (icon != null) {
                // Types other than 1, 2 or 3 leave the icon untouched, so a recycled row keeps the
                // previous item's icon or the layout default.
                if (item.type == 1) {
                    icon.setImageResource(R.mipmap.icon_message_system);
                } else if (item.type == 2) {
                    icon.setImageResource(R.mipmap.icon_message_book);
                } else if (item.type == 3) {
                    icon.setImageResource(R.mipmap.icon_message_event);
                }
            }
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return LoadMoreModule.super.addLoadMoreModule(baseQuickAdapter);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_message_list;
    }

    @Override
    public String getTitleName() {
        return "我的消息";
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.verctor_message_service;
    }

    @Override
    protected void onRightAction() {
        BiLogEngine.getInstance().trackEvent("70-1-2", "click", new HashMap<>());
        // The click is always logged, but the web view opens only when helpUrl was found in
        // config.
        if(!TextUtils.isEmpty(helpUrl))AppHelper.openFullScreenWebView(getActivity(), helpUrl, "帮助与反馈", "noRefresh","","70-1-2");
    }

    @Override
    public void init() {
        recyclerView = findViewById(R.id.recycle_view);
        tipsView = findViewById(R.id.tips_v);
        loadingView = findViewById(R.id.loading_img);
        loadingView.setVisibility(View.GONE);
        tipsText = tipsView.findViewById(R.id.loading_tv);
        adapter = new MessageAdapter();
        // The footer calls refreshAdapterFooter near the end of the list. Preload 2 triggers it
        // two items before the bottom, and the not-full-page setting keeps load more active when
        // the first page does not fill the screen.
        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
        adapter.getLoadMoreModule().setLoadMoreView(loadMoreView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::refreshAdapterFooter);

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setPreLoadNumber(2);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this::onItemClick);
        // Taps on the detail view and on the whole row both reach onMessageClick with the same
        // position.
        adapter.addChildClickViewIds(R.id.tv_msg_detail);
        adapter.setOnItemChildClickListener(this::onChildClick);

        // The header is added only if notifications are off when the screen is created. Its
        // container, open button and close icon all go to onClick.
        if (!AppHelper.areNotificationsEnabled(getActivity())) {
            notificationView = View.inflate(this, R.layout.holder_message_notification, null);
            notificationView.setOnClickListener(this);
            notificationView.findViewById(R.id.bt_notify_open).setOnClickListener(this);
            notificationView.findViewById(R.id.image_notify_cancel).setOnClickListener(this);
            adapter.addHeaderView(notificationView);
            BiLogEngine.getInstance().trackEvent("70-1-3", "show", new HashMap<>());
        }

        loading(false);

        // Starts from an empty list, so later callbacks can use getData().isEmpty() to tell a
        // first load apart from paging.
        List<MessageList.MessageItem> list = new ArrayList<>();
        adapter.setNewInstance(list);
        tipsView.setVisibility(View.GONE);
        // When offline at start, shows the no-network tip and skips the request; the tip's click
        // listener set below retries the load.
        if (!Util.Network.isConnected()) {
            tipsText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.error_no_network, null),
                    null,
                    null
            );
            tipsView.setVisibility(View.VISIBLE);
            showToast("加载失败");
        } else {
            loadMessages();
        }

        // The animated loading image is loaded here but stays hidden until onTipsClick makes it
        // visible.
        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingView);
        tipsView.setOnClickListener(this::onTipsClick);

        BiLogEngine.getInstance().trackEvent("70-1-1", "show", new HashMap<>());

        // Reads the help link last; a missing config or urLs leaves helpUrl null.
        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        if(appBasicInfo!=null && appBasicInfo.urLs!=null){
            helpUrl = appBasicInfo.urLs.helpUrl;
        }
    }

    private void refreshAdapterFooter() {
        // Refreshes the footer row, which sits after the header and the items. For example, 20
        // items plus the notification header put the footer at position 21. It then requests the
        // next page.
        adapter.notifyItemChanged(adapter.getData().size() + (adapter.hasHeaderLayout() ? 1 : 0));
        loadMessages();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        onMessageClick(pos);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int pos) {
        onMessageClick(pos);
    }

    /**
     * Retries from the tip: hides it, shows the loading image and reloads the same page.
     */
    private void onTipsClick(View view) {
        tipsView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadMessages();
    }

    public void onMessageClick(int pos) {
        // Needs a network connection, and ignores any position outside the adapter's data so that
        // a stale index cannot throw.
        if (!Util.Network.isConnected()) {
            showToast("网络异常，请检查网络");
            return;
        }

        if (pos < 0 || pos >= adapter.getData().size()) {
            return;
        }
        MessageList.MessageItem item = adapter.getData().get(pos);
        BiLogEngine.getInstance().trackEvent("70-1-7", "click", BiLogEngine.getInstance().buildExtraParams(0, "70-1-1", new HashMap<String, String>() {{
            put("userId", AppPrefs.getUserId());
            put("msgId", "" + item.id);
        }}));

        // Only items with a non-empty jump URL navigate; the others are only logged.
        if(!TextUtils.isEmpty(item.getJumpUrl()))
            AppHelper.handleDeepLink(this, item.getJumpUrl(), "", "70-1-7");
    }

    public void loadMessages() {
        // Returns at once while a request is in flight, so repeated footer triggers send no
        // duplicate page requests.
        if (loading) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 109, params);

        loading = true;

        ApiEngine.postFormASyncWithTag("", url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {

                // Posts the UI changes to the UI thread. The no-network tip appears only when
                // nothing has loaded yet; otherwise the footer is marked failed so paging can be
                // tried again.
                YYHandler.getInstance().runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.getData().isEmpty()) {
                            tipsView.setVisibility(View.VISIBLE);
                            tipsText.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    ResourcesCompat.getDrawable(getResources(), R.drawable.error_no_network, null),
                                    null,
                                    null
                            );
                        }
                        loading = false;
                        adapter.getLoadMoreModule().loadMoreFail();
                        loadingView.setVisibility(View.GONE);
                        showToast("加载失败");
                    }
                });

            }

            // Runs on the UI thread. A null or empty page with no rows shows the empty-state tip
            // and removes its click listener, so tapping it no longer retries. With rows already
            // shown, paging ends.
            private void handleResponse(MessageList messageList) {
                if (messageList == null || messageList.getMessages() == null || messageList.getMessages().isEmpty()) {
                    if (adapter.getData().isEmpty()) {
                        tipsText.setText("暂无消息");
                        tipsText.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_message_empty, null),
                                null,
                                null
                        );
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.setOnClickListener(null);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // A non-empty page is appended and page is advanced. A page of fewer than 20
                    // ends paging: 20 items move page to 2 and keep load more on, while 7 items
                    // call loadMoreEnd.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    adapter.addData(messageList.getMessages());
                    if (page == 1) {
                        // Only on the first page, the first item's id is saved as the last message
                        // id in MessageConf.
                        MessageConf messageConf = ConfigProvider.store.get(MessageConf.class);
                        messageConf.setLastMsgId(messageList.getMessages().get(0).id);
                    }
                    page += 1;
                    adapter.getLoadMoreModule().loadMoreComplete();
                    if (messageList.getMessages().size() < 20) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
                loading = false;
                loadingView.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(ApiResponse response) {
                // Runs on the callback thread. The page-1 impression check reads page before
                // handleResponse increments it.
                MessageList messageList = AppHelper.convertObject(response.getData(), MessageList.class);
                if (messageList != null && page == 1) {
                    BiLogEngine.getInstance().trackEvent("70-1-8", "show", BiLogEngine.getInstance().buildExtraParams(0, "70-1-1", new HashMap<String, String>() {{
                        put("ids", messageList.ids);
                        put("userId", AppPrefs.getUserId());
                    }}));
                }

                // All view changes and the reset of loading are deferred to the UI thread.
                YYHandler.getInstance().runOnUi(() -> handleResponse(messageList));

            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the header container or the open button stores key_user_agree_push before
        // opening the system notification settings. The header stays until onResume finds
        // notifications enabled.
        if (id == R.id.bt_notify_open || id == R.id.cl_notification_container) {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", true);
            BiLogEngine.getInstance().trackEvent("70-1-4", "click", new HashMap<>());
            AppHelper.openNotificationSettings(getActivity(), "android.settings.APP_NOTIFICATION_SETTINGS");
        } else if (id == R.id.image_notify_cancel) {
            // The close icon removes the header only for this screen instance; init adds it again
            // next time if notifications are still off.
            BiLogEngine.getInstance().trackEvent("70-1-5", "click", new HashMap<>());
            adapter.removeHeaderView(notificationView);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from settings, drops the header once notifications are on;
        // hasHeaderLayout skips the removal when no header remains.
        if (notificationView != null && AppHelper.areNotificationsEnabled(getActivity()) && adapter.hasHeaderLayout()) {
            adapter.removeHeaderView(notificationView);
        }
    }
}
