/*
 * A bottom-sheet dialog that shows a book's share options. newInstance packs the book data into
 * arguments, and onCreate reads them back into fields. onViewCreated reports a show event, tints
 * the system bars for night or day reading and wires views through setupViews, which subclasses
 * can replace along with layoutId. All buttons share clickListener, which dispatches by view id.
 * The hosting context must implement ShareListener, which receives book-detail requests and a
 * callback on every dismissal.
 */
package com.evveza.adreader.share

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.db.AppPrefs
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.J;
import com.evveza.adreader.util.ReaderUtils
import com.evveza.common.ClickUtil
import com.evveza.common.base.YYBottomSheetDialogFragment
import imageloader.ImageLoadUtil

open class ShareDialogFragment : YYBottomSheetDialogFragment() {
    /**
     * Implemented by the host; onAttach throws unless the attaching context implements it, and it
     * is told about header taps and every dismissal.
     */
    interface ShareListener {
        fun onDlgClose()
        fun openBookDetail(bookId: Int)
    }

    /**
     * Assigned in onAttach from the host context, replacing any value set before attaching.
     */
    var listener: ShareListener? = null

    var bookId = 0
    /**
     * 1 shows the book header and allows a dark status-bar font; any other value, including the 0
     * that a missing argument gives, hides the header.
     */
    var source = 1 //来源类型
    /**
     * Used as the tag prefix only for reports of event 67-1-1; every other event uses
     * defaultTrace.
     */
    var trace = ""
    private var defaultTrace = "67-1-1"

    var bookName = ""
    var bookDesc = ""
    var picUrl = ""
    private var webUrl = ""
    var author = ""

    @SuppressLint("InflateParams")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflating with a null parent drops the root's layout attributes, hence the suppressed
        // InflateParams warning. The layout named by layoutId must contain every id that
        // bindTopSection and bindShareButtons look up, because those lookups use !! and throw
        // otherwise.
        return inflater.inflate(layoutId, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ShareListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ShareListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Arguments outlive fragment recreation, so the fields are restored from them here; a
        // missing string key gives an empty string and a missing int key gives 0.
        val args = arguments
        if (args != null) {
            source = args.getInt(KEY_FROM)
            bookId = args.getInt(KEY_BOOK_ID)
            bookName = args.getString(KEY_BOOK_NAME, "")
            bookDesc = args.getString(KEY_BOOK_DESC, "")
            picUrl = args.getString(KEY_BOOK_PIC, "")
            webUrl = args.getString(KEY_BOOK_WEB_URL, "")
            author = args.getString(KEY_BOOK_AUTHOR, "")
            trace = args.getString(KEY_TRACE, "")
        }
        // setStyle has to run before the dialog is built, so it sits in onCreate and not in a
        // later callback.
        setStyle(STYLE_NORMAL, R.style.YYDialog2)

    }

