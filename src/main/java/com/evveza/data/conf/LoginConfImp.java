/*
 * Holds a single login-type integer, starting at -1, and mirrors it to the store table "LoginConf"
 * under key "loginType". setLoginType writes through at once, loadMulti reads it back with the
 * current value as the fallback argument, and saveMulti rewrites the field's value. isLazy reports
 * true.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;

public final class LoginConfImp implements IMultiData, LoginConf {
	public int loginType = -1;


	@Override
	public int getLoginType() {
		return this.loginType;
	}

	@Override
	public void setLoginType(int loginType) {
		this.loginType = loginType;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("LoginConf", "loginType", loginType);
	}


	@Override
	public void loadMulti(boolean clear) {
		this.loginType = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("LoginConf", "loginType", this.loginType);
	}

	@Override
	public void saveMulti() {
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("LoginConf", "loginType", this.loginType);
	}

	@Override
	public String tableName() {
		return "LoginConf";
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
