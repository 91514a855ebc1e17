/*
 * Stores one int, FontType, in the ReadSettingConf table; the getter returns 0 when nothing is
 * stored.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "ReadSettingConf", lazy = true)
public interface ReadSettingConf {
    @GetMethodKey(name = "FontType", defaultInt = 0)
    int getFontType();

    @MethodKey(name = "FontType")
    void setFontType(int fontType);
}
