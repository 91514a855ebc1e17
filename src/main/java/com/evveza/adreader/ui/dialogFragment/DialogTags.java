/*
 * Shared string tags that name each dialog and choose ConfirmDialog's layout.
 */
package com.evveza.adreader.ui.dialogFragment;

public interface DialogTags {
    String TAG_PRIVACY = "tag_privacy";
    String TAG_BOOK_DETAIL = "tag_book_detail";
    String TAG_CLEAR_DATA = "tag_clear_data";

    // 切换模式对话框
    String TAG_CHANGE_MODE_BASE = "tag_change_mode_base";
    String TAG_CHANGE_MODE_NORMAL = "tag_change_mode_normal";

}
