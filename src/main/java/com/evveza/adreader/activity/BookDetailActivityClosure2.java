/*
 * Stores the owning BookDetailActivity in a subclass of a_2 typed on VipInfo, with no other
 * behavior.
 */
package com.evveza.adreader.activity;

import c.d.d.y.a_2;

import com.evveza.adreader.bean.user.VipInfo;

class BookDetailActivityClosure2 extends a_2<VipInfo> {
  final BookDetailActivity activity;

  BookDetailActivityClosure2(BookDetailActivity activity) {
    this.activity = activity;
  }
}