    private fun updateNightMask() {
        // Returns quietly while there is no bottom-sheet dialog or container, leaving both the
        // mask and the background unchanged.
        val dialog = dialog as BottomSheetDialog? ?: return
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        if (activity == null) return
        try {
            val readSetting = ReadSettingManager.getInstance().readSettings
            // The mask is shown only when read settings exist and report night mode; null settings
            // count as day.
            if (readSetting != null && readSetting.isNight) {
                bottomSheet.findViewById<View>(R.id.webview_mask)!!.visibility = View.VISIBLE
            } else {
                bottomSheet.findViewById<View>(R.id.webview_mask)!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This still runs if the mask lookup threw, because the exception is caught above.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the mask follows the current night setting each time the
        // dialog becomes visible again.
        updateNightMask()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show event reported once per view creation, tagged with trace.
        reportEvent("67-1-1")
        val readSetting = ReadSettingManager.getInstance().readSettings
        try {
            if (readSetting != null && readSetting.isNight) {
                ImmersionBar.with(this).statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_remove_ad_night).init()
            } else {
                // Example: source 1 with skin 3 gives a dark font, while skin 5 or any source
                // other than 1 gives a light one.
                val darkFont = readSetting != null && source == 1 && readSetting.skin != 5
                ImmersionBar.with(this).statusBarDarkFont(darkFont)
                        .navigationBarColor(R.color.color_white).init()
            }
        } catch (e: Exception) {
            // Errors from the bar setup are only printed, so setupViews below still runs.
            e.printStackTrace()
        }
        setupViews(view)
    }

    /**
     * Subclasses can override this or either bind step to change which views get wired.
     */
    open fun setupViews(view: View) {
        bindTopSection(view)
        bindShareButtons(view)
    }

    open fun bindTopSection(view: View) {
        if (source == 1) {
            // The header's show event is reported only when the header is made visible.
            reportEvent("67-1-2")
            view.findViewById<Group>(R.id.g_top)!!.visibility = View.VISIBLE
            view.findViewById<View>(R.id.tv_name)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_book_name)!!.text = bookName
            view.findViewById<TextView>(R.id.tv_author)!!.text = author
            ImageLoadUtil.loadCenterCropRounded(view.findViewById<ImageView>(R.id.iv_pic), picUrl, 2)
            // A header tap goes through clickListener to the cl_top branch of onButtonClick.
            view.findViewById<View>(R.id.cl_top)!!.setOnClickListener(clickListener)
        } else {
            view.findViewById<Group>(R.id.g_top)!!.visibility = View.GONE
        }
    }

