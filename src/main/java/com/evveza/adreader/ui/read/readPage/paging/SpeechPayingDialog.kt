/*
 * Shows a listen-mode bottom sheet that puts a chapter behind payment, using one of three layouts:
 * a free-book reward-video panel, a normal buy panel, or a super-unlock panel. The caller must
 * call setChapterInfo before the view is created. onViewCreated then picks the free-book path when
 * the chapter's payingListener is non-null; otherwise showSuperUnlockView chooses a layout from
 * payInfo.isSuperUnlock. On the free-book path an optional three-second countdown launches a
 * RewardHandle video on its own, and the shared UnlockManager flags it raises are lowered again in
 * onReward. Ad results arrive through onReward and onError and reach the host through
 * SuperUnlockListener when the host implements it.
 */
package com.evveza.adreader.ui.read.readPage.paging

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import app.ad.callback.AdCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.gallatec.coroutine.Dispatcher
import com.gallatec.coroutine.flow.CoroutineFlow
import com.gallatec.coroutine.flow.CoroutineSupplier
import com.gallatec.coroutine.handler.CoroutineFlows
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.chapter.ChapterInfo
import com.evveza.adreader.bean.chapter.DLChapterPayInfo
import com.evveza.adreader.service.api.ChapterApi
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.ui.read.readPage.paying.UnlockChapterCfgBean
import com.evveza.adreader.ui.read.readPage.paying.template.UnlockManager
import com.evveza.adreader.util.ReaderUtils
import com.evveza.adreader.util.cache.AppConfigManager
import com.evveza.adreader.view.ToastHelper
import com.evveza.common.ClickUtil
import com.evveza.common.YYHandler
import com.evveza.common.YYLog
import com.evveza.common.base.YYBottomSheetDialogFragment
import com.evveza.sea.ad.reader.handle.reward.RewardHandle
import app.ad.info.AdRequest2
import purchase.BuyManager
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * 听书模式扣费弹框。
 * 负责展示普通收费本章（充值/购买）和超值解锁两种弹框样式，支持免费本激励视频预加载与倒计时自动播放。
 */
class SpeechPayingDialog : YYBottomSheetDialogFragment(), AdCallback {

    /**
     * Contract for the host activity to receive unlock results. onAttach keeps it only after a
     * type check, so a host that doesn't implement it gets no calls from onReward.
     */
    interface SuperUnlockListener {
        /**
         * Called from onReward with the start chapter and how many chapters to unlock. The
         * free-book path passes isSuperunlock false and temporary from the config's isShowAd; the
         * super-unlock path passes true for both.
         */
        fun saveSuperUnlockRange(
            chapterId: Int, rangeSize: Int, isSuperunlock: Boolean, temporary: Boolean
        )

        /**
         * Called after every rewarded video, whichever branch of onReward ran, including when no
         * range was saved.
         */
        fun buyVideoCompleted()
    }

    /**
     * Inflated in onCreateView; every later view lookup goes through it and is skipped when it is
     * null.
     */
    private var rootView: View? = null
    private var titleView: TextView? = null
    private var promptView: TextView? = null
    /**
     * Set at the start of showSuperUnlockView and read later by click listeners and onReward. It
     * stays null on the free-book path, which keeps onReward out of the super-unlock branch.
     */
    private var payInfo: DLChapterPayInfo? = null
    private var priceContainer: View? = null
    /** 是否自动购买，由订阅勾选框切换。 */
    private var autoBuy = true
    /**
     * Row that toggles autoBuy; hidden when the chapter price is zero or below.
     */
    private var subscribeView: View? = null
    private var normalPayWrapper: View? = null
    private var superUnlockWrapper: View? = null
    /**
     * Free-book reward panel; onStart checks its visibility first when deciding where the mask
     * ends.
     */
    private var freeBookPayingGroup: View? = null
    private var rewardTipView: TextView? = null
    /** 免费本解锁配置，供激励回调后存档。 */
    private var unlockRange: UnlockChapterCfgBean? = null
    /** 免费本当前章节 id。 */
    private var chapterId = 0
    /** 免费本书籍 id。 */
    private var bookId = 0
    /** 已上报过曝光 BI 的章节，避免重复上报。 */
    private var shownChapterIds: HashSet<Int> = HashSet()
    /**
     * Value from setChapterInfo, passed as the first argument to buildExtraParams for every BI
     * event of the paid layouts.
     */
    private var bizType = 0
    /**
     * Both lateinit fields are set only by setChapterInfo. onViewCreated dismisses the dialog and
     * onResume skips the countdown while they are uninitialized.
     */
    private lateinit var mChapter: ChapterText
    private lateinit var mChapterList: List<ChapterInfo>
    /**
     * Seconds left before the free-book video plays by itself. Zero or less means no countdown;
     * launchRewardAd, the cancel button and the ad-free check set it to 0 so that onResume will
     * not restart it.
     */
    var countdownSeconds = 0
    /**
     * Current countdown job; the old one is cancelled before a new one starts, so two jobs never
     * tick at once.
     */
    var countdownJob: CoroutineFlow<Int>? = null
    private var freeAutoContainer: View? = null
    private var freeAutoText: TextView? = null
    private var freeAutoCancel: TextView? = null
    /**
     * Stays null unless the attached context implements SuperUnlockListener; cleared in onDetach.
     */
    private var superUnlockListener: SuperUnlockListener? = null

