/*
 * Gson model for the commerce ad style. It holds a new-style flag, a provider list and a keyword
 * list, and adds a provider match check and a labelled toString.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommerceAdConfig {

    // 是否展示电商新样式：1-是
    @SerializedName("showNewStyle")
    public int showNewStyle;

    // 匹配厂商列表
    @SerializedName("cpList")
    public List<String> cpList;

    // 关键字列表
    @SerializedName("descList")
    public List<String> descList;

    /**
     * True only when showNewStyle is 1 and cpList is present, non-empty and contains the provider;
     * the null check keeps a missing list from throwing. For example, flag 1 with ["a","b"]
     * matches "b", while flag 0 matches nothing. descList plays no part.
     */
    public boolean matchesProvider(String provider) {
        return showNewStyle == 1 && cpList != null && cpList.size() > 0 && cpList.contains(provider);
    }

    @Override
    public String toString() {
        return "CommerceAdConfig{" +
                "是否展示电商新样式 = " + showNewStyle +
                "\n, 匹配厂商列表 = " + cpList +
                "\n, 关键字列表 = " + descList +
                '}';
    }
}
