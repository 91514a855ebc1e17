/*
 * Holds one font-type integer, starting at 0, and mirrors it to the store table "ReadSettingConf"
 * under the key "FontType". setFontType writes through at once, loadMulti reads the key back with
 * the current value as the fallback argument, and saveMulti rewrites the field. isLazy reports
 * true.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class ReadSettingConfImp implements IMultiData, ReadSettingConf {
	public int fontType = 0;


	@Override
	public void setFontType(int fontType) {
		this.fontType = fontType;
		// The key is "FontType" with a capital F, not the field's spelling; loadMulti and
		// saveMulti use the same key.
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ReadSettingConf", "FontType", fontType);
	}

	@Override
	public int getFontType() {
		return this.fontType;
	}


	@Override
	public void loadMulti(boolean clear) {
		this.fontType = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("ReadSettingConf", "FontType", this.fontType);
	}

	@Override
	public void saveMulti() {
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("ReadSettingConf", "FontType", this.fontType);
	}

	@Override
	public String tableName() {
		return "ReadSettingConf";
	}

	@Override
	public String toString() {
		return com.gallatec.multi.JsonHelper.gson.toJson(this);
	}

	@Override
	public boolean isLazy() {
		return true;
	}
}