    open fun bindShareButtons(view: View) {
        view.findViewById<View>(R.id.tv_share_wx_friend)!!
                .setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_share_wx_zone)!!.setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_share_qq_friend)!!.setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_share_qq_zone)!!.setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_close)!!.setOnClickListener(clickListener)
        view.findViewById<View>(R.id.tv_detail)!!.setOnClickListener(clickListener)
    }

    /**
     * Overridable layout resource that onCreateView inflates.
     */
    open val layoutId: Int
        get() {
            return R.layout.dialog_share
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by a button, a back press or a swipe, so the host
        // always receives onDlgClose.
        listener?.onDlgClose()
    }

    /**
     * Builds a map with source and bookId, adds state and error only when state is not -1 and
     * platFrom only when platform is not -1, then tracks the key as a click or show event.
     * Example: reportEvent("67-1-2", true) with source 1 and bookId 42 sends click with source=1,
     * bookId=42 and the tag 67-1-1_67_67-1-2, because keys other than 67-1-1 take defaultTrace.
     */
    fun reportEvent(
            eventKey: String,
            isClick: Boolean = false,
            platform: Int = -1,
            state: Int = -1,
            error: String = ""
    ) {
        val params = HashMap<String, String>()
        params["source"] = source.toString() + ""
        params["bookId"] = bookId.toString() + ""
        if (state != -1) {
            params["state"] = state.toString() + ""
            params["error"] = error
        }
        if (platform != -1) params["platFrom"] = platform.toString() + ""
        val event = if (isClick) "click" else "show"
        val tag = if ("67-1-1" == eventKey)
            trace
        else
            defaultTrace
        BiLogEngine.getInstance().trackEvent(
                eventKey,
                event,
                BiLogEngine.getInstance()
                        .buildExtraParams(0, tag + "_67_" + eventKey, params)
        )
    }

    private fun buildShareUrl(): String {
        val sharePost = J.encryptWithSignature(
                EvveZaApplication.getContext(),
                "channel=" + AppHelper.getChannelId() + "&userId=" + AppPrefs.getUserId()
        )

        val urlParams = HashMap<String, String>()
        urlParams["needChapter"] = "1"
        urlParams["needRecommend"] = "0"
        urlParams[BookDetailActivity.EXTRA_BOOK_ID_KEY] = bookId.toString()
        urlParams[BookDetailActivity.EXTRA_TRACE] = "67-1-1"
        urlParams["shareSource"] = sharePost
        val url = AppHelper.urlEncode(ActionUrl.getUrl(EvveZaApplication.getContext(), 27, urlParams))
        // This string restates the urlParams fields by hand with shareSource encoded inside it, and
        // then the whole string is encoded again, so shareSource ends up encoded twice in post.
        // Any change to urlParams must be mirrored here.
        val postQuery = "needChapter=1&needRecommend=0&" + "bookId=" + bookId +
                "&trace=67-1-1&shareSource=" + AppHelper.urlEncode(sharePost)
        val post = AppHelper.urlEncode(postQuery)


        //签名：md5(userId + 盐值)
        val signInput = AppPrefs.getUserId().toString() + "<sign-salt>"
        val signData = ReaderUtils.md5(signInput)
        val reportParams = HashMap<String, String>()
        reportParams["signData"] = signData
        val reportUrl = AppHelper.urlEncode(
                ActionUrl.getUrl(
                        EvveZaApplication.getContext(),
                        104, reportParams
                )
        )

        return "$webUrl?url=$url&post=$post&signData=$signData&reportUrl=$reportUrl"
    }

    private fun shareToPlatform(platform: Int) {
    }

    private fun onButtonClick(view: View) {
        // Ignores a rapid repeat tap on the same view id, so one tap cannot open a screen or
        // report twice.
        if (ClickUtil.isFastDoubleClick(view.id)) return
        when (view.id) {
            R.id.tv_share_wx_friend -> shareToPlatform(0)
            R.id.tv_share_wx_zone -> shareToPlatform(1)
            R.id.tv_share_qq_friend -> shareToPlatform(2)
            R.id.tv_share_qq_zone -> shareToPlatform(3)
            R.id.tv_close -> dismissDialog()
            // The detail button opens the share page with the book's QR code.
            R.id.tv_detail -> {
                // Passes on the book data this fragment received from its arguments, then
                // dismisses.
                ShareDetailActivity.startShareDetail(requireContext(), source, bookId, bookName, "",
                        bookDesc, picUrl, webUrl, author, trace)
                dismissDialog()
            }
            R.id.cl_top -> {
                // The order is: report the click, let the host open the book detail, then dismiss.
                reportEvent("67-1-2", true)
                listener?.run {
                    openBookDetail(bookId)
                }
                dismissDialog()
            }
        }
    }

    /**
     * One shared listener for every clickable view; onButtonClick dispatches by id and ignores ids
     * it does not list.
     */
    val clickListener = View.OnClickListener { view -> onButtonClick(view) }

    companion object {
        const val NONE_VALUE = 0
        const val MAX_COUNT = 10

        const val KEY_FROM = "key_from"
        const val KEY_BOOK_ID = "key_book_id" //小说id
        const val KEY_BOOK_NAME = "key_book_name"
        const val KEY_BOOK_DESC = "key_book_desc"
        const val KEY_BOOK_PIC = "key_book_pic"
        const val KEY_BOOK_WEB_URL = "key_book_web_url"//网页版分享链接
        const val KEY_BOOK_AUTHOR = "key_book_author" //小说作者
        const val KEY_TRACE = "key_trace"

        fun newInstance(
                from: Int,
                bookId: Int,
                bookName: String,
                descriptor: String,
                picUrl: String,
                webUrl: String,
                author: String,
                trace: String
        ): ShareDialogFragment {
            // The data travels in the arguments Bundle so it survives recreation; descriptor is
            // stored under KEY_BOOK_DESC.
            val fragment: ShareDialogFragment = ShareDialogFragment()
            val args: Bundle = Bundle()
            args.putInt(KEY_FROM, from)
            args.putInt(KEY_BOOK_ID, bookId)
            args.putString(KEY_BOOK_NAME, bookName)
            args.putString(KEY_BOOK_DESC, descriptor)
            args.putString(KEY_BOOK_PIC, picUrl)
            args.putString(KEY_BOOK_WEB_URL, webUrl)
            args.putString(KEY_BOOK_AUTHOR, author)
            args.putString(KEY_TRACE, trace)
            fragment.arguments = args
            return fragment
        }
    }
}
