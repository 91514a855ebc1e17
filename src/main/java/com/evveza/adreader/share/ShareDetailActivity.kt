/*
 * Shows a share sheet for a book: it fills a card with the cover, name, chapter, author and
 * description from the launching Intent, builds a share link, sends it to the server and draws a
 * QR code from the server's reply onto the card. onCreate fixes the order of calls: extras are
 * copied into fields first, because bindViews, the cover color lookup and the permission popup
 * Runnable all read them. The cover color callback builds the link and starts the QR request. The
 * album button either requests storage permissions and shows a popup, or renders the card into a
 * JPEG in MediaStore on a background thread. Every exit goes through the overridden finish, so the
 * same exit animation always plays.
 */
package com.evveza.adreader.share

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.service.api.base.ApiEngine
import com.evveza.adreader.service.db.AppPrefs
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.J;
import com.evveza.adreader.util.ReaderUtils
import com.evveza.adreader.view.BookCoverWithTagView
import com.evveza.adreader.view.dlg.PermissionDialog
import com.evveza.common.ClickUtil
import com.evveza.common.YYHandler
import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.evveza.common.permission.PermissionManager
import com.evveza.common.util.ColorByUrlListener
import com.evveza.common.util.Util
import com.evveza.common.YYLog
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.EnumMap
import java.util.HashMap

class ShareDetailActivity : BaseActivity() {
    /**
     * Source value from the Intent, default 1. It is sent as the from parameter of the link that
     * the QR code is built from.
     */
    var from = 1
    private lateinit var rootView: View
    private var popupWindow: PopupWindow? = null
    private var showPopupRunnable: Runnable? = null
    /**
     * Trace from the Intent. trackEvent uses it only for the event key 67-1-1.
     */
    var trace = ""
    /**
     * Prefix that trackEvent uses for every event key except 67-1-1.
     */
    private var defaultTrace = "67-4-1"
    var bookId = 0
    var bookName = ""
    private var chapter = ""
    var bookDesc = ""
    var bookPicUrl = ""
    private var bookWebUrl = ""
    var bookAuthor = ""
    /**
     * Starts as the encoded form of #000000. If the cover color callback never fires, the QR
     * request is never sent, so this default is not used in any link.
     */
    private var bgColor: String? = AppHelper.urlEncode("#000000")

