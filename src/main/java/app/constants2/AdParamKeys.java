/*
 * Holds the string keys for ad parameters, plus "1" as the value for true.
 */
package app.constants2;

public interface AdParamKeys {
    String fullSrcKey = "__src__";
    String srcKey = "_src_";

    String bookInfoKey = "bookInfo";
    String channelIdKey = "channelId";
    String typeKey = "type";
    String sourceKey = "source";

    String hideSplashKey = "hideSplash";

    String trueValue = "1";
}
