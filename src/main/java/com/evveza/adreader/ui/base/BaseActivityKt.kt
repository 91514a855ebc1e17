/*
 * Base activity whose onCreate sets the subclass layout, applies the reading night-mode overlay,
 * makes the status bar transparent with dark icons, records the activity as activityContext and
 * then calls initViews. Subclasses supply only getLayoutId and initViews.
 */
package com.evveza.adreader.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.evveza.adreader.R
import com.evveza.adreader.activity.base.BaseActivity
import com.evveza.adreader.ui.read.ReadSettingManager

/**
 * 带有上下文的baseAct
 */
abstract class BaseActivityKt : BaseActivity() {
    /**
     * Set to the activity itself in onCreate, unless a value is already present.
     */
    protected var activityContext: Context? = null

    protected abstract fun getLayoutId(): Int
    protected abstract fun initViews()
    private fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }

    @SuppressLint("InflateParams")
    fun initModeNight() {
        // With no read settings, the overlay is left as it is.
        val settings = ReadSettingManager.getInstance().readSettings
        if (settings != null) {
            val vNight = findViewById<View>(R.id.v_night)
            if (settings.isNight) {
                if (vNight != null) {
                    vNight.visibility = View.VISIBLE
                } else {
                    // The layout has no v_night view, so a full-screen night background is
                    // inflated and added on top of the content.
                    val layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                    addContentView(
                        LayoutInflater.from(this).inflate(
                            R.layout.layout_night_mode_bg, null
                        ), layoutParams
                    )
                }
            } else {
                // Out of night mode, an existing v_night view is hidden and nothing is added.
                if (vNight != null) {
                    vNight.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before initModeNight, which looks up v_night in this layout.
        setContentView(getLayoutId())
        initModeNight()
        initStatusBar()
        if (activityContext == null) activityContext = this
        initViews()
    }
}
