/*
 * Adapts the PhoneInfo entity, sixteen string fields and one long installTime all held in the
 * superclass, to the store table "phone_info", each under a key spelled like its field. Every
 * string setter follows one rule: skip when handed the very same reference, turn null into "",
 * assign, then write that key at once. saveByObj pushes a whole entity through all seventeen
 * setters. loadMulti reads every key back, using the current values as fallbacks, and saveMulti
 * writes all seventeen in the same order.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiClassData;
import com.gallatec.multi.Interface.IMultiData;

public final class PhoneInfoImp extends PhoneInfo implements IMultiData, IMultiClassData<PhoneInfo> {
    /**
     * Every string field starts as "" and installTime as 0. loadMulti passes these as fallbacks,
     * and its null guards only matter if a superclass field was set to null directly.
     */
    public PhoneInfoImp() {
        super.meid = "";
        super.sysVersion = "";
        super.phoneType = "";
        super.imsi = "";
        super.installTime = 0;
        super.ua = "";
        super.utId = "";
        super.deviceId = "";
        super.uuId = "";
        super.mac = "";
        super.serialNo = "";
        super.netIsp = "";
        super.aaId = "";
        super.imei = "";
        super.sysModel = "";
        super.oaId = "";
        super.androidId = "";
    }

    @Override
    public void setOaId(String oaId) {
        // The comparison is by reference. If oaId is the same object already in the field, nothing
        // is written; an equal string built separately still goes through and is written again.
        if (super.oaId == oaId)
            return;
        // setOaId(null) with the field at "" is not caught by the check above, so the null becomes
        // "" and "" is written to the store.
        if (oaId == null) {
            oaId = "";
        }
        super.oaId = oaId;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "oaId", super.oaId);
    }

    @Override
    public void setPhoneType(String phoneType) {
        // After this call phoneType is never null; a null argument is stored as "" under the key
        // "phoneType".
        if (super.phoneType == phoneType)
            return;
        if (phoneType == null) {
            phoneType = "";
        }
        super.phoneType = phoneType;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "phoneType", super.phoneType);
    }

    @Override
    public void setSerialNo(String serialNo) {
        // The same four steps apply: reference check, null to "", field update, then the store
        // write, so the field and its key hold the same value afterwards.
        if (super.serialNo == serialNo)
            return;
        if (serialNo == null) {
            serialNo = "";
        }
        super.serialNo = serialNo;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "serialNo", super.serialNo);
    }

    @Override
    public void setSysModel(String sysModel) {
        // Passing the current sysModel object back returns at once, with no store write.
        if (super.sysModel == sysModel)
            return;
        if (sysModel == null) {
            sysModel = "";
        }
        super.sysModel = sysModel;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "sysModel", super.sysModel);
    }

    @Override
    public void setSysVersion(String sysVersion) {
        // If sysVersion is currently "" and null is passed, the reference check fails, null
        // becomes "", and "" is written again.
        if (super.sysVersion == sysVersion)
            return;
        if (sysVersion == null) {
            sysVersion = "";
        }
        super.sysVersion = sysVersion;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "sysVersion", super.sysVersion);
    }

    @Override
    public void setUa(String ua) {
        // The store write uses the normalized field, so ua is stored as "" rather than null.
        if (super.ua == ua)
            return;
        if (ua == null) {
            ua = "";
        }
        super.ua = ua;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "ua", super.ua);
    }

    @Override
    public void setUtId(String utId) {
        // A utId rebuilt from the same characters is a different reference, so it counts as a
        // change and is written.
        if (super.utId == utId)
            return;
        if (utId == null) {
            utId = "";
        }
        super.utId = utId;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "utId", super.utId);
    }

    @Override
    public void setUuId(String uuId) {
        // Only the key "uuId" is written; the other sixteen keys in "phone_info" are left as they
        // were.
        if (super.uuId == uuId)
            return;
        if (uuId == null) {
            uuId = "";
        }
        super.uuId = uuId;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "uuId", super.uuId);
    }

    @Override
    public void saveByObj(PhoneInfo entity) {
        this.setMeid(entity.getMeid());
        this.setSysVersion(entity.getSysVersion());
        this.setPhoneType(entity.getPhoneType());
        this.setImsi(entity.getImsi());
        this.setInstallTime(entity.getInstallTime());
        this.setUa(entity.getUa());
        this.setUtId(entity.getUtId());
        this.setDeviceId(entity.getDeviceId());
        this.setUuId(entity.getUuId());
        this.setMac(entity.getMac());
        this.setSerialNo(entity.getSerialNo());
        this.setNetIsp(entity.getNetIsp());
        this.setAaId(entity.getAaId());
        this.setImei(entity.getImei());
        this.setSysModel(entity.getSysModel());
        this.setOaId(entity.getOaId());
        this.setAndroidId(entity.getAndroidId());
    }

    @Override
    public String getAaId() {
        return super.aaId;
    }

    @Override
    public String getAndroidId() {
        return super.androidId;
    }

    @Override
    public String getDeviceId() {
        return super.deviceId;
    }

    @Override
    public String getImei() {
        return super.imei;
    }

    @Override
    public String getImsi() {
        return super.imsi;
    }

    @Override
    public long getInstallTime() {
        return super.installTime;
    }

    @Override
    public String getMac() {
        return super.mac;
    }

    @Override
    public String getMeid() {
        return super.meid;
    }

    @Override
    public String getNetIsp() {
        return super.netIsp;
    }

    @Override
    public String getOaId() {
        return super.oaId;
    }

    @Override
    public String getPhoneType() {
        return super.phoneType;
    }

    @Override
    public String getSerialNo() {
        return super.serialNo;
    }

    @Override
    public void loadMulti(boolean clear) {
        // The fallback for each string key is the current field, or "" if it is null, so the store
        // is never given a null fallback.
        super.meid = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "meid", super.meid == null ? "" : super.meid);
        super.sysVersion = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "sysVersion", super.sysVersion == null ? "" : super.sysVersion);
        super.phoneType = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "phoneType", super.phoneType == null ? "" : super.phoneType);
        super.imsi = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "imsi", super.imsi == null ? "" : super.imsi);
        // installTime is a primitive long and has no null case; its fallback is the current value,
        // 0 after construction.
        super.installTime = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "installTime", super.installTime);
        super.ua = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "ua", super.ua == null ? "" : super.ua);
        super.utId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "utId", super.utId == null ? "" : super.utId);
        super.deviceId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "deviceId", super.deviceId == null ? "" : super.deviceId);
        super.uuId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "uuId", super.uuId == null ? "" : super.uuId);
        super.mac = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "mac", super.mac == null ? "" : super.mac);
        super.serialNo = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "serialNo", super.serialNo == null ? "" : super.serialNo);
        super.netIsp = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "netIsp", super.netIsp == null ? "" : super.netIsp);
        super.aaId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "aaId", super.aaId == null ? "" : super.aaId);
        super.imei = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "imei", super.imei == null ? "" : super.imei);
        super.sysModel = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "sysModel", super.sysModel == null ? "" : super.sysModel);
        super.oaId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "oaId", super.oaId == null ? "" : super.oaId);
        super.androidId = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("phone_info", "androidId", super.androidId == null ? "" : super.androidId);
    }

    @Override
    public String getSysModel() {
        return super.sysModel;
    }

    @Override
    public String getSysVersion() {
        return super.sysVersion;
    }

    @Override
    public String getUa() {
        return super.ua;
    }

    @Override
    public String getUtId() {
        return super.utId;
    }

    @Override
    public String getUuId() {
        return super.uuId;
    }

    @Override
    public void setAaId(String aaId) {
        // aaId goes through the same guard, and the store receives the field value after the
        // null-to-"" step.
        if (super.aaId == aaId)
            return;
        if (aaId == null) {
            aaId = "";
        }
        super.aaId = aaId;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "aaId", super.aaId);
    }

    @Override
    public void setAndroidId(String androidId) {
        // androidId is the last field that saveByObj copies, so in a full copy its write comes
        // after the other sixteen.
        if (super.androidId == androidId)
            return;
        if (androidId == null) {
            androidId = "";
        }
        super.androidId = androidId;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "androidId", super.androidId);
    }

    @Override
    public void saveMulti() {
        // Every field is written unconditionally here, unlike the setters, which skip an unchanged
        // reference.
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "meid", super.meid);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "sysVersion", super.sysVersion);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "phoneType", super.phoneType);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "imsi", super.imsi);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "installTime", super.installTime);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "ua", super.ua);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "utId", super.utId);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "deviceId", super.deviceId);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "uuId", super.uuId);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "mac", super.mac);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "serialNo", super.serialNo);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "netIsp", super.netIsp);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "aaId", super.aaId);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "imei", super.imei);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "sysModel", super.sysModel);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "oaId", super.oaId);
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "androidId", super.androidId);
    }

    @Override
    public void setDeviceId(String deviceId) {
        // Returning early when the same deviceId reference comes back saves a redundant store
        // write.
        if (super.deviceId == deviceId)
            return;
        if (deviceId == null) {
            deviceId = "";
        }
        super.deviceId = deviceId;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "deviceId", super.deviceId);
    }

    @Override
    public String toString() {
        return com.gallatec.multi.JsonHelper.gson.toJson(this);
    }

    @Override
    public void setImei(String imei) {
        // null is accepted and turned into "", so getImei never returns null after this setter.
        if (super.imei == imei)
            return;
        if (imei == null) {
            imei = "";
        }
        super.imei = imei;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "imei", super.imei);
    }

    @Override
    public void setImsi(String imsi) {
        // The write happens inside the setter, so imsi reaches the store without waiting for
        // saveMulti.
        if (super.imsi == imsi)
            return;
        if (imsi == null) {
            imsi = "";
        }
        super.imsi = imsi;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "imsi", super.imsi);
    }

    @Override
    public void setInstallTime(long installTime) {
        // No reference check or null case applies to a primitive long; every call writes, even
        // when the value has not changed.
        super.installTime = installTime;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "installTime", super.installTime);
    }

    @Override
    public void setMac(String mac) {
        // The value written is super.mac after normalization, never the raw null argument.
        if (super.mac == mac)
            return;
        if (mac == null) {
            mac = "";
        }
        super.mac = mac;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "mac", super.mac);
    }

    @Override
    public void setMeid(String meid) {
        // meid is the first field that saveByObj copies, so in a full copy its key is written
        // before any other.
        if (super.meid == meid)
            return;
        if (meid == null) {
            meid = "";
        }
        super.meid = meid;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "meid", super.meid);
    }

    @Override
    public void setNetIsp(String netIsp) {
        // A null netIsp is stored as "", so the field and the key "netIsp" match after any call
        // that gets past the reference check.
        if (super.netIsp == netIsp)
            return;
        if (netIsp == null) {
            netIsp = "";
        }
        super.netIsp = netIsp;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("phone_info", "netIsp", super.netIsp);
    }

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "phone_info";
    }
}
