/*
 * Holds two booleans in memory and mirrors each to the store table "device_settings", under a key
 * spelled like its field name. Each setter updates its field and writes only its own key at once.
 * loadMulti pulls both keys back, passing the current values as fallbacks, and saveMulti writes
 * both again in the same order.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class DeviceSettingCacheImp implements IMultiData, DeviceSettingsConf {
	public boolean hasGetDefaultOpenBook = false;
	public boolean gdprCanRequestAd = false;


	@Override
	public void setHasGetDefaultOpenBook(boolean hasGetDefaultOpenBook) {
		this.hasGetDefaultOpenBook = hasGetDefaultOpenBook;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("device_settings", "hasGetDefaultOpenBook", hasGetDefaultOpenBook);
	}

	@Override
	public boolean isGdprCanRequestAd() {
		return this.gdprCanRequestAd;
	}

	@Override
	public void setGdprCanRequestAd(boolean canRequestAd) {
		this.gdprCanRequestAd = canRequestAd;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("device_settings", "gdprCanRequestAd", canRequestAd);
	}

	@Override
	public boolean isHasGetDefaultOpenBook() {
		return this.hasGetDefaultOpenBook;
	}


	@Override
	public void loadMulti(boolean clear) {
		// Each fallback is the field's current value, which is false until a setter or an earlier
		// load changes it.
		this.hasGetDefaultOpenBook = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("device_settings", "hasGetDefaultOpenBook", this.hasGetDefaultOpenBook);
		this.gdprCanRequestAd = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("device_settings", "gdprCanRequestAd", this.gdprCanRequestAd);
	}

	@Override
	public void saveMulti() {
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("device_settings", "hasGetDefaultOpenBook", this.hasGetDefaultOpenBook);
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("device_settings", "gdprCanRequestAd", this.gdprCanRequestAd);
	}

	@Override
	public String tableName() {
		return "device_settings";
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