    /**
     * One listener shared by all six buttons. onShareClick tells them apart by view id.
     */
    val shareClickListener: View.OnClickListener = View.OnClickListener { v -> onShareClick(v) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_detail_qr)
        rootView = findViewById(R.id.cl_root)
        // A tap anywhere on the root view closes the screen. Taps on children that have their own
        // listeners are handled by those children instead.
        rootView.setOnClickListener { view -> onRootClick(view) }
        // Runs before anything is shown, so files left by an earlier visit are gone before new
        // sharing starts.
        clearUmengCache()
        readIntentExtras()
        bindViews()
        fetchShareColorAndUrl()
        setClickListeners()
        // Logs the show event. With the default trace, the tag becomes "67-4-1_67_67-4-1".
        trackEvent("67-4-1", false)
    }

    private fun clearUmengCache() {
        // getExternalFilesDir can return null, and then the path starts with the text "null". That
        // directory does not exist, so the isDirectory check skips the cleanup.
        val savePath = getExternalFilesDir(null).toString() + "/umeng_cache/"
        val file = File(savePath)
        if (file.isDirectory) {
            val list = file.listFiles()
            if (!list.isNullOrEmpty()) {
                // Deletes only direct children. A subfolder that is not empty stays, because
                // File.delete fails on it.
                for (f in list) {
                    f.delete()
                }
            }
        }
    }

    private fun readIntentExtras() {
        from = intent.getIntExtra(KEY_FROM, 1)
        bookId = intent.getIntExtra(KEY_BOOK_ID, 0)
        // getStringExtra returns null for a missing key, and Kotlin's toString on null gives the
        // text "null". So an absent extra is shown and sent as "null", not as an empty string.
        bookName = intent.getStringExtra(KEY_BOOK_NAME).toString()
        bookDesc = intent.getStringExtra(KEY_BOOK_DESC).toString()
        chapter = intent.getStringExtra(KEY_BOOK_CHAPTER).toString()
        bookPicUrl = intent.getStringExtra(KEY_BOOK_PIC).toString()
        bookWebUrl = intent.getStringExtra(KEY_BOOK_WEB_URL).toString()
        trace = intent.getStringExtra(KEY_TRACE).toString()
        bookAuthor = intent.getStringExtra(KEY_BOOK_AUTHOR).toString()
        // Created here so that onSaveToAlbumClick and dismissPopup post and remove the same
        // instance. removeCallbacks only matches that exact object.
        showPopupRunnable = Runnable { showPopupOnUi() }
    }

    private fun showPopupOnUi() {
        showPermissionPopup()
    }

    private fun fetchShareColorAndUrl() {
        // The callback is the only path to requestQrCode. If no color is reported, the card has no
        // QR image.
        Util.getColorByUrl(EvveZaApplication.getContext(), bookPicUrl, object : ColorByUrlListener {
            override fun onGetColor(color: String) {
                bgColor = AppHelper.urlEncode(color)
                // Example: for color #1A2B3C and from 1, the result is the buildShareUrl string
                // followed by "&bgColor=<encoded #1A2B3C>&from=1&platform=4".
                val webUrl = buildShareUrl() + "&bgColor=" + bgColor + "&from=" + from + "&platform=4"
                requestQrCode(webUrl)
            }
        })
    }

    private fun setClickListeners() {
        findViewById<View>(R.id.tv_share_wx_friend).setOnClickListener(shareClickListener)
        findViewById<View>(R.id.tv_share_wx_zone).setOnClickListener(shareClickListener)
        findViewById<View>(R.id.tv_share_qq_friend).setOnClickListener(shareClickListener)
        findViewById<View>(R.id.tv_share_qq_zone).setOnClickListener(shareClickListener)
        findViewById<View>(R.id.tv_share_phone_album).setOnClickListener(shareClickListener)
        findViewById<View>(R.id.tv_close).setOnClickListener(shareClickListener)
    }

    private fun bindViews() {
        val cover = findViewById<BookCoverWithTagView>(R.id.bt_cover)
        cover.hideClickView()
        cover.loadCover(bookPicUrl)
        findViewById<TextView>(R.id.tv_book_name).text = bookName
        findViewById<TextView>(R.id.tv_chapter).text = chapter
        findViewById<TextView>(R.id.tv_book_author).text = bookAuthor
        findViewById<TextView>(R.id.tv_share).text = bookDesc
    }

    private fun onShareClick(v: View) {
        // Ignores a second fast tap on the same id, so one tap cannot save the image twice.
        if (ClickUtil.isFastDoubleClick(v.id)) {
            return
        }
        when (v.id) {
            // Ids 0 to 3 map, in order, to the WeChat friend, WeChat moments, QQ friend and QQ
            // zone buttons.
            R.id.tv_share_wx_friend -> shareToPlatform(0)
            R.id.tv_share_wx_zone -> shareToPlatform(1)
            R.id.tv_share_qq_friend -> shareToPlatform(2)
            R.id.tv_share_qq_zone -> shareToPlatform(3)
            R.id.tv_share_phone_album -> onSaveToAlbumClick()
            R.id.tv_close -> finish()
            else -> {}
        }
    }

    private fun onRootClick(view: View) {
        finish()
    }

    private fun requestQrCode(webUrl: String) {
        val param: MutableMap<String, String> = HashMap()
        param["data"] = webUrl
        // Sends the link as the form field data to the URL that ActionUrl gives for action 110.
        // The listener callbacks may run off the UI thread, so view updates are posted through
        // YYHandler.
        ApiEngine.postFormASyncWithTag(
            "",
            ActionUrl.getUrl(EvveZaApplication.getContext(), 110, param),
            param,
            object : ApiListener {
                override fun onFailure(code: Int, message: String) {
                    YYHandler.getInstance().runOnUi({
                        // On failure the QR slot is hidden and an error toast is shown.
                        findViewById<AppCompatImageView>(R.id.iv_qr).setVisibility(View.GONE)
                        showToast("生成二维码失败")
                    })
                }

                override fun onResponse(response: ApiResponse) {
                    // Only code 0 gives a QR code. Any other code leaves the image empty and shows
                    // no message.
                    if (response.code == 0) {
                        val qrImage = findViewById<AppCompatImageView>(R.id.iv_qr)
                        // The QR code holds the book web address plus the server's data as the
                        // unique parameter, for example "<bookWebUrl>?unique=ab12". It does not
                        // hold the long link that was sent.
                        val sharePhotoUrl = "$bookWebUrl?unique=${response.data}"
                        // The bitmap is encoded on the callback thread, and only setImageBitmap is
                        // posted to the UI.
                        val bitmap = createQrBitmap(sharePhotoUrl)
                        YYHandler.getInstance().runOnUi({
                            qrImage.setImageBitmap(bitmap)
                        })
                    }
                }
            }, false
        )
    }

    private fun onSaveToAlbumClick() {
        // checkStoragePermission returns true when permissions still have to be asked for. In that
        // case the save waits for onRequestPermissionsResult. The popup is posted 300 ms later, so
        // a result that arrives sooner cancels it in dismissPopup.
        if (checkStoragePermission()) {
            rootView.postDelayed(showPopupRunnable, 300)
        } else {
            saveImageInBackground()
        }
    }

    private fun saveImageInBackground() {
        // Logs a click with platFrom 4, giving the map {bookId, platFrom=4} and the tag
        // "67-4-1_67_67-4-2".
        trackEvent("67-4-2", true, platFrom = 4)
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
            .submit(object : PriorityRunnable(Priority.IMMEDIATE) {
                override fun run() {
                    // Runs on an executor thread, so saveViewToAlbum must send all UI work
                    // (toasts, finish) back through YYHandler.
                    saveViewToAlbum()
                }
            })
    }

    private fun showPermissionPopup() {
        if (activity != null) {
            val root = View.inflate(activity, R.layout.pop_layput_permission, null)
            // Width is the screen width minus 40 dp. Together with the 20 dp x offset below, this
            // leaves 20 dp on each side.
            popupWindow = PopupWindow(
                root, Util.Size.getScreenWidth() - Util.Size.dp2px(40f), WindowManager.LayoutParams.WRAP_CONTENT, true
            )
            popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow!!.animationStyle = R.style.PopupWindowAnimStyle
            popupWindow!!.isFocusable = true
            popupWindow!!.isOutsideTouchable = false
            // The negative y offset lifts the popup from the bottom of rootView. If the root fills
            // the screen, the popup ends up about 60 dp below the top.
            popupWindow!!.showAsDropDown(
                rootView,
                Util.Size.dp2px(20f),
                Util.Size.dp2px(60f) - Util.Size.getScreenHeight(),
                Gravity.NO_GRAVITY
            )
        }
    }

    private fun shareToPlatform(platFormId: Int) {
    }

    private fun saveViewToAlbum() {
        val bitmap: Bitmap
        try {
            val contentView = findViewById<View>(R.id.cl_content_view)
            // Renders the card at 70 percent size in RGB_565, which uses 2 bytes per pixel. This
            // keeps the JPEG and the memory use small. If this fails, the method returns before
            // the second try block, so there is no bitmap to recycle.
            bitmap = drawViewToBitmap(contentView, Bitmap.Config.RGB_565, 0.7f)
        } catch (e: Exception) {
            showToastOnUi("保存失败")
            return
        }
        try {
            // Inserts an empty row, so MediaStore picks the name and type. Its URI is then used to
            // write the bytes.
            val newScreenShotUri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
            if (newScreenShotUri != null) {
                contentResolver.openOutputStream(newScreenShotUri)
                    .use { outputStream ->
                        if (bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                90,
                                outputStream!!
                            )
                        ) {
                            showToastOnUi("保存成功")
                            YYHandler.getInstance().runOnUi({
                                // The screen closes only after a successful compress. After a
                                // failure it stays open so the user can try again.
                                finish()
                            })
                        } else {
                            showToastOnUi("保存失败")
                        }
                    }
                // Before Android 11 a scan broadcast is sent for the file's real path, so the
                // gallery lists the new image.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val file = File(resolveUriToPath(newScreenShotUri))
                    val contentUri = Uri.fromFile(file)
                    intent.data = contentUri
                    activity.sendBroadcast(intent)
                }
            }
        } catch (e: Exception) {
            showToastOnUi("保存失败")
        } finally {
            // Runs on every path after the bitmap was made, including the failure paths. The
            // bitmap must not be used after this point.
            bitmap.recycle()
        }
    }

    /**
     * 解析uri获取路径
     *
     * @param uri UriString。例如content://media/external/images/media/1316539
     * @return 绝对路径
     */
    private fun resolveUriToPath(uri: Uri?, where: String? = null, whereArgs: Array<String>? = null): String? {
        if (uri == null) {
            return null
        }
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null
            || scheme == ContentResolver.SCHEME_FILE
        ) {
            data = uri.path
        } else if (scheme == ContentResolver.SCHEME_CONTENT) {
            // Asks the DATA column for the file path. An empty cursor, or a missing column (index
            // -1), leaves data null so that the fallback below runs.
            val cursor =
                contentResolver.query(
                    uri,
                    arrayOf(MediaStore.Images.ImageColumns.DATA), where, whereArgs, null
                )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        if (TextUtils.isEmpty(data)) {
            // 系统返回的Uri为"content://media/external/images/media/1575414"
            val uriStr = uri.toString()
            // Uri的最后一段，作为文件名
            val fileName = uriStr.substring(uriStr.lastIndexOf("/"))
            // 先查公有目录
            val path: String =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + fileName
            var f = File(path)
            // If the public Pictures file does not exist, the app-private Pictures path is
            // returned without checking that it exists.
            data = if (f.exists()) {
                path
            } else {
                // 否则取私有目录
                f = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
                f.absolutePath
            }
        }
        return data
    }

    private fun showToastOnUi(msg: String) {
        // Lets background code show a toast, since showToast has to run on the UI thread.
        YYHandler.getInstance().runOnUi { showToastOnMain(msg) }
    }

    private fun showToastOnMain(msg: String) {
        showToast(msg)
    }

    private fun checkStoragePermission(): Boolean {
        val needs = PermissionManager.getNeedStoragePermissions(EvveZaApplication.getContext())
        // A null or empty list means everything is granted, and the caller saves right away.
        // Otherwise the request is started, and its answer arrives in onRequestPermissionsResult.
        if (!needs.isNullOrEmpty()) {
            PermissionManager.requestPermissions(needs, this)
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The popup is removed before the result is handled, whether permission was granted or
        // not.
        if (activity != null && !activity.isFinishing) {
            dismissPopup()
        }
        // If PermissionManager reports success, the save starts. Otherwise a PermissionDialog is
        // shown with a PermissionConfirmListener that holds that dialog.
        if (PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            saveImageInBackground()
        } else {
            val permissionDialog = PermissionDialog()
            permissionDialog.setListener(PermissionConfirmListener(permissionDialog))
            permissionDialog.show(supportFragmentManager, PermissionDialog::class.java.simpleName)
        }
    }

    private fun dismissPopup() {
        // Cancels a popup still waiting in its 300 ms delay, so a fast answer never opens it.
        rootView.removeCallbacks(showPopupRunnable)
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Defaults of -1 leave out the matching keys. state and error are added together, and error is
     * an empty string when no error is given. Example: state 2 with no error gives {bookId,
     * state=2, error=""}.
     */
    fun trackEvent(eventKey: String, isClick: Boolean = false, platFrom: Int = -1, state: Int = -1, error: String = "") {
        val map: MutableMap<String, String?> = java.util.HashMap()
        map["bookId"] = bookId.toString()
        if (state != -1) {
            map["state"] = state.toString()
            if (!TextUtils.isEmpty(error)) {
                map["error"] = error
            } else {
                map["error"] = ""
            }
        }
        if (platFrom != -1) {
            map["platFrom"] = platFrom.toString()
        }
        val showType = if (isClick) {
            "click"
        } else {
            "show"
        }
        // Only the key 67-1-1 uses the trace from the Intent. All other keys get the default
        // prefix, for example "67-4-1_67_67-4-1".
        val traceStr = if (eventKey == "67-1-1") {
            trace
        } else {
            defaultTrace
        }
        BiLogEngine.getInstance().trackEvent(
            eventKey, showType,
            BiLogEngine.getInstance().buildExtraParams(
                0,
                "${traceStr}_67_$eventKey",
                map
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // 夜间模式设置
        try {
            // Uses the reader's night setting for this screen. It shows the dark mask, hides the
            // system bars and colors the navigation bar to match.
            val readSetting = ReadSettingManager.getInstance().readSettings
            if (readSetting != null) {
                findViewById<View>(R.id.night_mask)
                    .setVisibility(if (readSetting.isNight) View.VISIBLE else View.GONE)
                ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_BAR)
                    .navigationBarColor(if (readSetting.isNight) R.color.readMenu else R.color.color_white)
                    .init()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun buildShareUrl(): String {
        // The result is used twice below. It goes straight into the params map, and it is encoded
        // again inside the post string before that whole string is encoded.
        val shareSource = J.encryptWithSignature(
            EvveZaApplication.getContext(),
            "channel=" + AppHelper.getChannelId() + "&userId=" + AppPrefs.getUserId()
        )
        val postParams = HashMap<String, String>()
        postParams["needChapter"] = "1"
        postParams["needRecommend"] = "0"
        postParams[BookDetailActivity.EXTRA_BOOK_ID_KEY] = bookId.toString()
        postParams[BookDetailActivity.EXTRA_TRACE] = "67-1-1"
        postParams["shareSource"] = shareSource
        // The book detail URL from action 27 is encoded so it can be carried as the value of one
        // query parameter.
        val url = AppHelper.urlEncode(
            ActionUrl.getUrl(
                EvveZaApplication.getContext(),
                27, postParams
            )
        )
        // Repeats the same fields as postParams, written out as a form body string. It is encoded
        // so it fits as one query value.
        val post = AppHelper.urlEncode(
            "needChapter=1&needRecommend=0&bookId=" + bookId + "&trace=67-1-1&shareSource=" + AppHelper.urlEncode(
                shareSource
            )
        )
        val signParams = HashMap<String, String>()
        // The signature is the MD5 of the user id followed by a fixed suffix. The same value is
        // sent to action 104 and as the signData parameter of the returned link.
        signParams["signData"] = ReaderUtils.md5(AppPrefs.getUserId().toString() + "SIGN_SALT_PLACEHOLDER")
        val reportUrl = AppHelper.urlEncode(
            ActionUrl.getUrl(
                EvveZaApplication.getContext(),
                104, signParams
            )
        )
        // The bgColor, from and platform parameters are added later by fetchShareColorAndUrl.
        return "$bookWebUrl?url=$url&post=$post&signData=${signParams["signData"]}&reportUrl=$reportUrl"
    }

    private fun decodeBitmapFile(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        // Decodes at a quarter of the width and height. A 2000x3000 file becomes 500x750, which is
        // one sixteenth of the pixels.
        options.inSampleSize = 4
        var bmp: Bitmap? = null
        var fs: FileInputStream? = null
        try {
            fs = FileInputStream(path)
            bmp = BitmapFactory.decodeFileDescriptor(fs.fd, null, options)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fs?.close()
            } catch (ignored: Exception) {
            }
        }
        // Returns null when the file is missing or cannot be read.
        return bmp
    }

    private fun createQrBitmap(webUrl: String?): Bitmap? {
        val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // Level H lets the code still scan when about 30 percent of it is damaged. Margin 0
        // removes the quiet border, so the 58 dp bitmap is all code.
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hints[EncodeHintType.MARGIN] = 0
        return encodeQrBitmap(webUrl, AppHelper.dpToPx(58f), hints)
    }

    private fun encodeQrBitmap(content: String?, size: Int, hints: Map<EncodeHintType, Any?>): Bitmap? {
        try {
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            val matrixData = IntArray(size * size)
            // 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // Fills the array row by row. For size 100, the pixel at x=3, y=2 goes to
                    // index 203. Empty modules are set to 0, which is fully transparent, so the
                    // card background shows through.
                    if (bitMatrix[x, y]) matrixData[y * size + x] = Color.BLACK else matrixData[y * size + x] = 0
                }
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(matrixData, 0, size, 0, 0, size, size)
            return bitmap
        } catch (e: Exception) {
            YYLog.logE("ShareDetailActivity", e.message)
            // Any encoding error gives null. setImageBitmap(null) then leaves the QR slot empty.
            return null
        }
    }

    private fun drawViewToBitmap(view: View, config: Bitmap.Config = Bitmap.Config.RGB_565, scale: Float): Bitmap {
        // A view that has not been laid out has zero size, and createBitmap would fail on it. The
        // resulting exception goes to the first catch in saveViewToAlbum.
        check(ViewCompat.isLaidOut(view)) { "View needs to be laid out before calling drawToBitmap()" }
        // Example: a 1000x1600 view at scale 0.7 gives a 700x1120 bitmap.
        val bitmap = Bitmap.createBitmap(
            (view.width * scale).toInt(),
            (view.height * scale).toInt(),
            config
        )
        val canvas = Canvas(bitmap)
        // Undoes the view's scroll offset before scaling, so the visible content lands at the
        // bitmap's origin.
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        canvas.scale(scale, scale)
        view.draw(canvas)
        return bitmap
    }

    override fun finish() {
        super.finish()
        // Every exit uses this slide-out animation: the close button, a tap on the root and a
        // successful save.
        overridePendingTransition(0, R.anim.anim_activity_out_to_down)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Keys shared by startShareDetail and readIntentExtras. Both sides must use the same
         * names.
         */
        private const val KEY_FROM = "key_from"
        private const val KEY_BOOK_ID = "key_book_id"
        private const val KEY_BOOK_NAME = "key_book_name"
        private const val KEY_BOOK_CHAPTER = "key_book_chapter"
        private const val KEY_BOOK_DESC = "key_book_desc"
        private const val KEY_BOOK_PIC = "key_book_pic"
        private const val KEY_BOOK_WEB_URL = "key_book_web_url"
        private const val KEY_TRACE = "key_trace"
        private const val KEY_BOOK_AUTHOR = "key_book_author"

        /**
         * 显示分享二维码页面
         *
         * @param context    上下文（调用界面）
         * @param from       来源
         * @param bookId     书籍ID
         * @param bookName   书籍名称
         * @param chapter    章节信息
         * @param descriptor 书籍简介
         * @param picUrl     图片地址
         * @param webUrl     书H5地址
         * @param author     作者
         * @param trace      追踪标识
         */
        fun startShareDetail(
            context: Context, from: Int, bookId: Int, bookName: String,
            chapter: String, descriptor: String, picUrl: String, webUrl: String,
            author: String, trace: String
        ) {
            val intent = Intent(context, ShareDetailActivity::class.java)
            intent.putExtra(KEY_FROM, from)
            intent.putExtra(KEY_BOOK_ID, bookId)
            intent.putExtra(KEY_BOOK_NAME, bookName)
            intent.putExtra(KEY_BOOK_CHAPTER, chapter)
            intent.putExtra(KEY_BOOK_DESC, descriptor)
            intent.putExtra(KEY_BOOK_PIC, picUrl)
            intent.putExtra(KEY_BOOK_WEB_URL, webUrl)
            intent.putExtra(KEY_BOOK_AUTHOR, author)
            intent.putExtra(KEY_TRACE, trace)
            // The context is not checked. A context that is not an Activity needs the new-task
            // flag to start this screen.
            context.startActivity(intent)
        }

        /**
         * 保存图片到文件
         *
         * @param path   路径
         * @param bitmap 图片数据
         * @return 保存后的文件路径，失败时为null
         */
        @Throws(IOException::class)
        fun saveBitmapToFile(path: String, bitmap: Bitmap): String? {
            var os: OutputStream? = null
            try {
                val file =
                    File(path + Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMddHHmmssSSS"))
                val parent = file.parentFile
                if (parent != null && !parent.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    parent.mkdirs()
                }
                if (!file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.createNewFile()
                }
                os = FileOutputStream(file)
                // Saves as JPEG at quality 80. The boolean result is not checked, so an empty
                // file's path can still be returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)
                os.flush()
                return file.path
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // A failure while closing is not caught here. It leaves the method as the
                // IOException that it declares.
                os?.close()
            }
            return null
        }
    }
}
