/*
 * Static helpers that read device identifiers, network state, screen metrics, audio volume and
 * running tasks through Android system services and the package manager. Most methods take a
 * Context and query it on each call. isNetworkAvailable() without arguments and isWifiConnected()
 * instead use the application context stored by init, so init or onActivityCreated must run before
 * them. Identifier and version lookups turn a missing value or a lookup failure into "" or 0
 * instead of throwing. The three dp conversions share one rounding rule through dpToPx.
 */
package com.gartavel.global.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.gartavel.global.session.AppSession;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

/**
 * Device, network and screen information. init keeps the application context that the
 * methods without a Context argument use.
 */
public class DeviceUtil {

    /**
     * Holds the application context rather than the context passed in, so this static field never
     * keeps an Activity alive; it stays null until init runs.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Lets an activity's onCreate set the stored context. Every activity of the app yields the
     * same application context, so repeated calls overwrite the field with the same object.
     */
    public static void onActivityCreated(Activity activity) {
        init(activity);
    }

    /* ---------- client info ---------- */

    /**
     * "" where the device id can't be read.
     */
    public static String getImei(Context context) {
        // A null id and any runtime failure of the telephony lookup, such as a refused permission,
        // both give "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * "" where the subscriber id can't be read.
     */
    public static String getImsi(Context context) {
        // Same fallback as getImei: a null id or any runtime failure gives "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The distribution channel: the application's "channel" meta-data, 0 without one.
     */
    public static int getChannel(Context context) {
        // Reads this package's manifest meta-data. The bundle is null when the manifest declares
        // no meta-data, hence the null check, and getInt returns the default 0 when the key is
        // absent.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("channel", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getOsId(Context context) {
        // Settings.Secure can return null for ANDROID_ID; that is mapped to "" like the other
        // identifiers.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The app's version.
     */
    public static String getApp(Context context) {
        return getVersionName(context);
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getSite() {
        return "";
    }

    /**
     * The push client id.
     */
    public static String getCid(Context context) {
        return AppSession.getInstance().getClientId();
    }

    /**
     * The first non-loopback IPv4 address, "" when none.
     */
    public static String getMobileIp() {
        // Walks every interface and every address in the order the platform lists them and returns
        // the first IPv4 address that is not loopback. On a device with both wifi and mobile
        // interfaces, that order decides which address comes back; any exception ends the scan
        // with "".
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when no interface is found, hence the null test
            // in the loop condition.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWifiIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        // WifiManager packs the address with the first octet in the low byte, so octets are read
        // from the lowest byte upward; e.g. 0x0100A8C0 gives 192.168.0.1. The & 0xFF after each
        // shift also drops the sign bits that >> copies in when the top octet is 128 or more.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /* ---------- screen and units ---------- */

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 1.5 is 15.0 + 0.5 = 15.5, which gives 15, and 3 dp at 1.5 is 4.5 + 0.5 = 5.0,
        // which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dipToPx and dip2px forward to dpToPx unchanged, so all three round the same way.
     */
    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /* ---------- network and storage ---------- */

    /**
     * 1 on wifi, 2 on a mobile network, 0 without a connection.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A non-null NetworkInfo is not enough; a network that is not yet connected also reports
        // 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // Other connected transports, such as ethernet, also report 0, the same value as no
        // connection.
        return 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Relies on the application context that init stored.
        return isNetworkAvailable(appContext);
    }

    public static boolean isWifiConnected() {
        // True only when the active network is connected and of wifi type, using the codes of
        // getNetworkType.
        return getNetworkType(appContext) == 1;
    }

    public static boolean isStorageAvailable() {
        // Only the fully mounted state counts; MEDIA_MOUNTED_READ_ONLY and every other state give
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /* ---------- validation ---------- */

    /**
     * Chinese characters, letters, digits and underscore only.
     */
    public static boolean isValidName(String name) {
        // matches() tests the whole string, so a single space or symbol anywhere makes it fail,
        // and the + makes an empty name invalid.
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+");
    }

    /**
     * Letters, digits and underscore only.
     */
    public static boolean isValidPassword(String password) {
        // The same whole-string rule applies, so an empty password is invalid too.
        return password != null && password.matches("[A-Za-z0-9_]+");
    }

    /* ---------- other ---------- */

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so calling this while the keyboard
        // is already shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Music volume in percent of its maximum (0-100).
     */
    public static int getVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // An integer percentage rounded down: volume 7 of max 15 gives 700 / 15 = 46. A max of 0
        // returns 0 instead of dividing by zero.
        return max == 0 ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    /**
     * Sets the music volume from a percentage (0-100).
     */
    public static void setVolume(Context context, int percent) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Multiplying before dividing keeps small percentages from collapsing to 0: 50 percent of
        // max 15 is 750 / 100 = 7, rounded down. Flag 0 sets the volume without showing any UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, percent * max / 100, 0);
    }

    /**
     * True when a task of the given package has activities.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 100 tasks and matches each task's base activity, the activity that started
        // the task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
