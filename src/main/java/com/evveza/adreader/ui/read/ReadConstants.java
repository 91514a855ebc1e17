/*
 * Shared constants for the reader: type and style codes used by ReadAwardDialog, plus a default
 * height given in dp and converted to px.
 */
package com.evveza.adreader.ui.read;

import com.evveza.common.util.Util;

/**
 * 阅读相关的常量
 */
public interface ReadConstants {

    int TYPE_NONE = 0;
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;

    int STYLE_ONE = 1;
    int STYLE_TWO = 2;


    int DEFAULT_HEIGHT_DP = 60;
    int DEFAULT_HEIGHT_PX = Util.Size.dp2px(60.0F);

}
