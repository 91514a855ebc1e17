/*
 * Drives a home-screen widget that shows the most recently read book and a benefit entry; each
 * opens ShortcutActivity with a different shortcut_bundle_type. Every refresh path (onUpdate, the
 * custom ACTION_BENEFIT_UPDATE broadcast and onEnabled) goes through updateViews. updateViews
 * rebuilds the whole RemoteViews and pushes it to all instances of the widget. onEnabled also asks
 * the server for a desktop award whose result DeskTopAwardCallback handles, and enabling and
 * disabling each log a tracking event.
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
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.AppWidgetTarget
import com.gallatec.multi.ConfigProvider
import com.evveza.adreader.R
import com.evveza.adreader.activity.ShortcutActivity
import com.evveza.adreader.model.BookShelfItem
import com.evveza.adreader.service.api.DeskTopAwardApi
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.service.shelf.BookShelfManager2
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.util.ShortcutHelper
import com.evveza.common.YYHandler
import com.evveza.common.util.Util
import com.evveza.data.conf.AppWidgetConf

class AppBenefitWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        updateViews(context)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Runs when the last instance of the widget is removed; it only logs.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val params: HashMap<String, String> = HashMap()
        params["type"] = "2"
        BiLogEngine.getInstance().trackEvent(
            "56-1-5",
            "show",
            BiLogEngine.getInstance().buildExtraParams(0, "", params)
        )
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Posted to the UI handler instead of run inline; the award request inside is made only
        // while AppWidgetConf says no award has been granted.
        YYHandler.getInstance().runOnUi { updateAndFetchAward(this, context) }
        val params: HashMap<String, String> = HashMap()
        params["type"] = "2"
        BiLogEngine.getInstance().trackEvent(
            "56-1-6",
            "show",
            BiLogEngine.getInstance().buildExtraParams(0, "", params)
        )
    }

    /**
     * super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and the
     * others; the extra branch lets other code refresh the widget by sending ACTION_BENEFIT_UPDATE
     * to this receiver.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (TextUtils.equals(intent.action, ACTION_BENEFIT_UPDATE)) {
            updateViews(context)
        }
    }

    @SuppressLint("RemoteViewLayout", "UnspecifiedImmutableFlag")
    private fun updateViews(context: Context) {
        val book: BookShelfItem?
        //快捷方式最近打开的书仍在书架中时，从书架取该书
        val bookId = ShortcutHelper.getInstance().lastBookId
        // The shortcut's last book id is used only when it is numeric and the book is still on the
        // shelf; if the shelf lookup returns null, the default layout below is used.
        if (!TextUtils.isEmpty(bookId) && TextUtils.isDigitsOnly(bookId)
            && ShortcutHelper.getInstance().isLastBookInBookShelf
        ) {
            book = BookShelfManager2.getInstance().getBookItemById(bookId.toInt())
        } else {
            //否则读取本地保存的最近阅读书籍
            val strValue = AppHelper.getStringPref("shortcut_last_book", "")
            // Fallback: a BookShelfItem saved as JSON under shortcut_last_book; an empty value
            // means no book and the default layout.
            book = if (!TextUtils.isEmpty(strValue)) {
                Util.Gson.fromJson(strValue, BookShelfItem::class.java)
            } else {
                null
            }
        }
        // A fresh RemoteViews is built on every call, so every text, image and click target must
        // be set here; anything left unset shows the layout's defaults.
        val views = RemoteViews(context.packageName, R.layout.app_widget_benefit)
        val intent = Intent(context, ShortcutActivity::class.java)
        if (book != null) {
            views.setTextViewText(
                R.id.tv_read_history, context.getString(
                    R.string.widget_benefit_history_desc,
                    (book.chapterIndex - book.bookId).toString()
                )
            )
            val mgr = AppWidgetManager.getInstance(context)
            if (mgr != null) {
                val appWidgetIds = mgr.getAppWidgetIds(
                    ComponentName(context, AppBenefitWidget::class.java)
                )
                // Glide loads the cover asynchronously into the first widget id only, and the
                // AppWidgetTarget pushes that bitmap when it arrives, after the full update below.
                // The image is decoded at 30x40dp in RGB_565 with 2dp rounded corners, and the
                // placeholder shows until then.
                if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                    val awt = AppWidgetTarget(
                        context, R.id.iv_book_pic, views, *intArrayOf(appWidgetIds[0])
                    )
                    Glide.with(context)
                        .asBitmap()
                        .load(book.bookCover)
                        .transform(RoundedCorners(DensityUtil.dpToPx(2f)))
                        .override(DensityUtil.dpToPx(30f), DensityUtil.dpToPx(40f))
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.ic_widget_book_cover)
                        .into(awt)
                }
            }
            // Type 9 opens this book; both ids are passed as strings.
            intent.putExtra("shortcut_bundle_type", 9)
            intent.putExtra("key_book_id", book.bookId.toString())
            intent.putExtra("key_chapter_id", book.chapterIndex.toString())
        } else {
            views.setImageViewResource(R.id.iv_book_pic, R.drawable.ic_widget_book_cover)
            views.setTextViewText(
                R.id.tv_read_history,
                context.getString(R.string.widget_benefit_default_history_desc)
            )
            // Type 8 is used when there is no book to open.
            intent.putExtra("shortcut_bundle_type", 8)
        }
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // Request codes 11 and 12 keep the two PendingIntents apart. Both intents target
        // ShortcutActivity and PendingIntent matching ignores extras, so with one shared code
        // FLAG_UPDATE_CURRENT would give both clicks the extras of the last intent built.
        val pendingIntent = PendingIntent.getActivity(
            context, 11, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.ll_book_container, pendingIntent)

        val intentBenefit = Intent(context, ShortcutActivity::class.java)
        // Type 7 is the benefit entry.
        intentBenefit.putExtra("shortcut_bundle_type", 7)
        intentBenefit.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        val pendingIntentBenefit = PendingIntent.getActivity(
            context, 12, intentBenefit,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.ll_benefit_container, pendingIntentBenefit)

        val componentName = ComponentName(context, AppBenefitWidget::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Updating by ComponentName applies these views to every placed instance of this widget.
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(componentName, views)
        }
    }

    companion object {
        const val TAG = "AppBenefitWidget"

        const val ACTION_BENEFIT_UPDATE = "action_benefit_update"

        /**
         * Refreshes the views first, so the widget is filled even when no award is requested.
         * After a successful grant, DeskTopAwardCallback sets isGetWidgetAward and later enables
         * skip the request. An error, an empty award or a failure leaves the flag unset, so the
         * next enable asks again.
         */
        private fun updateAndFetchAward(widget: AppBenefitWidget, context: Context) {
            //更新widget
            widget.updateViews(context)
            val isGetWidgetAward = ConfigProvider.instance
                .getConfig(AppWidgetConf::class.java).isGetWidgetAward
            if (!isGetWidgetAward) {
                DeskTopAwardApi().getDeskTopAward(
                    context, "2",
                    DeskTopAwardCallback(context)
                )
            }
        }
    }
}
