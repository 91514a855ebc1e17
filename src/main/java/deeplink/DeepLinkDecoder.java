/*
 * Turns either a raw channel string or a deep-link Uri into DeepLinkData. The book id comes from
 * the third underscore-separated segment of the channel, which must parse as an int; for a Uri
 * whose channel yields none, it falls back to the second field of the decoded bookInfo parameter.
 * The helpers log parse failures and return null; parseFromChannel returns null without a book id,
 * while parseFromUri still returns an object.
 */
package deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.evveza.adreader.util.AppHelper;

import log.LogUtil;

public class DeepLinkDecoder {

    /**
     * Needs at least four fields separated by the marker after decoding and returns the second.
     */
    private static String extractBookIdFromBookInfo(String bookInfo) {
        try {
            bookInfo = AppHelper.decodeBase64Scheme(bookInfo);
            if (bookInfo == null) {
                return null;
            }

            String[] split = bookInfo.split("<;>");
            if (split.length < 4) {
                return null;
            }
            return split[1];
        } catch (Exception e) {
            LogUtil.d("link_test", "parseBookIdFromBookInfo", e);
            return null;
        }
    }

    private static String parseBookIdFromChannel(String channelId) {
        try {
            // Example: "ch_ad_12345_x" gives "12345"; fewer than three segments, a null channel or
            // a non-numeric segment lands in the catch and yields null.
            String bookId = channelId.split("_")[2];
            //bookid校验
            Integer.parseInt(bookId);
            // Values outside int range fail the parseInt check, so "12345678901" is rejected.
            return bookId;
        } catch (Exception e) {
            LogUtil.d("link_test", "parseBookIdFromChannel", e);
            return null;
        }
    }

    /**
     * 从自然的 channel 数据中解析出来渠道数据
     */
    public static DeepLinkData parseFromChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        try {
            String bookId = parseBookIdFromChannel(channelId);
            if (bookId == null) {
                return null;
            }

            DeepLinkData attributionData = new DeepLinkData();
            attributionData.setChannel(channelId);
            attributionData.setBookId(bookId);
            // Example: book id "12345" gives wrap id "012345".
            attributionData.setWrapBookId("0" + bookId);
            attributionData.setSource(parseSourceFromChannel(channelId));

            return attributionData;
        } catch (Exception e) {
            LogUtil.d("link_test", "parseFromChannel", e);
            return null;
        }
    }

    /**
     * 从 uri 解析渠道数据
     */
    public static DeepLinkData parseFromUri(Uri data) {
        if (data == null) {
            return null;
        }
        if (TextUtils.isEmpty(data.toString())) {
            return null;
        }

        DeepLinkData attributionData = new DeepLinkData();
        attributionData.setChannel(data.getQueryParameter("channelId"));

        // Channel parsing is tried first; bookInfo is read only when that yields nothing.
        String bookId = parseBookIdFromChannel(attributionData.getChannel());
        if (TextUtils.isEmpty(bookId)) {
            bookId = extractBookIdFromBookInfo(data.getQueryParameter("bookInfo"));
        }
        attributionData.setBookId(bookId);
        attributionData.setWrapBookId("0" + bookId);

        // Source is set only from a non-empty parameter, otherwise it stays null.
        String source = data.getQueryParameter("_src_");
        if (!TextUtils.isEmpty(source)) {
            attributionData.setSource(source);
        }

        return attributionData;
    }

    /**
     * 取渠道首段（去掉 cv300）作为来源
     */
    private static String parseSourceFromChannel(String channelId) {
        // Example: "cv300abc-def" gives "abc"; a channel made only of dashes splits to an empty
        // array, which the catch turns into "".
        String[] channels = channelId.split("-");
        try {
            return channels[0].replace("cv300", "");
        } catch (Exception e) {
            LogUtil.d("link_test", "parseSourceFromChannel", e);
            return "";
        }
    }
}
