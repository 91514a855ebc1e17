/*
 * Shows a settings screen as a fixed list of rows in a RecyclerView and sends each row tap, keyed
 * by the row's type constant, to a web page, another activity or an update check. The caller
 * passes URLs and the opening page's hash as intent extras, which init reads once.
 * buildSettingItems fills mDataList and creates mAdapter before init attaches the adapter, so both
 * exist before any tap or callback uses them. Red dots on the privacy and version rows are cleared
 * in the list, and the adapter is told about the changed position when the row is opened or an
 * update check succeeds. An IndexEvent carrying this activity's hash closes the page and passes
 * the opener's hash on.
 */
package com.evveza.adreader.ui.setting

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.app.SettingItemBean
import com.evveza.adreader.service.app.AppStateHelper
import com.evveza.adreader.service.db.AppPrefs
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.service.event.IndexEvent
import com.evveza.adreader.ui.base.YYBaseActivity
import com.evveza.adreader.ui.teenager.TeenagerActivity
import com.evveza.adreader.ui.user.account.AccountManagerActivity
import com.evveza.adreader.util.AppConstants
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.util.cache.AppConfigManager
import com.evveza.adreader.view.ToastHelper
import com.evveza.common.ClickUtil
import com.evveza.common.YYHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The logout button follows the stored account status each time the page resumes, and a successful
 * logout closes the page.
 */
class PersonalSettingActivity : YYBaseActivity() {

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mAdapter: SettingAdapter

    private lateinit var mDataList: MutableList<SettingItemBean>

    private lateinit var mTvLogout: TextView

    /**
     * These are read from the intent in init and may be null; rows that depend on them do nothing
     * when they are empty.
     */
    private var cancelUrl: String? = null
    private var bindPhoneUrl: String? = null
    private var aboutUrl: String? = null

    /**
     * This identity is sent to TeenagerActivity so that a later IndexEvent with this value can be
     * matched to this instance.
     */
    private var activityHash = 0;

    /**
     * The opener's hash from the "prehash" extra, or 0 when it is absent; 0 means no event is
     * forwarded on close.
     */
    private var preHash = 0;


