/*
 * A non-cancelable promotion dialog built from a PullActBean that createInstance passes through
 * the fragment arguments. onViewCreated sizes the background to the screen width, fills in the
 * reward text and the button, wires the confirm and close clicks, records show state in DefaultKV
 * and logs a show event; onStart sizes the window itself. Every dismissal, whether from a click or
 * from missing arguments, runs onDismiss, which notifies the optional listener and then clears
 * DialogManager2's current entry.
 */
package com.evveza.adreader.ui.dialogFragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.app.PullActBean
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2
import com.evveza.adreader.view.dlg.base.DialogManager2
import com.evveza.common.database.DefaultKV
import com.evveza.common.util.ScreenUtils
import com.evveza.common.util.Util
import imageloader.ImageLoadUtil
import java.util.HashMap

/**
 * 拉起活动弹框
 */
class PullActDialog : BaseDialogFragment2() {
    /**
     * Optional callback; if it is set, onDismiss calls it.
     */
    private var dismissListener: DismissListener? = null
    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //设置dialog内容区域背景透明
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and outside touches are set not to close it, leaving the two buttons to
        // dismiss it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pull_act, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs before DialogManager2 is cleared.
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
        DialogManager2.getInstance().clearCurrent()
    }

    override fun onStart() {
        super.onStart()
        //获取屏幕宽高
        val outMetrics = DisplayMetrics()
        val activity: Activity? = activity
        if (activity != null) {
            val windowManager = activity.windowManager
            windowManager?.defaultDisplay?.getMetrics(outMetrics)
        }
        //设置弹框大小
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                //窗体的宽度
                // 宽度为屏幕宽度减去 72dp
                val winWidth =  ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(72f)
                layoutParams.width = winWidth
                // On a 1080 px wide screen where dip2px(72f) gives 216, winWidth is 864 and the
                // height is 864 * 380 / 288 = 1140 px. Multiplying first keeps integer division
                // from losing the ratio.
                layoutParams.height = winWidth * 380 / 288
                window.attributes = layoutParams
            }
        }
    }

    interface DismissListener {
        fun onDismiss()
    }

    @SuppressLint("InlinedApi", "StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //参数判断
        val bean = arguments?.getSerializable("bean") as PullActBean?
        if (bean == null) {
            // The arguments come from createInstance; without a bean, the dialog closes at once.
            dismissAllowingStateLoss()
            return
        }

        //展示内容
        val prizeName: String
        // prizeType 1 and 2 pick a label and any other value gives an empty string; unit works the
        // same way, with 1 for days, 2 for minutes and 3 for hours.
        prizeName = if (bean.prizeType == 1) "VIP" else if (bean.prizeType == 2) "免广告" else ""
        val unitStr: String
        val unit = bean.unit
        unitStr = if (unit == 1) "天" else if (unit == 2) "分钟" else if (unit == 3) "小时" else ""

        //背景
        val ivDlgBg = view.findViewById<ImageView>(R.id.iv_bg)
        val ivDlgLayoutParams = ivDlgBg.layoutParams
        // 1. 根据手机宽度设置弹框宽度
        val winWidth =  ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(72f)
        // This is the same width as the window in onStart, so the image fills the dialog
        // horizontally; with winWidth 864, the height is 864 * 325 / 288 = 975.
        ivDlgLayoutParams.width = winWidth
        // 2. 根据弹框宽度和图片宽高比来设计高度
        // 288和325是图片宽高比例:288:325
        ivDlgLayoutParams.height = winWidth * 325 / 288
        ivDlgBg.layoutParams = ivDlgLayoutParams
        if (bean.imageUrl.isNullOrEmpty()) {
            ivDlgBg.setImageResource(R.drawable.icon_pull_act_dlg_bg)
        } else {
            ImageLoadUtil.loadImage(ivDlgBg, bean.imageUrl)
        }

        //中心内容
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = getResources().getString(R.string.dialog_pull_act_content, "" + bean.amount, unitStr, prizeName)
        val layoutParams = tvContent.layoutParams as RelativeLayout.LayoutParams
        // 288:159 是文字区域比例
        layoutParams.bottomMargin = ivDlgLayoutParams.width * 159 / 288
        // The text is raised from the bottom in proportion to the image width, for example 864 *
        // 159 / 288 = 477 px.
        tvContent.layoutParams = layoutParams
        //底部按钮
        val tvBtn = view.findViewById<TextView>(R.id.tv_btn)
        val jumpText: String
        jumpText = if (bean.jumpText.isNullOrEmpty()) {
            "我知道了"
        } else {
            bean.jumpText
        }
        tvBtn.text = jumpText
        val btnLayoutParams = tvBtn.layoutParams as RelativeLayout.LayoutParams
        // A jumpButtonLoc of 1 centers the button; any other value puts it at the right edge with
        // a 36 dp margin.
        if (bean.jumpButtonLoc == 1) {
            btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        } else {
            btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            btnLayoutParams.rightMargin = Util.Size.dp2px(36f)
        }
        tvBtn.setOnClickListener { onConfirmClick(bean, this, it) }

        //关闭按钮
        view.findViewById<View>(R.id.tv_close)
            .setOnClickListener { v -> onCloseClick(bean, this, v) }

        //更新刷新时间
        if (bean.rewardMode == 2) {
            // rewardMode 2 stores the current time under its own key, while other modes overwrite
            // the stored pull config with an empty string. The show date below is saved in both
            // cases.
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(
                "key_pull_act_new_book_dlg_time",
                System.currentTimeMillis()
            )
        } else {
            DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(
                "key_pull_act_config",
                ""
            )
        }
        // Stored in yyyyMMdd form, so it holds one value per calendar day.
        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue(
            "key_last_date_show_pull_act",
            Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        )

        //埋点
        val extraParams = HashMap<String, String>()
        // The show event carries rewardMode, which lets it be matched with the click events below.
        extraParams["rewardMode"] = bean.rewardMode.toString()
        BiLogEngine.getInstance().trackEvent(
            "30-10-2",
            "show",
            BiLogEngine.getInstance().buildExtraParams(0, "", extraParams)
        )
    }

    companion object {
        @JvmStatic
        fun createInstance(bean: PullActBean): PullActDialog {
            // Putting the bean in the arguments lets the fragment rebuild its content after it is
            // recreated.
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            val actDialog = PullActDialog()
            actDialog.arguments = bundle
            return actDialog
        }

        /**
         * Logs type 1, opens jumpUrl as a deep link when it is non-empty, then dismisses.
         */
        private fun onConfirmClick(bean: PullActBean, dialog: PullActDialog, view: View) {
            //埋点
            val extraParams = HashMap<String, String>()
            extraParams["type"] = "1"
            extraParams["rewardMode"] = bean.rewardMode.toString()
            BiLogEngine.getInstance().trackEvent(
                "30-10-3",
                "click",
                BiLogEngine.getInstance().buildExtraParams(0, "", extraParams)
            )
            //跳转链接
            if (!bean.jumpUrl.isNullOrEmpty()) {
                AppHelper.handleDeepLink(dialog.activity, bean.jumpUrl, "", "")
            }
            dialog.dismissAllowingStateLoss()
        }

        /**
         * Logs type 2 and dismisses without following any link.
         */
        private fun onCloseClick(bean: PullActBean, dialog: PullActDialog, view: View) {
            //埋点
            val extraParams = HashMap<String, String>()
            extraParams["type"] = "2"
            extraParams["rewardMode"] = bean.rewardMode.toString()
            BiLogEngine.getInstance().trackEvent(
                "30-10-3",
                "click",
                BiLogEngine.getInstance().buildExtraParams(0, "", extraParams)
            )
            dialog.dismissAllowingStateLoss()
        }
    }
}