    /**
     * 免费本的用户倒计时与点击回调处理
     */
    @SuppressLint("SetTextI18n")
    private fun bindFreeBook(data: ChapterText, chapterList: List<ChapterInfo>?) {
        // Runs first so the countdown text and the shared flags are in place before BI logging and
        // the preload request.
        prepareCountdown(data)
        // HashSet.add returns true only for a chapter not yet in the set, so the two show events
        // fire once per chapter for this dialog instance.
        if (shownChapterIds.add(data.chapterId)) {
            BiLogEngine.getInstance().trackEvent("12-15-15", "show", HashMap<String, String>())
            BiLogEngine.getInstance().trackEvent("12-15-16", "show", HashMap<String, String>())
        }
        // Called on every bind; the method itself skips the request for type 2 or for a chapter
        // that fails its UnlockManager check.
        preloadRewardAd(data.bookId, data.chapterId, data.payingListener.type)
        val tip = rewardTipView
        // Can be -1 when the chapter list is null or empty, and that value goes into the tip text
        // unchanged.
        val countText = countUnlockChapters(data, chapterList)
        tip?.text = "观看完整视频解锁${countText}章节"
        // A manual tap plays the video with autoPlay false, which the click event records as
        // autoplay "0".
        tip?.setOnClickListener { launchRewardAd(data, autoPlay = false) }
    }

    /**
     * 根据用户配置，准备倒计时
     */
    private fun prepareCountdown(data: ChapterText) {
        // Type 2 never gets a countdown; preloadRewardAd also handles this type separately.
        if (data.payingListener.type == 2) {
            return
        }
        // The preload flag is raised below when a countdown starts and lowered only in onReward.
        // After one countdown, later dialogs skip it until a video is rewarded.
        if (UnlockManager.getInstance().isPreloadEnabled) {
            YYLog.logD("chapter_unlock_speech", "当前轮次中，不展示倒计时")
            return
        }
        var unlockConfig = UnlockManager.getInstance().getUnlockConfig()
        // A countdown needs both a config and autoShowReward true. Otherwise nothing is shown and
        // the flags stay as they were.
        if (unlockConfig != null && unlockConfig.autoShowReward()) {
            // Fixed at 3 with one decrement per supplier run, so the supplier returns 2, 1, 0 and
            // the launch happens on the third run.
            countdownSeconds = 3
            setCountdownVisible(true)
            // Both shared flags are raised before the countdown starts; onReward lowers them
            // again.
            UnlockManager.getInstance().setPreloadEnabled(true)
            UnlockManager.getInstance().setPremiumFlag(true)
            startCountdown(data)
        } else {
            YYLog.logD("chapter_unlock_speech", "配置为空，不展示倒计时")
            return
        }
    }

    /**
     * 开始倒计时，结束后自动播放激励视频
     */
    @SuppressLint("DefaultLocale")
    private fun startCountdown(data: ChapterText) {
        // Returns when the countdown was never armed, has finished or was cancelled, so the call
        // from onResume does nothing in those cases.
        if (countdownSeconds <= 0) {
            return
        }
        // With ad-free active the value is zeroed, so later onResume calls also return at the
        // check above.
        if (ReaderUtils.isAdFreeActive(EvveZaApplication.getContext())) {
            countdownSeconds = 0
            return
        }
        countdownJob?.cancel()
        // The dialog cannot be dismissed during the countdown; launchRewardAd and the cancel
        // button turn cancelling back on.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // Shows the current value at once, before the first supplier run changes it.
        freeAutoText?.text = String.format("%ds后自动播放广告解锁章节", countdownSeconds)
        countdownJob = CoroutineFlows.create(object : CoroutineSupplier<Int>() {
            @SuppressLint("DefaultLocale")
            override fun submit(): Int {
                // Decrements only while the text view exists; with no view the returned value
                // stays the same.
                freeAutoText?.let {
                    countdownSeconds -= 1
                    it.text = String.format("%ds后自动播放广告解锁章节", countdownSeconds)
                }
                return countdownSeconds
            }
        }).subscribe { seconds ->
            if (seconds < 1) {
                // Launches only once the returned value drops below 1, so with a start of 3 the
                // runs returning 2 and 1 do nothing.
                launchRewardAd(data, autoPlay = true)
            }
        }.executeTime(Dispatcher.MAIN, 1000L)
    }

