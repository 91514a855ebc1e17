/*
 * Converts fields of a RenderAdApi into the integer codes that FeedAdLoader stores on each feed
 * item.
 */
package com.evveza.sea.ad.partner.NewApi;

import com.evveza.sea.api.response.basics.render.RenderAdApi;

/**
 * 详描：NewApi类型映射
 */
public class NewApiTypeMapper {

    /**
     * desc：获取渲染类型
     */
    public static int getRenderType(RenderAdApi ad) {

        // A null ad gives render type 0, which is kept apart from the two real types.
        if (ad == null) {
            return 0;
        }

        //模版
        if (ad.getTemplateId() == 2) {
            // Template id 2 maps to 2; any other id, including 0, maps to 1.
            return 2;
        } else {
            return 1;
        }


    }

    /**
     * desc：AdBehavior 转 behavior
     */
    public static int getBehaviorCode(RenderAdApi ad) {

        // Behaviour 13 becomes 12, 11 stays 11, 14 becomes 13, and every other value becomes 10.
        // Unlike getRenderType, ad must be non-null here.
        if (ad.getBehavior() == 13) {
            return 12;

        } else if (ad.getBehavior() == 11) {
            return 11;

        } else if (ad.getBehavior() == 14) {
            return 13;
        } else {
            return 10;

        }


    }

}
