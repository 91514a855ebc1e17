/*
 * Renders a home-screen widget that shows the last book being read, or a prompt to start reading,
 * and opens ShortcutActivity when tapped. onUpdate and broadcasts carrying ACTION_UPDATE rebuild
 * the whole RemoteViews tree through updateWidget. onEnabled runs fetchAward through
 * YYHandler.runOnUi; fetchAward redraws the widget and, while the AppWidgetConf award flag is
 * unset, requests a desktop award that extends the stored VIP end time. onUpdate also appends each
 * reported widget id to a '*'-terminated string kept in DefaultKV. Enable and disable events are
 * tracked through BiLogEngine.
 */
package com.evveza.adreader.widget.desktop

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.AppWidgetTarget
import com.google.gson.reflect.TypeToken
import com.gallatec.multi.ConfigProvider
import com.evveza.adreader.R
import com.evveza.adreader.activity.ShortcutActivity
import com.evveza.adreader.bean.app.WidgetAwardBean
import com.evveza.adreader.model.BookShelfItem
import com.evveza.adreader.model.UserVipInfo
import com.evveza.adreader.service.api.DeskTopAwardApi
import com.evveza.adreader.service.db.AppPrefs
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.service.shelf.BookShelfManager2
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.util.ShortcutHelper
import com.evveza.adreader.view.ToastHelper
import com.evveza.common.YYHandler
import com.evveza.common.database.DefaultKV
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.evveza.common.util.Util
import com.evveza.data.conf.AppWidgetConf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class AppWidget : AppWidgetProvider() {

    companion object {
        const val TAG = "AppWidget"
        const val ACTION_UPDATE = "action_update"
        /**
         * DefaultKV key for the accumulated id string; for example, ids 12 and 15 are stored as
         * "12*15*".
         */
        const val WIDGET_ID_LIST = "widget_id_list"

        /**
         * Redraws the widget first, then asks for the award only while isGetWidgetAward is false.
         * The flag is set only after a grant is applied, so a later enable skips the request.
         */
        private fun fetchAward(widget: AppWidget, context: Context) {
            widget.updateWidget(context)
            if (ConfigProvider.instance.get(AppWidgetConf::class.java).isGetWidgetAward) {
                return
            }
            DeskTopAwardApi().getDeskTopAward(context, "1", object : ApiListener {
                @SuppressLint("SimpleDateFormat")
                override fun onResponse(response: ApiResponse?) {
                    // A null response or any non-zero code returns without setting the flag, so
                    // the next call to fetchAward requests the award again.
                    if (response == null || response.code != 0) {
                        return
                    }
                    val model = AppHelper.convertObjectType(
                        response.data,
                        object : TypeToken<WidgetAwardBean>() {}.type
                    ) as WidgetAwardBean
                    // A zero or negative amount grants nothing and also leaves the flag unset.
                    if (model.amount <= 0) {
                        return
                    }
                    // The new VIP end is counted from the stored vipEndTime when saved user info
                    // exists, and from now otherwise. A null parse result also falls back to now.
                    val strPref = AppHelper.getStringPref("user_vip_info", "")
                    val date = Date()
                    if (TextUtils.isEmpty(strPref)) {
                        date.time = System.currentTimeMillis()
                    } else {
                        val bean =
                            AppHelper.fromJsonSafe(strPref, UserVipInfo::class.java) as UserVipInfo
                        val parse = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.vipEndTime)
                        date.time = parse?.time ?: System.currentTimeMillis()
                    }
                    // Unit 1 counts days, 2 minutes and 3 hours. For example, amount 3 with unit 3
                    // adds 3 × 3,600,000 = 10,800,000 ms. Any other unit adds 0 but still sets the
                    // flag.
                    val addTime: Long = when (model.unit) {
                        1 -> { model.amount * DateUtils.DAY_IN_MILLIS }
                        2 -> { model.amount * 60 * 1000L }
                        3 -> { model.amount * 60 * 60 * 1000L }
                        else -> { 0L }
                    }
                    date.time += addTime
                    AppPrefs.setVipEndTime(date)
                    ConfigProvider.instance.get(AppWidgetConf::class.java).isGetWidgetAward = true
                    YYHandler.getInstance().runOnUi { showAwardDialog(model, context) }
                }

                override fun onFailure(errCode: Int, msg: String?) {
                    return
                }
            })
        }

        /**
         * Maps the same unit codes to display words. An unknown unit gives an empty label, so no
         * toast is shown and no event is tracked.
         */
        private fun showAwardDialog(model: WidgetAwardBean, context: Context) {
            val unit =
                when (model.unit) {
                    1 -> {"天"}
                    2 -> {"分钟"}
                    3 -> {"小时"}
                    else -> {""}
                }
            if (unit.isNotEmpty()) {
                val str = context.getString(
                    R.string.dialog_new_award_content,
                    model.amount.toString(),
                    unit,
                    "VIP"
                )
                ToastHelper.showVipNumToast(context, 1,
                    str
                )
                // This event carries type "2" for the award toast, while the enable and disable
                // events use type "1".
                val trackParam: java.util.HashMap<String, String> = java.util.HashMap()
                trackParam["type"] = "2"
                BiLogEngine.getInstance().trackEvent("30-10-4", "show",
                    BiLogEngine.getInstance().buildExtraParams(0, "", trackParam)
                )
            }
        }
    }

    @SuppressLint("RemoteViewLayout", "UnspecifiedImmutableFlag")
    private fun updateWidget(context: Context) {
        // Chooses the book to show. It uses the shelf entry for the last book id when that id is
        // all digits and still on the shelf, otherwise the JSON snapshot stored under
        // "shortcut_last_book", and otherwise null, which selects the empty state.
        val localItem: BookShelfItem?
        val lastBookId = ShortcutHelper.getInstance().getLastBookId()
        // The isDigitsOnly check runs before toInt so the string can be converted.
        if (!lastBookId.isNullOrEmpty() && TextUtils.isDigitsOnly(lastBookId) && ShortcutHelper.getInstance().isLastBookInBookShelf()) {
            localItem = BookShelfManager2.getInstance().getBookItemById(lastBookId.toInt())
        } else {
            val bookJson = AppHelper.getStringPref("shortcut_last_book", "")
            localItem = if (!TextUtils.isEmpty(bookJson)) Util.Gson.fromJson(
                bookJson,
                BookShelfItem::class.java
            ) else null
        }

        val contentView = RemoteViews(context.packageName, R.layout.app_widget)

        val clickIntent = Intent(context, ShortcutActivity::class.java)
        if (localItem != null) {
            contentView.setTextViewText(R.id.read_content_tv, localItem.bookName)
            contentView.setTextViewText(R.id.read_tv, "继续阅读")
            // The position text formats chapterIndex minus bookId into top_read_to_chapter; for
            // example, chapterIndex 120 and bookId 100 give "20".
            val pos: String = context.getString(
                R.string.top_read_to_chapter,
                (localItem.chapterIndex - localItem.bookId).toString()
            )
            contentView.setTextViewText(R.id.read_position_tv, pos)
            contentView.setViewVisibility(R.id.read_position_tv, View.VISIBLE)
            contentView.setViewVisibility(R.id.read_content_tv, View.VISIBLE)

            contentView.setViewVisibility(R.id.to_new_content_tv, View.GONE)
            // The cover loads asynchronously into an AppWidgetTarget bound only to the first
            // installed widget id, and the placeholder stays until the bitmap arrives. The book
            // extras are added only when the manager is non-null.
            val manager = AppWidgetManager.getInstance(context)
            manager?.let {
                val ids = manager.getAppWidgetIds(ComponentName(context, AppWidget::class.java))
                if (ids != null && ids.isNotEmpty()) {
                    Glide.with(context)
                        .asBitmap()
                        .load(localItem.bookCover)
                        .transform(RoundedCorners(DensityUtil.dpToPx(2f)))
                        .override(DensityUtil.dpToPx(30f), DensityUtil.dpToPx(40f))
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ic_widget_book_cover)
                        .into(
                            AppWidgetTarget(
                                context,
                                R.id.book_cover_iv,
                                contentView,
                                *intArrayOf(ids[0])
                            )
                        )
                }
                // Type 5 is sent with the book and chapter ids as strings. The empty state sends
                // type 4 with no book extras.
                clickIntent.putExtra("shortcut_bundle_type", 5)
                clickIntent.putExtra("key_book_id", localItem.bookId.toString())
                clickIntent.putExtra("key_chapter_id", localItem.chapterIndex.toString())
            }
        } else {
            contentView.setImageViewResource(R.id.book_cover_iv, R.drawable.ic_widget_book_cover)
            contentView.setTextViewText(R.id.read_tv, context.getString(R.string.goto_read))
            contentView.setViewVisibility(R.id.read_content_tv, View.GONE)
            contentView.setViewVisibility(R.id.read_position_tv, View.GONE)
            contentView.setViewVisibility(R.id.to_new_content_tv, View.VISIBLE)
            clickIntent.putExtra("shortcut_bundle_type", 4)
        }

        // REORDER_TO_FRONT brings an existing ShortcutActivity instance forward instead of
        // starting another one.
        clickIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // Request code 0 with FLAG_UPDATE_CURRENT makes each redraw overwrite the extras of one
        // shared PendingIntent, so a tap carries the most recently drawn book.
        val jump = PendingIntent.getActivity(
            context, 0,
            clickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        contentView.setOnClickPendingIntent(R.id.root, jump)

        val componentName = ComponentName(context, AppWidget::class.java)
        val manager = AppWidgetManager.getInstance(context)
        if (manager != null) {
            // Updating by ComponentName pushes the same views to every instance of this provider,
            // not to a single id.
            manager.updateAppWidget(componentName, contentView)
        }
    }

    /**
     * Only ACTION_UPDATE is handled here. The standard widget broadcasts are dispatched to
     * onUpdate, onEnabled and the other callbacks by super.onReceive.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (TextUtils.equals(intent.action, ACTION_UPDATE)) {
            updateWidget(context)
            return
        }
    }


    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }


    /**
     * Called when the first instance of this provider is added.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        YYHandler.getInstance().runOnUi { fetchAward(this, context) }

        val trackParam: HashMap<String, String> = HashMap()
        trackParam["type"] = "1"
        BiLogEngine.getInstance().trackEvent("56-1-6","show",BiLogEngine.getInstance().buildExtraParams(0,"",trackParam))
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val trackParam: HashMap<String, String> = HashMap()
        trackParam["type"] = "1"
        BiLogEngine.getInstance().trackEvent("56-1-5", "show", BiLogEngine.getInstance().buildExtraParams(0, "", trackParam))
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        updateWidget(context)
        // Ids are appended every time onUpdate runs, without checking whether they are already
        // listed, so the same id can appear several times in the string.
        var widgetIdList = DefaultKV.getInstance(context).getValue(WIDGET_ID_LIST, "")
        for (widgetId in appWidgetIds) {
            if (widgetIdList.isNullOrEmpty()) {
                widgetIdList = "${widgetId}*"
            } else {
                widgetIdList = "${widgetIdList}${widgetId}*"
            }
        }
        DefaultKV.getInstance(context).putValue(WIDGET_ID_LIST, widgetIdList)
    }
}