    /**
     * 预请求激励视频
     */
    private fun preloadRewardAd(bookId: Int, chapterId: Int, payType: Int) {
        // For type 2, preloading is switched off in UnlockManager and no request is made.
        if (payType == 2) {
            YYLog.logD("chapter_unlock_speech", "低价值用户，曝光的时候不再次发起预请求")
            UnlockManager.getInstance().setCanPreload(false)
            return
        }
        var unlockManger = UnlockManager.getInstance()
        // When the check passes, the chapter is marked with markUnlockedChapter and canPreload is
        // set false before the request; onReward sets canPreload back to true.
        if (unlockManger.isPreloadAllowed && !unlockManger.isChapterMarkedUnlocked(
                bookId,
                chapterId
            )
        ) {
            unlockManger.setCanPreload(false)
            unlockManger.markUnlockedChapter(bookId, chapterId)
            YYLog.logD("chapter_unlock_speech", "章节曝光，再次发起激励视频预请求")
            val preloadAd =
                RewardHandle(59, bookId, chapterId, "")
            preloadAd.setSkipAccelerate(true)
            // Needs the fragment's context to be an Activity; a null context or any other type
            // makes this cast throw.
            preloadAd.preload(context as Activity)
        }
    }

    /**
     * 统计在当前弹框鉴权完毕后，后续可以解锁的章节数
     */
    private fun countUnlockChapters(data: ChapterText, chapters: List<ChapterInfo>?): Int {
        // A null or empty list gives -1 rather than a count.
        if (chapters.isNullOrEmpty()) {
            return -1
        }
        // The count starts at unLockCount and drops by one for each chapter that is not yet
        // unlocked.
        var startRemaining = data.payingListener.unLockCount
        var remaining = startRemaining
        // 按照chapterId从小到大排序
        val sorted = ArrayList(chapters)
        // Sorts a copy, so the caller's list keeps its order.
        Collections.sort(sorted) { o1, o2 -> o1.chapterID.compareTo(o2.chapterID) }
        if (sorted.isEmpty()) {
            return remaining
        }
        val startChapterId = data.chapterId
        // The start position is the id difference from the lowest id, so it lands on the current
        // chapter only when ids run without gaps. For example, ids 10..15 and chapter 12 give
        // index 2.
        val startIndex = startChapterId - sorted[0].chapterID
        // A start outside the list returns the full unLockCount, since nothing has been subtracted
        // yet.
        if (startIndex < 0 || startIndex >= sorted.size) {
            return remaining
        }
        val end = sorted.size

        // Walks forward from the current chapter and skips chapters that UnlockManager already
        // reports unlocked.
        for (i in (startIndex until end)) {
            val currentChapterId = sorted[i].chapterID
            if (UnlockManager.getInstance()
                    .isChapterUnlocked(data.bookId, currentChapterId)
            ) {
                continue
            }
            // Stops as soon as the count reaches zero.
            remaining--
            if (remaining <= 0) {
                break
            }
        }
        // Returns how many chapters were counted. With unLockCount 3, ids 10..15, chapter 12 and
        // 13 already unlocked, it counts 12, 14 and 15 and returns 3. With only two locked
        // chapters left, it returns 2.
        return startRemaining - remaining
    }

    /**
     * 发起激励视频，免费本鉴权
     */
    private fun launchRewardAd(data: ChapterText, autoPlay: Boolean) {
        // Stops and hides any countdown first, so a manual tap and the timer do not both drive a
        // launch.
        countdownSeconds = 0
        countdownJob?.cancel()
        setCountdownVisible(false)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val extraParams = HashMap<String, String>()
        extraParams["template"] = data.payingListener.type.toString()
        extraParams["autoplay"] = if (autoPlay) "1" else "0"
        BiLogEngine.getInstance().trackEvent(
            "12-15-15", "click", BiLogEngine.getInstance()
                .buildExtraParams(0, "", extraParams)
        )

        // Uses scene 61 for type 2 and 59 otherwise; 59 is also the scene preloadRewardAd
        // requests.
        val adScene = if (data.payingListener.type == 2) 61 else 59
        val rewardHandle =
            RewardHandle(adScene, data.bookId, data.chapterId, "")
        rewardHandle.setLoadType(2)
        // Results come back to this fragment's onReward and onError.
        rewardHandle.setAdCallback(this)
        // Has the same Activity cast requirement as the preload call.
        rewardHandle.show(context as Activity)
    }

