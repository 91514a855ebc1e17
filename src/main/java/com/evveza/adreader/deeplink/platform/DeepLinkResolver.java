/*
 * Turns a raw attribution string into DeepLinkData by trying up to three strategies in turn, each
 * only while data is still null: parsing an app-scheme URI, decoding the text inside the last
 * bracket pair as a channel, and decoding the tail that starts after the first "_".
 */
package com.evveza.adreader.deeplink.platform;

import android.net.Uri;
import android.text.TextUtils;

import com.evveza.common.YYLog;

import deeplink.DeepLinkData;
import deeplink.DeepLinkDecoder;

public final class DeepLinkResolver {

    public static DeepLinkData resolveAttribution(DeepLinkPlatform platform, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        YYLog.logE("link_test", "归因原始数据：" + raw);
        DeepLinkData data = null;
        if (raw.startsWith("yueyoureader://")) {
            try {
                Uri uri = Uri.parse(raw);
                data = DeepLinkDecoder.parseFromUri(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 取最后一对方括号中的内容作为渠道信息
        if (data == null) {
            // Example: for "x_[ab]_1" the brackets sit at 2 and 5, giving "ab". Without a pair, or
            // with '[' at index 0, bookInfo stays empty and the empty string is still passed to
            // parseFromChannel.
            int startIndexOfBook = raw.lastIndexOf('[');
            int endIndexOfBook = raw.lastIndexOf(']');
            String bookInfo = "";
            if (startIndexOfBook > 0 && endIndexOfBook > 0) {
                try {
                    // Throws when the last ']' comes before the last '['; the catch absorbs it and
                    // bookInfo stays empty.
                    bookInfo = raw.substring(startIndexOfBook + 1, endIndexOfBook);
                } catch (Exception e) {
                    YYLog.logE("link_test", "parseAttributionData：", e);
                }
            }
            data = DeepLinkDecoder.parseFromChannel(bookInfo);
        }

        if (data == null) {
            int startIndexOfChannel = raw.indexOf("_cv");
            if (startIndexOfChannel > 0) {
                try {
                    // Skips the underscore, so "id_cv300" yields "cv300".
                    String channelId = raw.substring(startIndexOfChannel + 1);
                    data = DeepLinkDecoder.parseFromChannel(channelId);
                } catch (Exception e) {
                    YYLog.logE("link_test", "parseAttributionData：", e);
                }
            }
        }
        return data;
    }
}
