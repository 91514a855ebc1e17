/*
 * Collects device, hardware, network and installed-package facts as strings, reading from the
 * platform APIs, /proc files and Util helpers. Most lookups are memoized in static fields, guarded
 * either by a paired has-get flag or by a null check, so the first result is kept for the life of
 * the process, including an empty or "-1" fallback. Boot time, core count, model, manufacturer,
 * network type and IMSI are computed again on every call. The brand checks at the end all build on
 * getPhoneBrand, which returns lowercase text.
 */
package com.evveza.common.cache;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.evveza.common.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceCache {

	/**
	 * These three version caches use null to mean "not looked up yet", unlike the other fields,
	 * which pair a value with a has-get flag.
	 */
	private static String hwAGVersion;
	private static String oppoAgVersion;
	private static String vivoAgVersion;

	private static boolean hasGetHmCoreVersion;
	private static boolean hasGetHMMarketVersion;

	private static String cpuName;
	private static boolean hasGetCpuName;

	private static String imei;
	private static boolean hasGetImei;

	private static boolean isFirstInstall;
	private static boolean hasGetIsFirstInstall;

	private static String ssid;
	private static boolean hasGetSsid;

	private static String hmMarketVersion;
	private static boolean hasGetTotalRam;
	private static String totalRamMemory;
	private static boolean hasGetTotalRom;
	private static String totalRomMemory;

	private static String hmCoreVersion;

	private static String networkOperatorName;
	private static boolean hasGetNetworkOperatorName;

	public static String directGetAgVersionCode(Context context) {
		String version = "";
		if (hwAGVersion != null) {
			return hwAGVersion;
		}
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.appmarket", PackageManager.GET_CONFIGURATIONS);
			// When the package is not found, version stays "" and is still cached, so later calls
			// do not retry.
			version = "" + packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		hwAGVersion = version;
		return hwAGVersion;
	}

	public static long getBootTime() {
		// Wall-clock time minus the milliseconds since boot gives the boot moment as epoch
		// milliseconds.
		return System.currentTimeMillis() - SystemClock.elapsedRealtime();
	}

	public static int getCpuCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getCpuName() {
		if (hasGetCpuName) {
			return cpuName;
		}
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			// Splits the first line of /proc/cpuinfo at the first colon and its following spaces
			// and keeps the value part. If there is no value part, nothing is cached and the next
			// call reads the file again.
			String[] array = text.split(":\\s+", 2);
			if (array != null && array.length > 1) {
				cpuName = array[1];
				hasGetCpuName = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cpuName;
	}

	public static String getDeviceName() {
		String mDevice = android.os.Build.MODEL;
		if (mDevice != null) {
			// Removes all whitespace, e.g. "Pixel 7 Pro" becomes "Pixel7Pro".
			mDevice = mDevice.trim().replaceAll("\\s*", "");
		} else {
			mDevice = "";
		}
		return mDevice;
	}

	public static String getHMMarketCore(Context mContext) {
		if (hasGetHMMarketVersion) {
			return hmMarketVersion;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo("com.huawei.appmarket", PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is set whether or not the lookup succeeded, so a missing package is cached as
		// "".
		hasGetHMMarketVersion = true;
		hmMarketVersion = "";
		if (packageInfo != null) {
			hmMarketVersion = String.valueOf(packageInfo.versionCode);
		} else {
			hmMarketVersion = "";
		}
		return hmMarketVersion;
	}

	public static String getHMSCore(Context context) {
		if (hasGetHmCoreVersion) {
			return hmCoreVersion;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is set even on failure, so an absent package yields "" on this and every later
		// call.
		hasGetHmCoreVersion = true;
		hmCoreVersion = "";
		if (packageInfo != null) {
			hmCoreVersion = String.valueOf(packageInfo.versionCode);
		} else {
			hmCoreVersion = "";
		}
		return hmCoreVersion;
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static String getIMEI(Context context) {
		if (hasGetImei) {
			return imei;
		}
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			// Only a granted permission caches the value, so a call made before the permission is
			// granted returns "" and a later call tries again.
			hasGetImei = true;
			imei = Util.Device.getIMEI();
			return imei;
		} else {
			return "";
		}
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static String getIMSI(Context context) {
		// Not cached: the permission and value are checked on every call.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return Util.Device.getIMSI();
		} else {
			return "";
		}
	}

	public static String getMacAddress() {
		return "";
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getNetworkOperatorName() {
		if (hasGetNetworkOperatorName) {
			return networkOperatorName;
		}
		networkOperatorName = Util.Network.getNetworkOperatorName();
		hasGetNetworkOperatorName = true;
		return networkOperatorName;
	}

	public static String getNetworkType() {
		// Maps the network type to a numeric code: ethernet "1", 2G to 5G "2" to "5", Wi-Fi "6",
		// and anything else "0".
		switch (Util.Network.getNetworkType()) {
			case NETWORK_2G:
				return "2";
			case NETWORK_3G:
				return "3";
			case NETWORK_4G:
				return "4";
			case NETWORK_5G:
				return "5";
			case NETWORK_WIFI:
				return "6";
			case NETWORK_ETHERNET:
				return "1";
			default:
				return "0";
		}
	}

	public static String getNetworkTypeName() {
		switch (Util.Network.getNetworkType()) {
			case NETWORK_ETHERNET:
				return "ethernet";
			case NETWORK_WIFI:
				return "wifi";
			case NETWORK_5G:
				return "5G";
			case NETWORK_4G:
				return "4G";
			case NETWORK_3G:
				return "3G";
			case NETWORK_2G:
				return "2G";
			default:
				return "unknown";
		}
	}

	public static String getOppoAgVersionCode(Context context) {
		if (oppoAgVersion != null) {
			return oppoAgVersion;
		}
		// "-1" is cached when the package is absent or the lookup fails to find it.
		String version = "-1";
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo("com.bbk.appstore", 0);
			if (packageInfo != null) {
				version = "" + packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		oppoAgVersion = version;
		return oppoAgVersion;
	}

	public static String getPhoneBrand() {
		String brand = android.os.Build.MANUFACTURER;
		// Lowercased, so callers compare against lowercase text. An empty or null manufacturer
		// gives "unknown".
		if (brand != null && brand.length() > 0) {
			return brand.toLowerCase();
		}
		return "unknown";
	}

	public static String getRomVersion() {
		return Util.Device.getRomInfo().getVersion();
	}

	public static String getSysModel() {
		return Build.MODEL;
	}

	public static String getTotalRamMemory() {
		if (hasGetTotalRam) {
			return totalRamMemory;
		}
		String temp = null;
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 4096);
			// The first /proc/meminfo line holds the total memory in kilobytes as its second
			// whitespace-separated token.
			temp = br.readLine().split("\\s+")[1];
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int tagValue = 0;
		if (temp != null) {
			// Kilobytes are divided by 1024 * 1024 and rounded up to whole gigabytes, e.g.
			// 3,800,000 gives 3.62 and then "4GB". A failed read yields "0GB".
			tagValue = (int) Math.ceil(new Float(Float.valueOf(temp) / (float) (1024 * 1024)).doubleValue());
		}
		totalRamMemory = tagValue + "GB";
		hasGetTotalRam = true;
		return totalRamMemory;
	}

	public static String getTotalRomMemory() {
		if (hasGetTotalRom) {
			return totalRomMemory;
		}
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long totalBlocks = stat.getBlockCountLong();
		// feq is 2 GiB. 1024 * 1024 * 1024 still fits in an int before the long multiply.
		long feq = (1024 * 1024 * 1024 * 2L);
		long[] rom = {feq, feq * 2, feq * 4, feq * 8, feq * 16, feq * 32, feq * 64, feq * 128, feq * 256, feq * 512,
				feq * 1024};
		String[] romValue = {"2GB", "4GB", "8GB", "16GB", "32GB", "64GB", "128GB", "256GB", "512GB", "1024GB",
				"2048GB"};
		long totalSize = blockSize * totalBlocks; // 内部存储总大小, 单位 : b

		int index = 0;
		for (int i = 0; i < rom.length; i++) {
			// index counts the thresholds the size strictly exceeds, stopping at the first one it
			// does not exceed. For example, 60 GiB exceeds 2 to 32 GiB, giving index 5 and "64GB".
			if (totalSize > rom[i]) {
				index = i + 1;
			} else {
				break;
			}
		}
		totalRomMemory = romValue[index];// 内部空间总大小
		hasGetTotalRom = true;
		return totalRomMemory;
	}

	public static String getVivoAgVersionCode(Context context) {
		if (vivoAgVersion != null) {
			return vivoAgVersion;
		}
		// The lookup and its "-1" fallback are cached in their own field, separate from the other
		// version methods.
		String version = "-1";
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo("com.bbk.appstore", 0);
			if (packageInfo != null) {
				version = "" + packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		vivoAgVersion = version;
		return vivoAgVersion;
	}

	public static String getWifiSSID(Context context) {
		if (hasGetSsid) {
			return ssid;
		} else {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Only on API 27 does it first try the active network's extra info, which is used when
			// connected and non-null, before falling back to WifiManager.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager == null) {
					hasGetSsid = true;
					ssid = "";
					return "";
				} else {
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo == null) {
						hasGetSsid = true;
						ssid = "";
						return "";
					} else {
						if (networkInfo.isConnected()) {
							if (networkInfo.getExtraInfo() != null) {
								hasGetSsid = true;
								// Quote characters are stripped, e.g. "\"HomeNet\"" becomes
								// HomeNet. Every branch sets hasGetSsid, so even "" is kept for
								// later calls.
								ssid = networkInfo.getExtraInfo().replace("\"", "");
								return ssid;
							}
						}
						if (wifiManager == null) {
							hasGetSsid = true;
							ssid = "";
							return "";
						} else {
							WifiInfo wifiInfo = wifiManager.getConnectionInfo();
							hasGetSsid = true;
							if (wifiInfo != null) {
								if (wifiInfo.getSSID() != null) {
									ssid = wifiInfo.getSSID().replace("\"", "");
									return ssid;
								}
							}
							ssid = "";
							return ssid;
						}
					}
				}
			} else if (wifiManager == null) {
				hasGetSsid = true;
				ssid = "";
				return "";
			} else {
				// Outside API 27, the SSID comes straight from the current Wi-Fi connection info.
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				hasGetSsid = true;
				if (wifiInfo != null) {
					if (wifiInfo.getSSID() != null) {
						ssid = wifiInfo.getSSID().replace("\"", "");
						return ssid;
					}
				}
				ssid = "";
				return ssid;
			}
		}
	}

	public static boolean isFirstInstall(Context context) {
		if (hasGetIsFirstInstall) {
			return isFirstInstall;
		} else {
			PackageInfo packageInfo;
			try {
				packageInfo = context.getApplicationContext().getPackageManager()
						.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
				hasGetIsFirstInstall = true;
				// Equal first-install and last-update times mean the app has not been updated
				// since it was installed.
				if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
					isFirstInstall = true;
					return true;
				} else {
					isFirstInstall = false;
					return false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// A failed lookup caches the flag with isFirstInstall left false, so every later
				// call returns false.
				hasGetIsFirstInstall = true;
			}
			return false;
		}
	}

	public static boolean isHuaWei() {
		// getPhoneBrand returns lowercase text, and each check looks for fixed substrings in it.
		String brand = getPhoneBrand();
		return (brand.contains("HUAWEI")) || (brand.contains("OCE"))
				|| (brand.toLowerCase().contains("huawei")) || (brand.toLowerCase().contains("honor"));
	}

	public static boolean isOppo() {
		String brand = getPhoneBrand();
		return (brand.toLowerCase().contains("oppo")) || (brand.toLowerCase().contains("realme")) || brand.toLowerCase().contains("1+");
	}

	public static boolean isVivo() {
		String brand = getPhoneBrand();
		return (brand.toLowerCase().contains("vivo")) || (brand.toLowerCase().contains("bbk"));
	}
}
