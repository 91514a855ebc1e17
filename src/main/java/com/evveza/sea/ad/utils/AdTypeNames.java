/*
 * Turns numeric ad-type codes and display-style keys into the Chinese labels shown to users. Both
 * lookups are pure string mapping with no shared state.
 */
package com.evveza.sea.ad.utils;

public class AdTypeNames {
    /** 广告类型名称 */
    public static String getAdTypeName(int adType) {
        // Codes 10 to 16 are template types and 60 to 70 are self-rendered, as the labels say. Any
        // other code, including 0 and negatives, falls to "未设置". Code 64 is the live-room type
        // that AdUtils.getActionButtonText also checks.
        return switch (adType) {
            case 10 -> "开屏";
            case 11 -> "激励视频";
            case 12 -> "全屏视频";
            case 13 -> "插屏(模板)";
            case 14 -> "Draw广告(模板)";
            case 15 -> "信息流广告(模板)";
            case 16 -> "Banner广告(模板)";
            case 60 -> "贴片(自渲染)";
            case 61 -> "插屏(自渲染)";
            case 62 -> "Draw视频(自渲染)";
            case 63 -> "信息流(自渲染)";
            case 64 -> "直播(自渲染)";
            case 65 -> "Banner20:3(自渲染)";
            case 66 -> "百度竖版视频(自渲染)";
            case 67 -> "头条Banner自渲染(自渲染)";
            case 68 -> "百度内容H5(自渲染)";
            case 69 -> "浮层(自渲染)";
            case 70 -> "开屏(自渲染)";
            default -> "未设置";
        };
    }

    /** 广告模板类型名称 */
    public static String displayStyleName(String displayStyle, int styleType) {
        // halfScreen and fullScreen both map to one label. Any other value, including null, is
        // returned unchanged.
        if ("halfScreen".equals(displayStyle) || "fullScreen".equals(displayStyle))
            return "半屏广告";
        return displayStyle;
    }

    public static String nameOf(String displayStyle) {
        // Passes 0 as styleType, which displayStyleName does not read.
        return displayStyleName(displayStyle, 0);
    }
}
