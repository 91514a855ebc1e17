/*
 * Applies a desktop-widget award to the user's VIP end time. onResponse converts the payload,
 * extends the saved end time (or the current time) by the awarded amount and stores it. It then
 * marks the award as taken in AppWidgetConf and posts a toast to the UI handler. Error codes,
 * non-positive amounts and failures change nothing.
 */
package com.evveza.adreader.widget.desktop

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.evveza.adreader.R
import com.evveza.adreader.bean.app.WidgetAwardBean
import com.evveza.adreader.model.UserVipInfo
import com.evveza.adreader.service.db.AppPrefs
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.view.ToastHelper
import com.evveza.common.YYHandler
import com.evveza.common.http.base.ApiListener
import com.evveza.common.http.base.ApiResponse
import com.gallatec.multi.ConfigProvider
import com.evveza.data.conf.AppWidgetConf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DeskTopAwardCallback(private val context: Context) : ApiListener {

    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    override fun onResponse(response: ApiResponse?) {
        // A null response or a nonzero code leaves the award flag unset, so the widget requests
        // the award again the next time it is enabled.
        if (response == null || response.code != 0) return

        val bean = AppHelper.convertObjectType(
            response.data,
            object : TypeToken<WidgetAwardBean>() {}.type
        ) as WidgetAwardBean
        if (bean.amount <= 0) return
        val last = AppHelper.getStringPref("user_vip_info", "");
        val calendar = Date()
        // With no saved VIP info the award counts from now; otherwise it extends the saved
        // vipEndTime, which must match yyyy-MM-dd HH:mm:ss or parse throws ParseException.
        if (TextUtils.isEmpty(last)) {
            calendar.time = System.currentTimeMillis()
        } else {
            var info = AppHelper.fromJsonSafe(last, UserVipInfo::class.java) as UserVipInfo
            calendar.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.vipEndTime).time
        }
        var l = 0L
        // Unit 1 is days, 2 is minutes and 3 is hours; any other unit adds nothing but still saves
        // the time and sets the flag. Example: amount 3 with unit 1 adds 3 * 86400000 = 259200000
        // ms.
        if (bean.unit == 1) l += bean.amount * 86400000L
        if (bean.unit == 2) l += bean.amount * 60 * 1000L
        if (bean.unit == 3) l += bean.amount * 60 * 60 * 1000L
        calendar.time = calendar.time + l
        AppPrefs.setVipEndTime(calendar)
        ConfigProvider.instance.getConfig(AppWidgetConf::class.java).isGetWidgetAward = true

        // The toast is shown from the UI handler, not from this callback directly.
        YYHandler.getInstance().runOnUi {
            showAwardDialog(bean, context)
        }
    }

    override fun onFailure(code: Int, msg: String?) {


    }

    private fun showAwardDialog(bean: WidgetAwardBean, context: Context) {

        // An unknown unit leaves the label empty, so no toast is shown and no event is logged.
        var type = ""
        if (bean.unit == 1) {
            type = "天"
        } else if (bean.unit == 2) {
            type = "分钟"
        } else if (bean.unit == 3) {
            type = "小时"
        }
        if (type.isNotEmpty()) {
            val content = context.getString(
                R.string.dialog_new_award_content,
                bean.amount.toString(),
                type,
                "VIP"
            )
            ToastHelper.showVipNumToast(context, 1, content)
            val params: HashMap<String, String> = HashMap()
            params["type"] = "3"
            BiLogEngine.getInstance().trackEvent(
                "30-10-4",
                "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", params)
            )
        }
    }
}