    override fun init()
    {
       activityHash = this.hashCode()

       preHash = intent?.getIntExtra("prehash",0)?:0

       cancelUrl = intent?.getStringExtra("cancelUrl")
        bindPhoneUrl = intent?.getStringExtra("bindPhoneUrl")
        aboutUrl = intent?.getStringExtra("aboutUrl")

        mTvLogout = findViewById(R.id.tv_setting_logout)
        // ensureLoginHelper runs before every logout so that loginHelper is prepared before it is
        // used; the outcome is handled in logoutResult.
        mTvLogout.setOnClickListener {
            BiLogEngine.getInstance().trackEvent("71-1-2", "click", LinkedHashMap<String, String>())
            ensureLoginHelper()
            loginHelper.logout()
        }

        mRecyclerView = findViewById(R.id.setting_recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(getActivity())
        // buildSettingItems creates mAdapter, so it must run before the adapter is assigned on the
        // next line.
        buildSettingItems()
        mRecyclerView.adapter = mAdapter
        val headLine = findViewById<View>(R.id.v_head_line)
        val headLineParams = headLine.layoutParams
        // Sets the header divider to 1dp, converted to pixels.
        headLineParams.height = DensityUtil.dp2px(1f)
        headLine.setBackgroundColor(resources.getColor(R.color.color_F2F2F2))
        BiLogEngine.getInstance().trackEvent("71-1-1", "show", LinkedHashMap<String, String>())
    }

    override fun logoutResult(isSuccess: Boolean, code: Int, msg: String?)
    {
        super.logoutResult(isSuccess, code, msg)
        // UI changes and the toast are posted through runOnUi, so the result can be handled
        // whichever thread it arrives on.
        YYHandler.getInstance().runOnUi {
            if (isSuccess)
            {
                mTvLogout.visibility = View.GONE
                finish()
            }
            else
            {
                // On failure with a null or empty message, no toast is shown.
                if (!msg.isNullOrEmpty())
                {
                    ToastHelper.showToast(
                        EvveZaApplication.getContext(),
                        msg,
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }


    }




    /**
     * Only an event whose index equals activityHash is handled; all others are ignored. For
     * example, if page A opened this one with prehash set to A's hash, a matching event finishes
     * this page and re-posts IndexEvent with A's hash, so A can react the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdolescent(event: IndexEvent)
    {
        if (activityHash == event.index)
        {
            // pass the event on to the page that opened this one
            if(preHash != 0)
            {
                EventBus.getDefault().post(IndexEvent(preHash))
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()


        // Rechecked on every resume, so coming back from account pages updates the logout button;
        // the show event is logged each time the button is made visible.
        val isLogin = AppPrefs.isAccountStatusOne()

        if (isLogin)
        {
            mTvLogout.visibility = View.VISIBLE
            BiLogEngine.getInstance().trackEvent("71-1-2", "show", LinkedHashMap<String, String>())

        }
        else
        {
            mTvLogout.visibility = View.GONE
        }

    }

    /**
     * The order of the rows fixes the positions passed to click handlers. The second argument sets
     * isShowSpace, true on two rows, which the adapter draws as a spacer instead of a divider.
     */
    private fun buildSettingItems()
    {
        mDataList = ArrayList();
        mDataList.add(SettingItemBean("账号管理", false, SettingItemBean.TYPE_ACCOUNT))

        mDataList.add(SettingItemBean("福利兑换", true, SettingItemBean.TYPE_WELFARE_EXC))
        val priKey = AppConfigManager.getInstance().privacyDotKey;
        // The dot shows only when a privacy key is set and differs from the stored key. For
        // example, config key "k2" with stored "k1" shows the dot; once openPrivacyPolicy stores
        // "k2", the dot is hidden.
        val dotState = !TextUtils.isEmpty(priKey) && priKey != AppPrefs.getPersonAboutRedDot();
        mDataList.add(SettingItemBean("隐私政策", false, SettingItemBean.TYPE_PRIVACY_POLICY, "", dotState))
        mDataList.add(SettingItemBean("个人信息收集清单", false, SettingItemBean.TYPE_PERSONAL_INFO))
        mDataList.add(SettingItemBean("第三方信息共享清单", false, SettingItemBean.TYPE_OTHER_INFO))
        mDataList.add(SettingItemBean("用户协议", false, SettingItemBean.TYPE_USER_AGREEMENT))
        mDataList.add(SettingItemBean("儿童个人信息保护规则", false, SettingItemBean.TYPE_CHILD))
        mDataList.add(SettingItemBean("了解与管理个性化推荐", false, SettingItemBean.TYPE_PERSONAL_RECOMMEND))
        mDataList.add(SettingItemBean("隐私设置", true, SettingItemBean.TYPE_PRIVACY_SETING))
        mDataList.add(SettingItemBean("青少年模式", false, SettingItemBean.TYPE_TEEN, "未开启"))
        // The version dot shows only while the stored JS red-dot flag equals the update marker;
        // UpdateCallback replaces that flag with the cleared marker.
        val versionDot = AppConstants.JS_RED_DOT_VERSION_UPDATE == AppPrefs.getJsRedDot();
        mDataList.add(SettingItemBean("版本更新", false, SettingItemBean.TYPE_VERSION, "", versionDot))
        mDataList.add(SettingItemBean("关于我们", false, SettingItemBean.TYPE_ABOUT))
        // The listener forwards to onSettingItemClick, because the nested adapter class cannot
        // reach the activity's state itself.
        mAdapter = SettingAdapter(mDataList, object:ItemClickListener
        {
            override fun onItemClick(type: Int, position: Int)
            {
                onSettingItemClick(type,position)
            }
        })

    }





    private fun onSettingItemClick(type: Int, position: Int)
    {
        // Rapid repeat taps are dropped before anything is logged or opened.
        if (!ClickUtil.isFastDoubleClick())
        {
            val activity = getActivity()

            if (activity ==null)
            {
                return;
            }
            else
            {
                // Every accepted tap is logged with its type, even when the row then does nothing.
                reportClick(type)
            }

            when (type)
            {
                SettingItemBean.TYPE_ACCOUNT ->
                {
                    val cancelUrl: String? = this.cancelUrl
                    val bindPhoneUrl: String? = this.bindPhoneUrl
                    // Account management opens only when both URLs are non-empty; otherwise the
                    // tap has no visible effect.
                    if(!cancelUrl.isNullOrEmpty()&&!bindPhoneUrl.isNullOrEmpty())
                    {
                        AccountManagerActivity.start(activity,cancelUrl,bindPhoneUrl)
                    }
                }
                SettingItemBean.TYPE_WELFARE_EXC ->
                {
                    val url =
                        "https://hw-h5.reader.yueyouxs.com/welfareExchange?";
                    AppHelper.openFullScreenWebPage(activity, url, "福利兑换", "", "71-1-1")
                }
                SettingItemBean.TYPE_PRIVACY_POLICY ->
                    openPrivacyPolicy(position)
                SettingItemBean.TYPE_PERSONAL_INFO ->
                {
                    val url =
                        "https://hw-h5.reader.yueyouxs.com/personalInfo?";
                    AppHelper.openFullScreenWebPage(activity, url, "个人信息收集清单", "", "71-1-1")
                }
                SettingItemBean.TYPE_OTHER_INFO ->
                {
                    val url =
                        "https://hw-h5.reader.yueyouxs.com/sdk?";
                    AppHelper.openFullScreenWebPage(activity, url, "第三方信息共享清单", "", "71-1-1")
                }
                SettingItemBean.TYPE_USER_AGREEMENT ->
                {
                    val url =
                        "https://hw-h5.reader.yueyouxs.com/appProtocol.html?protocolType=2";
                    AppHelper.openFullScreenWebPage(activity, url, "用户协议", "", "71-1-1")
                }
                SettingItemBean.TYPE_CHILD ->
                {
                    val url =
                        "https://hw-h5.reader.yueyouxs.com/childRules?";
                    AppHelper.openFullScreenWebPage(activity, url, "儿童个人信息保护规则", "", "71-1-1")
                }
                SettingItemBean.TYPE_PERSONAL_RECOMMEND ->
                {
                    val url =
                        "https://hw-h5.reader.yueyouxs.com/recExplain?";
                    AppHelper.openFullScreenWebPage(activity,url, "了解与管理个性化推荐", "", "71-1-1")
                }
                SettingItemBean.TYPE_PRIVACY_SETING ->
                {
                    val intent = Intent(activity, PrivacyManagerActivity::class.java)
                    activity.startActivity(intent)
                }
                // Passing activityHash lets a later IndexEvent with that value reach this instance
                // through onAdolescent.
                SettingItemBean.TYPE_TEEN ->
                    TeenagerActivity.start(activity,activityHash)
                SettingItemBean.TYPE_VERSION ->
                    checkAppUpdate(position)
                SettingItemBean.TYPE_ABOUT ->
                    openAboutPage(position)
            }

        }
    }

    private fun reportClick(type: Int)
    {
        val map = HashMap<String, String>()
        // Appending "" leaves the decimal text unchanged; for example, type 3 is sent as "3".
        map["type"] = type.toString() + ""
        BiLogEngine.getInstance().trackEvent(
            "71-1-1",
            "click",
            BiLogEngine.getInstance().buildExtraParams(0, "", map)
        )
    }

    /**
     * The row position is carried along so that a successful check can clear that row's dot.
     */
    private fun checkAppUpdate(position: Int)
    {
        YYHandler.getInstance().runOnUi { startAppUpdate(this,position) }
    }



    /**
     * The page opens only when aboutUrl arrived non-empty through the intent.
     */
    private fun openAboutPage(position: Int)
    {
        if (!aboutUrl.isNullOrEmpty())
        {
            AppHelper.openFullScreenWebPage(getActivity(), aboutUrl, "关于我们", "", "2-1-10")
        }
    }

    /**
     * The bounds check guards against a position outside the list. The dot is cleared in memory
     * and only that row is redrawn. The current key is then stored so that buildSettingItems hides
     * the dot on later visits. The policy page opens in every case.
     */
    private fun openPrivacyPolicy(position: Int) {
        if (position < mDataList.size) {
            if (mDataList[position].isShowRedDot) {
                mDataList[position].isShowRedDot = false
                mAdapter.notifyItemChanged(position)
            }
        }

        val priKey = AppConfigManager.getInstance().privacyDotKey;
        if (!TextUtils.isEmpty(priKey) && priKey != AppPrefs.getPersonAboutRedDot()) {
            AppPrefs.setPersonAboutRedDot(priKey)
        }

        val url =
            "https://hw-h5.reader.yueyouxs.com/appProtocol.html?protocolType=1";
        AppHelper.openFullScreenWebPage(getActivity(), url, "隐私政策", "", "71-1-1")
    }


    override fun getContentResId(): Int {
        return  R.layout.activity_personal_setting;

    }

    override fun getTitleName(): String {
        return "设置"
    }

    /**
     * Receives the row's type and its adapter position, so the adapter stays independent of the
     * activity.
     */
    fun interface ItemClickListener
    {
        fun onItemClick(type: Int, position: Int);
    }

    /**
     * Looks up the row's views once per inflated item, so binding needs no further lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {

        var nameView: TextView = view.findViewById(R.id.tv_item_name)
        var stateView: TextView = view.findViewById(R.id.tv_item_state)
        var lineView: View = view.findViewById(R.id.view_item_line)
        var spaceView: View = view.findViewById(R.id.view_item_space)

        var redDotView: View = view.findViewById(R.id.view_red_dot)
    }

    class SettingAdapter(
        private val dataList: List<SettingItemBean>,
        clickListener: ItemClickListener
    ) :
        RecyclerView.Adapter<ViewHolder>() {

        private var itemClickListener: ItemClickListener? = clickListener

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_personal_setting, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * Each visibility is set in both branches, because a recycled holder keeps the state of
         * the row it showed before.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemBean = dataList[position]

            holder.nameView.text = itemBean.name

            if (itemBean.state.isNullOrEmpty()) {
                holder.stateView.visibility = View.GONE;
            } else {
                holder.stateView.visibility = View.VISIBLE;
                holder.stateView.setText(itemBean.state);
            }

            // 分割控制
            if (itemBean.isShowSpace) {
                holder.spaceView.visibility = View.VISIBLE
                holder.lineView.visibility = View.GONE
            } else {
                holder.spaceView.visibility = View.GONE
                // The last row has no divider; for example, with 12 rows, position 11 hides it.
                holder.lineView.visibility = if (position == dataList.size - 1) View.GONE else View.VISIBLE
            }

            holder.redDotView.visibility = if (itemBean.isShowRedDot) View.VISIBLE else View.GONE


            // The listener captures this bind's item and position and is replaced on each rebind.
            holder.itemView.setOnClickListener {

                itemClickListener?.onItemClick(itemBean.type,position)
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    /**
     * Keeps the activity and the tapped position so that a successful update check can clear that
     * row's dot.
     */
    class UpdateCallback(
        private val activity: PersonalSettingActivity,
        private val position: Int
    ) : AppStateHelper.AppStateListener {
        override fun onSuccess() {
            AppPrefs.setJsRedDot(AppConstants.JS_RED_DOT_CLEARED)
            // The list update is skipped when getActivity returns null.
            if (activity.getActivity() != null) {
                YYHandler.getInstance().runOnUi { clearRedDot(position,activity) }
            }
        }

        override fun onFailure() {

        }

        companion object {

            /**
             * Repeats the bounds and dot checks, so an out-of-range position or an already cleared
             * dot changes nothing.
             */
            private fun clearRedDot(position: Int,activity: PersonalSettingActivity) {
                val data = activity.mDataList;
                if(position < data.size)
                {
                    val bean = data[position]
                    if(bean.isShowRedDot)
                    {
                        bean.isShowRedDot = false
                        activity.mAdapter.notifyItemChanged(position)
                    }

                }
            }

        }
    }


    companion object
    {
        // @JvmStatic lets Java callers call start on the class directly. prehash should be the
        // caller's own hash, so that onAdolescent can forward the close event to it.
        @JvmStatic
        fun start(activity: Activity, cancelUrl: String, bindPhoneUrl: String, aboutUrl: String, prehash: Int)
        {
            val intent = Intent(activity, PersonalSettingActivity::class.java)
            intent.putExtra("cancelUrl", cancelUrl)
            intent.putExtra("bindPhoneUrl", bindPhoneUrl)
            intent.putExtra("aboutUrl", aboutUrl)
            intent.putExtra("prehash", prehash)
            activity.startActivity(intent)
        }

        // Creates a new AppStateHelper for each check and attaches an UpdateCallback bound to the
        // tapped position.
        private fun startAppUpdate(activity: PersonalSettingActivity, position: Int)
        {
            val appStateHelper = AppStateHelper()
            appStateHelper.checkUpdate(activity.getActivity(), true)
            appStateHelper.setUpdateListener(UpdateCallback(activity, position))
        }
    }

}
