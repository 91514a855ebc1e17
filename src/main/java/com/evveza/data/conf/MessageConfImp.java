/*
 * Holds the integer lastMsgId, starting at 0, and mirrors it to the store table "message_conf"
 * under the key "lastMsgId". setLastMsgId writes through at once, loadMulti reads it back with the
 * current value as the fallback argument, and saveMulti rewrites it. isLazy reports false.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class MessageConfImp implements IMultiData, MessageConf {
	public int lastMsgId = 0;


	@Override
	public int getLastMsgId() {
		return this.lastMsgId;
	}

	@Override
	public void setLastMsgId(int lastMsgId) {
		this.lastMsgId = lastMsgId;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("message_conf", "lastMsgId", lastMsgId);
	}


	@Override
	public void loadMulti(boolean clear) {
		this.lastMsgId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("message_conf", "lastMsgId", this.lastMsgId);
	}

	@Override
	public void saveMulti() {
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("message_conf", "lastMsgId", this.lastMsgId);
	}

	@Override
	public String tableName() {
		return "message_conf";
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
