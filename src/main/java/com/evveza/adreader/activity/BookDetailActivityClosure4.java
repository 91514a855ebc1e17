/*
 * Click listener that calls finish on the owning BookDetailActivity whenever a view it is attached
 * to is clicked.
 */
package com.evveza.adreader.activity;

import android.view.View;

class BookDetailActivityClosure4 implements View.OnClickListener {
  final BookDetailActivity activity;

  BookDetailActivityClosure4(BookDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    this.activity.finish();
  }
}
