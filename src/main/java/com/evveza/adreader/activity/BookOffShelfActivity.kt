/*
 * Shows a screen whose title comes from the book_already_off string and whose back button closes
 * it; other code opens it through launch.
 */
package com.evveza.adreader.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.evveza.adreader.R
import com.evveza.adreader.ui.base.BaseActivityKt

class BookOffShelfActivity : BaseActivityKt() {
   private var titleView: AppCompatTextView? = null
   private var backButton: AppCompatImageButton? = null

   override fun initViews() {

      titleView = findViewById<AppCompatTextView>(R.id.title_tv)

      backButton = findViewById<AppCompatImageButton>(R.id.back_btn)

      titleView?.text = getString(R.string.book_already_off)

      backButton?.setOnClickListener {
         finish()
      }

   }

   /**
    * 子类实现此方法，来返回自己的Layout的Id
    * @return 返回用于绘制(setContent)的LayoutId
    */
   override fun getLayoutId(): Int {
      return R.layout.activity_book_off_shelf
   }

   companion object {
      fun launch(context: Context) {
         // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context, since
         // starting an activity from an application context needs that flag.
         context.startActivity(Intent(context, BookOffShelfActivity::class.java))
      }
   }

}
