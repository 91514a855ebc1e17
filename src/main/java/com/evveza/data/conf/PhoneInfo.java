/*
 * Collects device and install details in one record of the phone_info table. Each protected field
 * carries a Gson JSON name, and its getter and setter carry the same string as the stored key, so
 * JSON and the table use one naming. Getters return fields as held and setters overwrite them with
 * no checks. getOaid and getRegion add no key, and getRegion reads the JVM locale instead of a
 * field.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

import com.google.gson.annotations.SerializedName;

@TableBinding(name = "phone_info")
public class PhoneInfo {

    /**
     * The SerializedName and the accessor keys are separate strings; renaming only one of them
     * makes JSON and the table disagree about this value.
     */
    @SerializedName("aaId")
    protected String aaId = "";
    @SerializedName("androidId")
    protected String androidId = "";
    @SerializedName("deviceId")
    protected String deviceId = "";
    @SerializedName("imei")
    protected String imei = "";
    @SerializedName("imsi")
    protected String imsi = "";
    /**
     * A long with no initializer, so it reads 0 until set or loaded.
     */
    @SerializedName("installTime")
    protected long installTime;
    /**
     * One of two String fields, with ua, that has no initializer, so it is null rather than ""
     * until set.
     */
    @SerializedName("mac")
    protected String mac;
    @SerializedName("meid")
    protected String meid = "";
    @SerializedName("netIsp")
    protected String netIsp = "";
    @SerializedName("oaId")
    protected String oaId = "";
    @SerializedName("phoneType")
    protected String phoneType = "";
    @SerializedName("serialNo")
    protected String serialNo = "";
    @SerializedName("sysModel")
    protected String sysModel = "";
    @SerializedName("sysVersion")
    protected String sysVersion = "";
    /**
     * Like mac, starts as null.
     */
    @SerializedName("ua")
    protected String ua;
    @SerializedName("utId")
    protected String utId = "";
    @SerializedName("uuId")
    protected String uuId = "";

    /**
     * A String that was never set reads as "", apart from mac and ua, which read as null.
     */
    @GetMethodKey(name = "aaId")
    public String getAaId() {
        return aaId;
    }

    @GetMethodKey(name = "androidId")
    public String getAndroidId() {
        return androidId;
    }

    @GetMethodKey(name = "deviceId")
    public String getDeviceId() {
        return deviceId;
    }

    @GetMethodKey(name = "imei")
    public String getImei() {
        return imei;
    }

    @GetMethodKey(name = "imsi")
    public String getImsi() {
        return imsi;
    }

    @GetMethodKey(name = "installTime")
    public long getInstallTime() {
        return installTime;
    }

    @GetMethodKey(name = "mac")
    public String getMac() {
        return mac;
    }

    @GetMethodKey(name = "meid")
    public String getMeid() {
        return meid;
    }

    @GetMethodKey(name = "netIsp")
    public String getNetIsp() {
        return netIsp;
    }

    @GetMethodKey(name = "oaId")
    public String getOaId() {
        return oaId;
    }

    @GetMethodKey(name = "phoneType")
    public String getPhoneType() {
        return phoneType;
    }

    @GetMethodKey(name = "serialNo")
    public String getSerialNo() {
        return serialNo;
    }

    @GetMethodKey(name = "sysModel")
    public String getSysModel() {
        return sysModel;
    }

    @GetMethodKey(name = "sysVersion")
    public String getSysVersion() {
        return sysVersion;
    }

    @GetMethodKey(name = "ua")
    public String getUa() {
        return ua;
    }

    @GetMethodKey(name = "utId")
    public String getUtId() {
        return utId;
    }

    @GetMethodKey(name = "uuId")
    public String getUuId() {
        return uuId;
    }

    /**
     * Every setter stores its argument as given, so passing null replaces the "" default with
     * null.
     */
    @MethodKey(name = "aaId")
    public void setAaId(String aaId) {
        this.aaId = aaId;
    }

    @MethodKey(name = "androidId")
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    @MethodKey(name = "deviceId")
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @MethodKey(name = "imei")
    public void setImei(String imei) {
        this.imei = imei;
    }

    @MethodKey(name = "imsi")
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    @MethodKey(name = "installTime")
    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    @MethodKey(name = "mac")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @MethodKey(name = "meid")
    public void setMeid(String meid) {
        this.meid = meid;
    }

    @MethodKey(name = "netIsp")
    public void setNetIsp(String netIsp) {
        this.netIsp = netIsp;
    }

    @MethodKey(name = "oaId")
    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    @MethodKey(name = "phoneType")
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    @MethodKey(name = "serialNo")
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @MethodKey(name = "sysModel")
    public void setSysModel(String sysModel) {
        this.sysModel = sysModel;
    }

    @MethodKey(name = "sysVersion")
    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    @MethodKey(name = "ua")
    public void setUa(String ua) {
        this.ua = ua;
    }

    @MethodKey(name = "utId")
    public void setUtId(String utId) {
        this.utId = utId;
    }

    @MethodKey(name = "uuId")
    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * Same as getOaId().
     */
    public String getOaid() {
        // Differs from getOaId only by letter case and has no key annotation, so it reads the oaId
        // field rather than a key of its own.
        return getOaId();
    }

    /**
     * The device's region: the country of its default locale (e.g. "US"), "" when unknown.
     */
    public String getRegion() {
        // Evaluated on every call rather than held in a field, so it follows changes to the
        // default locale; a locale with a language but no country, such as one built from "en"
        // alone, gives "".
        return java.util.Locale.getDefault().getCountry();
    }
}
