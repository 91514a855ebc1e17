/*
 * Shows the screen that explains the basic-function mode and lets the user switch the app into it.
 * onCreate sets the layout, wires the views through initViews and logs a show event. Ticking the
 * checkbox opens a ConfirmDialog. The dialog's result arrives in confirmDialogResult, which stores
 * running mode 2 and restarts the app at SplashActivity in a fresh task.
 */
package com.evveza.adreader.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat

import app.session.AppState
import com.evveza.adreader.R
import com.evveza.adreader.activity.SplashActivity
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.dialogFragment.ConfirmDialog
import com.evveza.common.database.DefaultKV

import java.util.HashMap

class BaseModeDetailActivity : BaseActivity(), ConfirmDialog.ConfirmDialogListener {

    private lateinit var modeCheckBox: CheckBox

    private fun initViews() {
        val topBarTitle = findViewById<TextView>(R.id.top_bar_title)
        topBarTitle.text = "关于基本功能模式"

        val detailContent: TextView = findViewById(R.id.tv_tips_content)
        detailContent.text = HtmlCompat.fromHtml(resources.getString(R.string.base_mode_detail_content), HtmlCompat.FROM_HTML_MODE_LEGACY)

        modeCheckBox = findViewById(R.id.cb_base_mode)
        // Clicks on the checkbox and on the back button both go to onViewClick, which branches on
        // the view id.
        modeCheckBox.setOnClickListener { onViewClick(it) }

        findViewById<AppCompatImageView>(R.id.top_bar_l_button).setOnClickListener { onViewClick(it) }
    }

    private fun onViewClick(v: View) {
        when (v.id) {
            R.id.cb_base_mode -> {
                // The state is read after the click has toggled it, so only a click that leaves
                // the box checked opens the dialog. Unchecking does nothing.
                if (modeCheckBox.isChecked) {
                    val bundle = Bundle().apply {
                        putString("title", "温馨提示")
                        putString("content", "已切换为基本功能模式，请您重新启动应用")
                        putString("okbtn", "我知道了")
                        putString("tag", "tag_change_mode_base")
                    }
                    val dialog =
                        ConfirmDialog.newInstanceFromBundle(bundle)
                    dialog.show(supportFragmentManager, "ConfirmDialogFragment")
                }
            }
            R.id.top_bar_l_button -> {
                finish()
            }
        }
    }

    /**
     * Neither userTag nor leftBtn is checked, so every result delivered here switches the app to
     * running mode 2.
     */
    override fun confirmDialogResult(userTag: String?, leftBtn: Boolean) {
        AppState.instance.setRunningMode(2)
        val mode = DefaultKV.getInstance(EvveZaApplication.getContext())
            .getValue("key_enter_mode", -1)
        // key_enter_mode is written only when nothing is stored yet, since -1 is the read default.
        // An entry mode that was already saved is kept unchanged.
        if (mode != null && mode == -1) {
            DefaultKV.getInstance(EvveZaApplication.getContext())
                .putValue("key_enter_mode", 2)
        }
        val intent = Intent(this, SplashActivity::class.java).apply {
            // CLEAR_TASK combined with NEW_TASK drops the whole back stack, including this
            // activity, so the splash screen starts the app over under the new mode.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_base_mode_detail)
        initViews()
        // This runs on every creation, including recreation after a configuration change, and each
        // run logs another show event with an empty property map.
        BiLogEngine.getInstance().trackEvent("59-3-1", "show", HashMap<String, Any>().apply { })
    }
}
