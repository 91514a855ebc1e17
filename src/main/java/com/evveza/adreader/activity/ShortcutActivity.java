package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evveza.adreader.util.ShortcutHelper;

/**
 * Entry of the home-screen shortcuts and widgets: starts the app the way its launcher does and
 * hands the shortcut's extras (its bundle type, the book to continue) on to the start.
 */
public class ShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The main screen opens a shortcut's or widget's book as it does a deep link's, and the
        // welfare entries as the welfare tab.
        int type = getIntent() == null ? -1 : getIntent().getIntExtra(ShortcutHelper.BUNDLE_TYPE_KEY, -1);
        String bookId = type == ShortcutHelper.ENTRY_TYPE_READ ? ShortcutHelper.getInstance().getLastBookId()
                : intent.getStringExtra(ShortcutHelper.BOOK_ID_KEY);
        if (!TextUtils.isEmpty(bookId)) {
            String chapterId = intent.getStringExtra(ShortcutHelper.CHAPTER_ID_KEY);
            intent.putExtra("intent_deep_link_path", "path_read");
            intent.putExtra("intent_deep_link_book_id", bookId);
            intent.putExtra("intent_deep_link_chapter_id", TextUtils.isEmpty(chapterId) ? "0" : chapterId);
        } else if (type == ShortcutHelper.ENTRY_TYPE_WELFARE || type == ShortcutHelper.ENTRY_TYPE_7) {
            intent.putExtra("t", "tab");
            intent.putExtra("s", "2");
        }
        startActivity(intent);
        finish();
    }
}