    /**
     * Shows or hides the countdown panel; every call with true also logs a show event.
     */
    private fun setCountdownVisible(visible: Boolean) {
        freeAutoContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            BiLogEngine.getInstance().trackEvent("12-15-18", "show", HashMap<String, String>())
        }
    }

    /**
     * 准备普通收费与超值解锁弹框页面
     */
    @SuppressLint("SetTextI18n")
    private fun showSuperUnlockView(context: Context?, buyType: Int, data: ChapterText) {
        // Stored in the field so the subscribe toggle, the buy and VIP listeners and onReward all
        // read the same pay info.
        payInfo = data.payInfo
        // Built once and shared by every show and click event in this layout, so all of them carry
        // the same buyType and chapter data.
        val biData = BiLogEngine.getInstance().buildExtraParams(
            buyType, "", SpeechPayingDialogShowSuperUnlockViewBiDataClosure(data)
        )
        // Without pay info neither layout can be filled, so the dialog closes.
        if (payInfo == null) {
            dismissAllowingStateLoss()
            return
        } else if (payInfo!!.isSuperUnlock == 1) {
            BiLogEngine.getInstance()
                .trackEvent("12-15-2", "show", biData)
        } else {
            BiLogEngine.getInstance()
                .trackEvent("12-15-5", "show", biData)
        }

        val price =
            "本章价格:" + payInfo!!.price + "阅币"

        val balance =
            "余额:" + payInfo!!.balance + "阅币"
        if (rootView != null) {
            val priceTV = rootView!!.findViewById<TextView>(R.id.paying_price)
            if (priceTV != null) {
                priceTV.text = price
            }
        }
        if (rootView != null) {
            val balanceTV = rootView!!.findViewById<TextView>(R.id.paying_balance)
            if (balanceTV != null) {
                balanceTV.text = balance
            }
        }
        // A price of zero or below hides the price row, and the subscribe row below follows the
        // same rule.
        if (payInfo!!.price <= 0) {
            priceContainer?.visibility = View.GONE
        } else {
            priceContainer?.visibility = View.VISIBLE
        }

        var iv: ImageView? = null
        if (rootView != null) {
            iv = rootView!!.findViewById(R.id.iv_select_icon)
        }
        // Every call resets the checkbox and autoBuy to selected, whatever the user chose before.
        iv?.setImageResource(R.drawable.vector_checkbox_sel)
        autoBuy = true

        if (payInfo!!.price <= 0) {
            subscribeView!!.visibility = View.GONE
        } else {
            subscribeView!!.visibility = View.VISIBLE
        }
        // Each tap flips autoBuy and swaps the icon; the BI id depends on both the new state and
        // the active layout.
        subscribeView!!.setOnClickListener {
            autoBuy = !autoBuy
            if (autoBuy) {
                if (payInfo!!.isSuperUnlock == 1) {
                    BiLogEngine.getInstance().trackEvent("12-15-1", "click", biData)
                } else {
                    BiLogEngine.getInstance().trackEvent("12-15-11", "click", biData)
                }
                iv?.setImageResource(R.drawable.vector_checkbox_sel)
            } else {
                if (payInfo!!.isSuperUnlock == 1) {
                    BiLogEngine.getInstance().trackEvent("12-15-4", "click", biData)
                } else {
                    BiLogEngine.getInstance().trackEvent("12-15-10", "click", biData)
                }
                iv?.setImageResource(R.drawable.vector_checkbox_nor)
            }
        }

        // An isSuperUnlock of 1 selects the super-unlock layout; any other value builds the normal
        // one.
        if (payInfo!!.isSuperUnlock == 1) {
            BiLogEngine.getInstance().trackEvent("12-12-1", "show", biData)
            // 设置超值解锁弹框
            superUnlockWrapper!!.visibility = View.VISIBLE
            normalPayWrapper!!.visibility = View.GONE
            promptView!!.text = "解锁章节"
            val videoButton: TextView? = if (rootView == null) null else
                rootView!!.findViewById<TextView>(R.id.bt_super_watch_video)
            // The text uses payInfo.unlockPer, the same count onReward saves in its super-unlock
            // branch.
            videoButton?.text =
                "完整观看视频，免费解锁" + payInfo!!.unlockPer + "章节"
            if (rootView != null) {
                val tvWatch = rootView!!.findViewById<View>(R.id.bt_super_watch_video)
                tvWatch?.setOnClickListener {
                    BiLogEngine.getInstance()
                        .trackEvent("12-12-1", "click", biData)
                    val request = ReaderUtils.buildBookReadRequest(context, data.bookId, data.chapterId)
                    val rewardHandle = RewardHandle(
                        19, data.bookId, data.chapterId, request
                    )
                    rewardHandle.setAdCallback(this)
                    // The Activity cast uses the fragment's own context, while the request above
                    // uses the context passed in.
                    rewardHandle.show(this.context as Activity)
                }
            }
            // The VIP row is shown only when the chapter is VIP-free or costs nothing.
            if (payInfo!!.isVipFree != 1 && payInfo!!.price > 0) {
                // 非VIP免费且本章收费时，隐藏超值解锁VIP入口
                rootView?.findViewById<View>(R.id.ll_super_buying_vip)?.visibility =
                    View.GONE
            } else {
                //显示超值解锁VIP模块
                BiLogEngine.getInstance()
                    .trackEvent("12-13-1", "show", biData)
                rootView?.findViewById<View>(R.id.ll_super_buying_vip)?.visibility =
                    View.VISIBLE
            }
            // The click listener is attached whether or not the row is visible.
            rootView?.findViewById<View>(R.id.ll_super_buying_vip)?.setOnClickListener {
                if (ClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                BiLogEngine.getInstance().trackEvent("12-13-1", "click", biData)
                try {
                    // Falls back to the app-wide VIP URL when the chapter has none. It then adds a
                    // "?" if missing and appends "&recharge_and_buy=1" once, so a URL without "?"
                    // ends as "...?&recharge_and_buy=1". Exceptions are caught and printed.
                    var vipUrl = payInfo!!.vipUrl
                    if (vipUrl.isNullOrEmpty()) {
                        vipUrl = AppConfigManager.getInstance().vipUrl
                    }
                    if (!vipUrl!!.contains("?")) {
                        vipUrl = "$vipUrl?"
                    }
                    val url = if (!vipUrl!!.contains("recharge_and_buy=1"))
                        "$vipUrl&recharge_and_buy=1" else vipUrl
                    ChapterApi.instance()
                        .startRechargeWebView(context, 3, "购买会员", url, "12-13-1")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The buy-chapter link appears only for a priced chapter.
            if (payInfo!!.price > 0) {
                rootView?.findViewById<View>(R.id.ll_buying_chapter)?.visibility =
                    View.VISIBLE
                val buyingChapterTV: TextView? =
                    if (rootView == null) null else rootView!!.findViewById<TextView>(R.id.tv_buying_chapter)
                // A balance that covers the price leads to a direct purchase; otherwise the link
                // opens the recharge page. The same test runs again at tap time.
                if (data.payInfo.balance >= data.payInfo.price) {
                    buyingChapterTV?.text = "订阅本章 >"
                    BiLogEngine.getInstance().trackEvent("12-15-3", "show", biData)
                } else {
                    buyingChapterTV?.text = "充值订阅本章 >"
                    BiLogEngine.getInstance().trackEvent("12-14-1", "show", biData)
                }
                buyingChapterTV?.setOnClickListener { _ ->
                    if (data.payInfo.balance >= data.payInfo.price) {
                        ChapterApi.instance().setInBuyView(true)
                        // The context argument must implement BuyManager.BuySucceedListener,
                        // otherwise this cast throws ClassCastException on tap.
                        BuyManager.setBuyCallback(
                            2,
                            context as BuyManager.BuySucceedListener
                        )
                        // autoBuy is read at tap time, so it reflects the last toggle of the
                        // subscribe row.
                        BuyManager.grantPurchase(context, autoBuy)
                        BiLogEngine.getInstance().trackEvent(
                            "12-15-3",
                            "click", biData
                        )
                    } else {
                        val oldChapter =
                            payInfo!!.rechargeUrl
                        // Appends auto_buy with the current autoBuy as "true" or "false" to the
                        // recharge URL.
                        val chapter =
                            "$oldChapter&auto_buy=$autoBuy"
                        ChapterApi.instance().startRechargeWebView(
                            context, 2, "充值", chapter, "12-14-1"
                        )
                        BiLogEngine.getInstance().trackEvent(
                            "12-14-1", "click", biData
                        )
                    }

                }
            } else {
                rootView?.findViewById<View>(R.id.ll_buying_chapter)?.visibility =
                    View.GONE
            }

        } else {
            //普通弹框
            superUnlockWrapper!!.visibility = View.GONE
            normalPayWrapper!!.visibility = View.VISIBLE
            promptView!!.text = "购买本章"
            // Remaining video exchanges. For example, unlockTotal 5 and unlockUsed 3 leave 2, and
            // the video row shows only while this is above 0 and isOpenVideo is 1.
            val total =
                payInfo!!.unlockTotal - payInfo!!.unlockUsed
            val videoText = "观看视频兑换2章（ 剩余" + total + "次 ）"
            //是否展示观看广告入口，以服务端返回为准
            val tvVideo =
                if (rootView == null) null else rootView!!.findViewById<TextView>(R.id.paying_tv_video)
            if (payInfo!!.isOpenVideo == 1 && total > 0) {
                if (rootView != null) {
                    val videoContainer = rootView!!.findViewById<View>(R.id.paying_ll_video)
                    videoContainer?.visibility = View.VISIBLE
                }
                tvVideo?.text = videoText
                BiLogEngine.getInstance()
                    .trackEvent("12-15-6", "show", biData)
            } else {
                if (rootView != null) {
                    val videoContainer = rootView!!.findViewById<View>(R.id.paying_ll_video)
                    videoContainer?.visibility = View.GONE
                }
            }
            val button: TextView? = if (rootView == null) null else
                rootView!!.findViewById<TextView>(R.id.paying_button)
            if (data.payInfo.balance >= data.payInfo.price) {
                button?.text = "订阅本章"
                BiLogEngine.getInstance().trackEvent(
                    "12-15-9", "show", biData
                )
            } else {
                button?.text = "充值订阅本章"

                BiLogEngine.getInstance().trackEvent(
                    "12-15-8", "show", biData
                )
            }
            // The VIP row and the video button's outlined background go together: when VIP-free
            // both show; otherwise the row hides and the video text loses its background.
            if (payInfo!!.isVipFree == 1) {
                if (rootView != null) {
                    val vipContainer = rootView!!.findViewById<View>(R.id.paying_ll_vip)
                    vipContainer?.visibility = View.VISIBLE
                }
                BiLogEngine.getInstance().trackEvent("12-15-7", "show", biData)
                tvVideo?.setBackgroundResource(R.drawable.shape_theme_stroke_20dp)
            } else {
                if (rootView != null) {
                    val vipContainer = rootView!!.findViewById<View>(R.id.paying_ll_vip)
                    vipContainer?.visibility = View.GONE
                }
                tvVideo?.background = null
            }
            // Applies the same balance test and autoBuy handling as the super-unlock buy link,
            // with different BI ids.
            button?.setOnClickListener { v ->
                if (data.payInfo.balance >= data.payInfo.price) {
                    ChapterApi.instance().setInBuyView(true)
                    BuyManager.setBuyCallback(
                        2,
                        context as BuyManager.BuySucceedListener
                    )
                    BuyManager.grantPurchase(context, autoBuy)
                    BiLogEngine.getInstance().trackEvent(
                        "12-15-9", "click", biData
                    )
                } else {
                    val oldUrl = payInfo!!.rechargeUrl
                    val url =
                        "$oldUrl&auto_buy=$autoBuy"
                    ChapterApi.instance().startRechargeWebView(
                        context, 2, "充值", url, "12-15-8"
                    )
                    BiLogEngine.getInstance().trackEvent(
                        "12-15-8", "click", biData
                    )

                }


            }
            if (rootView != null) {
                val videoContainer = rootView!!.findViewById<View>(R.id.paying_ll_video)
                // Plays the same scene 19 video as the super-unlock button. Since isSuperUnlock is
                // not 1 here and unlockRange is null, onReward saves no range and only calls
                // buyVideoCompleted.
                videoContainer?.setOnClickListener { v ->
                    BiLogEngine.getInstance()
                        .trackEvent("12-15-6", "click", biData)
                    val request = ReaderUtils.buildBookReadRequest(context, data.bookId, data.chapterId)
                    val rewardHandle = RewardHandle(
                        19, data.bookId, data.chapterId, request
                    )
                    rewardHandle.setAdCallback(this)
                    rewardHandle.show(this.context as Activity)
                }
            }
            if (rootView != null) {
                val vipContainer = rootView!!.findViewById<View>(R.id.paying_ll_vip)
                vipContainer?.setOnClickListener { v ->
                    YYHandler.getInstance().runOnUi {
                        try {
                            var vipUrl = payInfo!!.vipUrl
                            if (vipUrl.isNullOrEmpty()) {
                                vipUrl = AppConfigManager.getInstance().vipUrl
                            }
                            if (!vipUrl!!.contains("?")) {
                                vipUrl = "$vipUrl?"
                            }
                            val url = if (!vipUrl!!.contains("recharge_and_buy=1"))
                                "$vipUrl&recharge_and_buy=1" else vipUrl
                            ChapterApi.instance()
                                .startRechargeWebView(context, 3, "购买会员", url, "12-15-7")
                            BiLogEngine.getInstance()
                                .trackEvent("12-15-7", "click", biData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps only a host that implements the interface; other hosts still see the dialog but
        // get no unlock callbacks.
        if (context is SuperUnlockListener) {
            superUnlockListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment stops referring to the old host.
        superUnlockListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYDialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the result is kept in rootView for every later lookup.
        rootView = View.inflate(context, R.layout.dialog_speech_paying, null)
        return rootView
    }

    override fun onError(code: Int, message: String?) {
        // Posted to YYHandler's weakHandler. Code 30000 shows one message and every other code
        // shows the retry message.
        YYHandler.getInstance().weakHandler.post {
            if (code == 30000) {
                ToastHelper.showToast(
                    context, "网络异常，请检查网络", Toast.LENGTH_SHORT
                )
            } else {
                ToastHelper.showToast(
                    context, "视频请求失败，请重试", Toast.LENGTH_SHORT
                )
            }
        }

    }

    /**
     * 回到前台时重启倒计时。
     */
    override fun onResume() {
        super.onResume()
        // Skipped when setChapterInfo was never called, as after the system recreates the dialog.
        if (::mChapter.isInitialized) {
            startCountdown(mChapter)
        }
    }

    /**
     * 离开前台时取消倒计时，避免后台运行。
     */
    override fun onPause() {
        super.onPause()
        // Cancels the job but keeps countdownSeconds, so onResume continues from the seconds left.
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onReward(context: Context?, adRequest: AdRequest2?) {
        // A non-null unlockRange means the free-book path ran, and that branch takes priority. The
        // super-unlock branch runs only with payInfo present and isSuperUnlock 1.
        if (unlockRange != null) {
            // Lowers the shared UnlockManager flags raised by prepareCountdown and
            // preloadRewardAd, so the next chapter can preload and count down again.
            UnlockManager.getInstance().markUnlockedChapter(bookId, chapterId)
            UnlockManager.getInstance().setCanPreload(true)
            UnlockManager.getInstance().setPreloadEnabled(false)
            UnlockManager.getInstance().setPremiumFlag(false)
            if (superUnlockListener != null) {
                superUnlockListener!!.saveSuperUnlockRange(
                    chapterId, unlockRange!!.unLockCount, false, unlockRange!!.isShowAd
                )
            }
        } else if (payInfo != null && payInfo!!.isSuperUnlock == 1 && superUnlockListener != null) {
            superUnlockListener!!.saveSuperUnlockRange(
                payInfo!!.chapterId, payInfo!!.unlockPer, true, true
            )
        }
        // Runs after either branch or neither, on every reward.
        if (superUnlockListener != null) {
            superUnlockListener!!.buyVideoCompleted()
        }
        // The toast uses the application context, so it does not need the fragment to still be
        // attached.
        YYHandler.getInstance().weakHandler.post {
            ToastHelper.showToast(
                EvveZaApplication.getContext(), "观看成功，后续章节已解锁", Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * 根据当前展示的弹框区域，调整遮罩的底部约束；夜间模式下显示遮罩。
     */
    override fun onStart() {
        super.onStart()
        // Returns when there is no dialog; the container is then looked up through the dialog's
        // delegate.
        val dialog = getDialog() as BottomSheetDialog? ?: return
        val layout = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (layout == null || activity == null) {
            return
        }
        try {
            val mask = layout.findViewById<View>(R.id.pay_view_mask)
            // The mask's bottom is tied to the first visible panel, checked in the order
            // free-book, normal, super-unlock. When none is visible, the cloned constraints are
            // applied unchanged.
            val freeGroup = freeBookPayingGroup
            if (freeGroup != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(layout.findViewById<ConstraintLayout>(R.id.root_cl))
                if (freeGroup.visibility == View.VISIBLE) {
                    constraintSet.connect(
                        mask.id, ConstraintSet.BOTTOM, freeGroup.id, ConstraintSet.BOTTOM
                    )
                } else if (normalPayWrapper!!.visibility == View.VISIBLE) {
                    constraintSet.connect(
                        mask.id, ConstraintSet.BOTTOM, normalPayWrapper!!.id, ConstraintSet.BOTTOM
                    )
                } else if (superUnlockWrapper!!.visibility == View.VISIBLE) {
                    constraintSet.connect(
                        mask.id, ConstraintSet.BOTTOM, superUnlockWrapper!!.id, ConstraintSet.BOTTOM
                    )
                }
                constraintSet.applyTo(layout.findViewById<ConstraintLayout>(R.id.root_cl))
            }
            // The mask shows only in night mode. Lookup or constraint errors are caught and
            // printed, so the background step below still runs.
            val readSettings = ReadSettingManager.getInstance().readSettings
            if (readSettings != null && readSettings.isNight) {
                mask.visibility = View.VISIBLE
            } else {
                mask.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sits outside the try block, so it applies even when the mask setup failed.
        layout.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Status and navigation bar colours follow the read settings, checked in order: night,
            // then skin 5, then the white default. Failures are printed and ignored.
            val readSettings = ReadSettingManager.getInstance().readSettings
            if (readSettings != null && readSettings.isNight) {
                ImmersionBar.with(this).statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_night).init()
            } else if (readSettings != null && readSettings.skin == 5) {
                ImmersionBar.with(this).statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_brown).init()
            } else {
                ImmersionBar.with(this).statusBarDarkFont(true)
                    .navigationBarColor(R.color.color_white).init()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Every lookup is guarded by rootView, so a null root leaves all view fields null and
        // later calls on them are skipped or use safe calls.
        freeAutoContainer = if (rootView == null) null else
            rootView!!.findViewById(R.id.free_auto_container)
        freeAutoText = if (rootView == null) null else
            rootView!!.findViewById(R.id.free_book_auto_text)
        freeAutoCancel = if (rootView == null) null else
            rootView!!.findViewById(R.id.free_book_auto_cancel)
        titleView = if (rootView == null) null else
            rootView!!.findViewById(R.id.tv_title)
        promptView = if (rootView == null) null else
            rootView!!.findViewById(R.id.paying_prompt)
        priceContainer = if (rootView == null) null else
            rootView!!.findViewById(R.id.paying_price_container)
        subscribeView = if (rootView == null) null else
            rootView!!.findViewById(R.id.ll_subscribe)
        normalPayWrapper = if (rootView == null) null else
            rootView!!.findViewById(R.id.rl_normal_pay_wrapper)
        superUnlockWrapper = if (rootView == null) null else
            rootView!!.findViewById(R.id.rl_super_unlock_wrapper)
        freeBookPayingGroup = if (rootView == null) null else
            rootView!!.findViewById(R.id.speech_free_book_paying_group)
        rewardTipView = if (rootView == null) null else
            rootView!!.findViewById(R.id.speech_free_book_pay_tip_reward)
        // The free-book VIP button uses only the app-wide VIP URL and does nothing when that URL
        // is null or empty.
        rootView?.findViewById<View>(R.id.speech_free_book_vip)?.setOnClickListener {
            val vipUrl = AppConfigManager.getInstance().vipUrl
            if (vipUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            var url = vipUrl
            if (!url.contains("?")) {
                url = "$url?"
            }
            if (!url.contains("recharge_and_buy=1")) {
                url = "$url&recharge_and_buy=1"
            }
            BiLogEngine.getInstance().trackEvent("12-15-16", "click", HashMap<String, String>())
            ChapterApi.instance().startRechargeWebView(context, 3, "购买会员", url, "12-15-16")
        }
        // Cancel stops the countdown the same way launchRewardAd does, but without playing a
        // video.
        freeAutoCancel?.setOnClickListener {
            BiLogEngine.getInstance().trackEvent("12-15-18", "click", HashMap<String, String>())
            countdownSeconds = 0
            countdownJob?.cancel()
            setCountdownVisible(false)
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)
        }
        // Without both chapter fields there is nothing to show, so the dialog closes before any
        // layout is chosen.
        if (!::mChapter.isInitialized || !::mChapterList.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        titleView?.text = mChapter.title
        // A non-null payingListener selects the free-book panel and hides every paid element;
        // otherwise the paid layout is built from payInfo.
        if (mChapter.payingListener != null) {
            freeBookPayingGroup?.visibility = View.VISIBLE
            priceContainer?.visibility = View.GONE
            subscribeView?.visibility = View.GONE
            normalPayWrapper?.visibility = View.GONE
            superUnlockWrapper?.visibility = View.GONE
            // Copies the config and ids into fields, because onReward gets none of them back from
            // the ad.
            unlockRange = mChapter.payingListener
            this.chapterId = mChapter.chapterId
            this.bookId = mChapter.bookId
            bindFreeBook(mChapter, mChapterList)
        } else {
            freeBookPayingGroup?.visibility = View.GONE
            showSuperUnlockView(context, bizType, mChapter)
        }

    }

    /**
     * 由外部在打开弹框之前设置章节和业务参数。
     */
    fun setChapterInfo(type: Int, chapter: ChapterText, list: List<ChapterInfo>) {
        // Must run before the view is created; onViewCreated reads these fields once to choose and
        // fill the layout.
        bizType = type
        mChapter = chapter
        mChapterList = list
    }
}
