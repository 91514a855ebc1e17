/*
 * Keeps one boolean flag in memory and mirrors it to the store from MultiLanguageHelper, under
 * table "database_up" and key "read_history". setReadHistory writes to the store at once,
 * loadMulti reads the stored value back into the field with the current value as the fallback
 * argument, and saveMulti rewrites the field as it stands.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class DataBaseUpConfImp implements IMultiData, DatabaseUpConf {
	public boolean readHistory = false;


	@Override
	public void setReadHistory(boolean hasUp) {
		this.readHistory = hasUp;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("database_up", "read_history", hasUp);
	}

	@Override
	public boolean isReadHistory() {
		return this.readHistory;
	}


	@Override
	public void loadMulti(boolean clear) {
		this.readHistory = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("database_up", "read_history", this.readHistory);
	}

	@Override
	public void saveMulti() {
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("database_up", "read_history", this.readHistory);
	}

	@Override
	public String tableName() {
		return "database_up";
	}

	@Override
	public String toString() {
		return com.gallatec.multi.JsonHelper.gson.toJson(this);
	}

	@Override
	public boolean isLazy() {
		return false;
	}
}
