/*
 * Hosts the Unity game and connects its scripts to native payment, analytics and device services.
 * onCreate stores the activity in static fields, sends starting settings to the PlatformSetting
 * Unity object and initialises the SDKs, with SDKControler and PaymentCtl deferred by 2 seconds.
 * Unity calls the public methods, which answer through UnitySendMessage, mostly to
 * PlatformSetting; the static setters decode integer flags into separate on/off messages. Pay
 * saves the caller's object and callback names in static fields and then sends the order to either
 * SDK_4399 or PaymentCtl; buySuccess and buyFaid read those fields to report the result. Every
 * static method that touches mActivity or mContext depends on onCreate having run first.
 */
package com.fendeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.JiFei.Ed_Sdk;
import com.JiFei.SDKControler;
import com.JiFei.ServiceControler;
import com.LCSDK.Ed_SIMCard;
import com.LCSDK.PaymentCtl;
import com.LCSDK.TelephoneUtils;
import com.example._z_4399_meishi.SDK_4399;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gu.da.com.sdk.GameUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * mActivity and mContext let the static entry points reach this instance. They are set in onCreate
 * and are not cleared in onDestroy, so they keep pointing at the last activity created.
 */
@SuppressLint("NewApi")
public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "Unity";
    private static Activity mActivity;
    private static Context mContext;

    private static String APPID = "";// appId
    private static String APPKEY = "";// appKey
    private static String LEASE_PAYCODE = ""; // 计费码

    /**
     * These hold the target object and method for payment results. Pay writes them and buySuccess
     * and buyFaid read them, so only the most recent Pay call's target is kept.
     */
    public static String UnityGameObjectName = "";
    public static String unityRecallNameString = "";

    /**
     * Holds only the customer service number under the key tele_number, which onCreate reads back
     * for its log line.
     */
    private Map<String, String> PayCodeMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible. It is applied
        // before super.onCreate builds the Unity player.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 防止休眠

        super.onCreate(savedInstanceState);

        // These must be set before the SDK calls and the delayed task below, because those calls
        // and the static helpers read these fields.
        mContext = this;
        mActivity = this;

        PayCodeMap.put("tele_number", "4001234567");
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetTelephoneNumber",
                "4001234567"); //设置客服电话

        Log.i("edlog", "客服电话：" + PayCodeMap.get("tele_number"));

        SDK_4399.getInstance().init4399SDK(mActivity);
        SDK_4399.getInstance().showSDKVersion();

        GameUtils.init(mActivity);
        // The turntable, exchange and egg features start disabled. setIsDropC later sends the same
        // three messages, also with "false" in both of its branches.
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenTurnPlate",
                "false");
        UnityPlayer.UnitySendMessage("PlatformSetting",
                "SetOpenExchangeActivity", "false");
        UnityPlayer.UnitySendMessage("PlatformSetting",
                "SetOpenSmashEgg", "false");

        /** sdk 初始化 */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 2000 ms after onCreate. SDKControler.onCreate is always
                // called before PaymentCtl.initFunction.
                LCSDKinit(mActivity, mContext);
            }
        }, 2000);

        // Sends channel type "1", then starts the UMGameAgent session that onPause and onResume
        // report into.
        setChannelType();
        UMGameAgent.init(this);
    }

    private void LCSDKinit(Activity activity, Context context) {
        SDKControler.onCreate(activity);
        PaymentCtl.initFunction(activity, context);
    }

    public static void setIsView(int isView) {

    }

    /**
     * Returns a JSON string with the keys MAC, IMEI, IMSI, versionCode and channelid. If any step
     * throws, it returns the literal "404" instead. For example, a SecurityException from the
     * telephony calls or a NullPointerException from missing meta-data both end in the catch.
     */
    public String GetPhoneInfoJsonData() {
        String phoneInfo = "404";

        try {
            JSONObject json = new JSONObject();

            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String IMEI = tm.getDeviceId(); // 国际移动设备辨识编号，手机序列号
            String IMSI = tm.getSubscriberId();

            WifiManager wifi = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            // The MAC is stored under its own key first, then reused below as the first fallback
            // for IMEI.
            String MAC = wifi.getConnectionInfo().getMacAddress();
            json.put("MAC", MAC);

            // TextUtils.isEmpty treats null and "" the same way. IMEI is taken from the device id,
            // then the MAC, then ANDROID_ID, stopping at the first non-empty one.
            if (TextUtils.isEmpty(IMEI)) {
                IMEI = MAC;
            }

            if (TextUtils.isEmpty(IMEI)) {
                IMEI = Settings.Secure.getString(
                        mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("IMEI", IMEI);
            // org.json removes a key when the value put is null, so IMSI, and likewise MAC, is
            // left out of the output when unavailable.
            json.put("IMSI", IMSI);

            PackageManager pm = getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            String versionCode = String.valueOf(pinfo.versionCode);
            json.put("versionCode", versionCode);

            ApplicationInfo info = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            // getInt returns 0 when channelId is absent or is not an int. If the application has
            // no meta-data at all, metaData is null and the catch returns "404".
            int channelid = info.metaData.getInt("channelId");
            json.put("channelid", channelid);

            Log.v(TAG, json.toString());
            Log.v(TAG, "IMEI  " + IMEI + "\nIMSI  " + IMSI + "\nversionCode  "
                    + versionCode + "\nchannelid  " + channelid + "\nMAC  "
                    + MAC + "\n");
            // Reached only when every lookup above succeeded; any exception leaves phoneInfo as
            // "404".
            phoneInfo = json.toString();

        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, "end");
        }
        return phoneInfo;
    }

    /**
     * Reads the low three bits of isDrop, starting from the least significant. Bit 0 sets the A
     * bag state, bit 1 the finger guide and bit 2 the breathing effect; 1 sends "true" and 0 sends
     * "false". Example: 5 is "101", giving A bag true, finger guide false and breathing true.
     */
    public static void setIsDrop(int isDrop) {
        final int SETTINGLENGTH = 3; // 二进制补齐的位数
        String Drop = Integer.toBinaryString(isDrop);// 10进制 转 2进制
        // Padding to three digits keeps the substrings in range for 0 to 7. Values of 8 or more
        // give longer strings, and only their last three digits are read. A negative value gives a
        // 32-digit two's-complement string, which is read the same way.
        if (Drop.length() < SETTINGLENGTH) {
            while (SETTINGLENGTH - Drop.length() > 0) {
                Drop = "0" + Drop;
            }
        }
        Log.e(TAG, "da is " + Drop);

        if ((Drop.substring(Drop.length() - 1, Drop.length())).equals("0")) {
            Log.v("edlog", "A 包不掉落");
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetATypeBagState",
                    "false");
        } else {
            Log.v("EDLOG", "A 包掉落");

            UnityPlayer.UnitySendMessage("PlatformSetting", "SetATypeBagState",
                    "true");
        }

        if ((Drop.substring(Drop.length() - 2, Drop.length() - 1)).equals("0")) {
            Log.v("edlog", "手指效果 关");
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPlayFingerGuideState", "false");
        } else {
            Log.v("edlog", "手指效果 开");
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPlayFingerGuideState", "true");
        }

        if ((Drop.substring(Drop.length() - 3, Drop.length() - 2)).equals("0")) {
            Log.v("edlog", "呼吸效果 关");
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPlayBreathingEffectState", "false");
        } else {
            Log.v("edlog", "呼吸效果 开");
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPlayBreathingEffectState", "true");
        }

    }

    /**
     * Only exactly 1 turns the B bag on. Zero, 2 or any other value sends "false".
     */
    public static void setIsDropB(int isDropB) {

        if (isDropB == 1) {
            Log.v("EDLOG", "B 包掉落");
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetBTypeBagState",
                    "true");
        } else {
            Log.v("edlog", "B 包不掉落");
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetBTypeBagState",
                    "false");
        }

    }

    // 以下为统计用户通关,支付等数据

    public void StartLevel(String level) {
        // StartLevel, FinishLevel and FailLevel each log the level string and pass it unchanged to
        // the matching UMGameAgent call.
        Log.e("EDLOG", "startlev log" + level);
        UMGameAgent.startLevel(level);
    }

    public void FinishLevel(String level) {
        Log.e("EDLOG", "Finishlev log" + level);
        UMGameAgent.finishLevel(level);
    }

    public void FailLevel(String level) {
        Log.e("EDLOG", "Faillev log" + level);
        UMGameAgent.failLevel(level);
    }

    /**
     * 上报支付事件：支付金额、获得的游戏币数量以及支付渠道。
     */
    public void PayEvent(float price, float coin, int source) {
        // price, coin and source are passed to UMGameAgent.pay as received; only price is logged.
        Log.e(TAG, "PayEvent " + price);
        UMGameAgent.pay(price, coin, source);
    }

    /**
     * Chooses between two payment paths. If the SIM is not usable or ServiceControler.j1 is 2,
     * SDK_4399 charges the unmapped index on the UI thread and reports through buySuccess or
     * buyFaid. Otherwise the index, remapped for provider type 3, goes to PaymentCtl.order.
     * Example: index 11 orders "5" on a provider-3 SIM, but is sent to SDK_4399 as "11" when no
     * SIM is usable.
     */
    public void Pay(int paycode_index, String gameobj_name, String recall_name) {
        // These are stored before either path starts. A later Pay call therefore replaces the
        // target that buySuccess and buyFaid use for any payment still pending.
        UnityGameObjectName = gameobj_name; // 回调对象
        unityRecallNameString = recall_name; // 回调函数名
        String payCodeStr = String.valueOf(paycode_index);
        String paySDKCodeStr = String.valueOf(paycode_index);
        Log.v("edlog", "paycode_index is  " + paycode_index);

        if ((!Ed_SIMCard.isSimUsable(mActivity))
                || (ServiceControler.j1 == 2)) {
            Log.i("EDLOG", "use SDK pay");
            // The anonymous class captures paySDKCodeStr, so that variable must stay effectively
            // final.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDK_4399.getInstance().pay(mActivity, paySDKCodeStr,
                            new SDK_4399.MiCallback() {
                                @Override
                                public void success() {
                                    buySuccess();
                                }

                                @Override
                                public void fail() {
                                    buyFaid();
                                }

                            });// 4399支付
                }
            });
            // Returning here stops an order already sent to SDK_4399 from also reaching
            // PaymentCtl.
            return;
        }

        // 电信卡的部分计费码两两互换
        if ((Ed_SIMCard.isSimUsable(mActivity)) && (TelephoneUtils.getProvidersType(mActivity) == 3)) {
            // Only the pairs 11/5 and 12/3 are swapped. Any other index keeps its own string, and
            // SIMs of other provider types skip the swap entirely.
            if (paycode_index == 11) {
                payCodeStr = "5";
            } else if (paycode_index == 5) {
                payCodeStr = "11";
            } else if (paycode_index == 12) {
                payCodeStr = "3";
            } else if (paycode_index == 3) {
                payCodeStr = "12";
            }
        }

        // Pay itself sends nothing back to Unity on this path; PaymentCtl receives only the code
        // string.
        PaymentCtl.order(payCodeStr);
    }

    /**
     * Sends "Success" to the object and method saved by the last Pay call, then shows a short
     * toast. Both actions need mActivity and the saved names.
     */
    public static void buySuccess() {
        UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString,
                "Success");
        Toast.makeText(mActivity, "购买成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as buySuccess but sends "Fail" to the same saved target.
     */
    public static void buyFaid() {
        UnityPlayer.UnitySendMessage(UnityGameObjectName, unityRecallNameString,
                "Fail");
        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
    }

    public void JustInit() {
        Log.v(TAG, "JustInit");
    }

    /** 设置游戏渠道类型 **/
    private void setChannelType() {
        // Always sends channel type "1"; it is called only from onCreate.
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetChannelType", "1");
    }

    /**
     * Passes GameUtils.c a click listener whose onClick finishes this activity.
     */
    public void OnExitGame() {
        // 跳转到退出界面
        GameUtils.c(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出游戏
                finish();
            }
        });
    }

    /**
     * Shows a confirmation dialog on the UI thread. The positive button dismisses it and finishes
     * the activity; the negative button only dismisses it.
     */
    private void ExitDemo() {
        Log.v(TAG, "OnGameExit");
        // 游戏退出 以下做示范
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mContext is this activity, which gives AlertDialog the activity context it needs
                // for its window.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage("确认要退出游戏吗？");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                return;
                            }
                        });
                builder.show();
            }
        });
    }

    public void OnMoreGame() {
        Log.v(TAG, "OnMoreGame");
    }

    public void OnAboutInfo() {
        Log.v(TAG, "OnAboutInfo");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String AppName = "美食大冒险之疯狂扫射";
                String DevelopCompanyName = "示例网络工作室";
                String PublishCompanyName = "示例网络工作室";
                // No item listener is set on the list. The version line comes from
                // getAppVersionName and is empty when no version name can be read.
                new AlertDialog.Builder(mContext)
                        .setTitle("关于信息")
                        .setItems(
                                new String[]{"游戏名称：" + AppName,
                                        "开发商：" + DevelopCompanyName,
                                        "发行商：" + PublishCompanyName,
                                        "客服电话：" + "4001234567",
                                        "版本号：" + getAppVersionName(mContext),},
                                null).setNegativeButton("确定", null).show();
            }
        });

    }

    /**
     * Returns the manifest versionName, or an empty string when it is null, empty or the package
     * lookup throws. Flags of 0 request no extra package data.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Ignores cardType and reads the provider type again 2000 ms later. Type 1 sends platform type
     * "0"; every other value sends "2". new Handler() binds to the calling thread's Looper, so the
     * caller must be on a thread that has one.
     */
    public static void setProvidersType(int cardType) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getProvidersType is called again for each test, so it can run up to three times
                // per call.
                if (TelephoneUtils.getProvidersType(mActivity) == 1) { // 中国移动
                    UnityPlayer.UnitySendMessage("PlatformSetting",
                            "SetPlatformType", "0");
                    Log.i("edlog", "资费版本设置为0移动");
                } else if (TelephoneUtils.getProvidersType(mActivity) == 2) { // 中国联通
                    UnityPlayer.UnitySendMessage("PlatformSetting",
                            "SetPlatformType", "2");
                    Log.i("edlog", "资费版本设置为2联通");
                } else if (TelephoneUtils.getProvidersType(mActivity) == 3) { // 中国电信
                    UnityPlayer.UnitySendMessage("PlatformSetting",
                            "SetPlatformType", "2");
                    Log.i("edlog", "资费版本设置为2电信");

                } else {
                    UnityPlayer.UnitySendMessage("PlatformSetting",
                            "SetPlatformType", "2");
                    Log.i("edlog", "资费版本设置为0无卡");
                }
            }
        }, 2000);
    }

    /**
     * Every cardType case, including default, behaves the same and differs only in its log text.
     * When online, isGouMai goes to SetGiftView; when offline, SetGiftView(1) is used and pay
     * version "0" is sent. Example: cardType 2 with no connection sends "0" whatever isGouMai is.
     */
    public static void SetGiftVersion(int cardType, int isGouMai) {
        switch (cardType) {
            case 1:
                if (isOnline()) {
                    SetGiftView(isGouMai);
                    Log.d("EDLOG", "移动" + isGouMai);
                } else {
                    SetGiftView(1);
                    Log.d("EDLOG", "移动白包");
                }
                break;

            case 2:
                if (isOnline()) {
                    SetGiftView(isGouMai);
                    Log.v(TAG, "online Liantong " + isGouMai);
                } else {
                    SetGiftView(1);
                    Log.v(TAG, "outline liantongshenhe");
                }
                break;

            case 3:
                if (isOnline()) {
                    SetGiftView(isGouMai);
                    Log.v(TAG, "online dianxin " + isGouMai);
                } else {
                    SetGiftView(1);
                    Log.v(TAG, "online dianxin shenhe");
                }
                break;

            default:
                if (isOnline()) {
                    SetGiftView(isGouMai);
                    Log.d("EDLOG", "default:" + isGouMai);
                } else {
                    SetGiftView(1);
                    Log.d("EDLOG", "default:审核版");
                }
                break;
        }
    }

    /**
     * Maps ver to the SetPayVersionType string. Zero gives "1"; 1 and 2 give "0"; 3, 4 and 5 pass
     * through as their own digit. Any other value, including negatives, gives "2".
     */
    private static void SetGiftView(int ver) {
        Log.d("EDLOG", "online payversion is =    " + ver);
        String payVersion;
        switch (ver) {
            case 0:
                payVersion = "1";
                break;
            case 1:
                payVersion = "0";
                break;
            case 2:
                payVersion = "0";
                break;
            case 3:
                payVersion = "3";
                break;
            case 4:
                payVersion = "4";
                break;
            case 5:
                payVersion = "5";
                break;
            default:
                payVersion = "2";
        }
        UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayVersionType",
                payVersion);
        Log.d("EDLOG", "send payversion to unity is =    " + payVersion);
    }

    /**
     * True only when an active network exists and reports itself connected. It reads the static
     * mContext, so onCreate must have run first.
     */
    private static boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * event：友盟统计事件 key；
     * key_value：事件参数，格式为 key1-value1|key2-value2
     * */
    public void SendEvent(String event, String key_value) {
        // key_value is turned into a map by StrToHash before MobclickAgent.onEvent, so an
        // exception from parsing leaves this method before any event is sent.
        Log.v(TAG, event + "  " + key_value);
        MobclickAgent.onEvent(mContext, event, StrToHash(key_value));
    }

    /**
     * Splits on '|' (escaped because split takes a regex), then splits each non-empty item on '-'
     * into key and value. Example: "lv-3|coin-20" gives {lv=3, coin=20}, and "" gives an empty
     * map. An item with no value after '-' throws ArrayIndexOutOfBoundsException on items[1]. A
     * repeated key overwrites the earlier one, and any text after a second '-' is dropped.
     */
    private HashMap<String, String> StrToHash(String temp_str) {
        HashMap<String, String> temp_hash = new HashMap<String, String>();

        String[] key_value_items = temp_str.split("\\|");
        for (int i = 0; i < key_value_items.length; i++) {
            if (key_value_items[i] != null && !key_value_items[i].isEmpty()) {
                String[] items = key_value_items[i].split("-");
                temp_hash.put(items[0], items[1]);
            }
        }

        return temp_hash;
    }

    /**
     * Answers at once to the object and method given by the caller. It uses the same mapping as
     * setProvidersType: provider 1 sends "0", while 2, 3 and any other value send "2".
     */
    public void GetPlatformType(String gameObj, String recallMethodName) {

        Log.v(TAG, "GetPlatformType " + gameObj + recallMethodName);
        int type = TelephoneUtils.getProvidersType(mActivity);
        switch (type) {
            case 1: {
                Log.v(TAG, "移动卡");
                UnityPlayer.UnitySendMessage(gameObj, recallMethodName, "0");
                break;
            }
            case 2: {
                Log.v(TAG, "联通卡");
                UnityPlayer.UnitySendMessage(gameObj, recallMethodName, "2");
                break;
            }
            case 3: {
                Log.v(TAG, "电信卡");
                UnityPlayer.UnitySendMessage(gameObj, recallMethodName, "2");
                break;
            }
            default: {
                Log.v(TAG, "default 电信卡");
                UnityPlayer.UnitySendMessage(gameObj, recallMethodName, "2");
                break;
            }
        }
    }

    /**
     * Decodes isDropC as a 14-digit binary string read from the right. Bits 0 to 7 each drive one
     * message or log line. Bits 9-8, 11-10 and 13-12 are read as two-digit fields from "00" to
     * "11", higher bit first.
     */
    public static void setIsDropC(int isDropC) {
        final int SETTINGLENGTH = 14; // 二进制补齐的位数
        String DropC = Integer.toBinaryString(isDropC);// 10进制 转 2进制
        // Padding to 14 digits keeps every substring in range for values below 16384. Larger or
        // negative values give longer strings, and only their last 14 digits are read.
        if (DropC.length() < SETTINGLENGTH) {
            while (SETTINGLENGTH - DropC.length() > 0) {
                DropC = "0" + DropC;
            }
        }
        Log.e(TAG, "dc is " + DropC);

        if ((DropC.substring(DropC.length() - 1, DropC.length())).equals("0")) {// C 包是否掉落
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetCTypeBagState",
                    "false");
        } else {
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetCTypeBagState",
                    "true");
        }
        if ((DropC.substring(DropC.length() - 2, DropC.length() - 1))
                .equals("0")) {// 月卡礼包
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetIsShowedMonthCardGift", "false");
        } else {
            Log.e(TAG, "SetIsShowedMonthCardGift 开");
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetIsShowedMonthCardGift", "true");
        }
        if ((DropC.substring(DropC.length() - 3, DropC.length() - 2))
                .equals("0")) {// 开启转盘
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenTurnPlate",
                    "false");
        } else {
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenTurnPlate",
                    "false");
        }
        if ((DropC.substring(DropC.length() - 4, DropC.length() - 3))
                .equals("0")) {// 开启兑换
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetOpenExchangeActivity", "false");
        } else {
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetOpenExchangeActivity", "false");
        }
        if ((DropC.substring(DropC.length() - 5, DropC.length() - 4))
                .equals("0")) {// 开启砸鸡蛋
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenSmashEgg",
                    "false");
        } else {
            UnityPlayer.UnitySendMessage("PlatformSetting", "SetOpenSmashEgg",
                    "false");
        }
        if ((DropC.substring(DropC.length() - 6, DropC.length() - 5))
                .equals("0")) {
            Log.v(TAG, "npsl");
        } else {
            Log.v(TAG, "npsl");
        }
        if ((DropC.substring(DropC.length() - 7, DropC.length() - 6))
                .equals("0")) {// 新手礼包
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetIsNewPlayerGiftState", "false");
        } else {
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetIsNewPlayerGiftState", "true");
        }
        if ((DropC.substring(DropC.length() - 8, DropC.length() - 7))
                .equals("0")) {// 显示客服按钮
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetIsShowComplainBtn", "false");
        } else {
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetIsShowComplainBtn", "true");
        }
        // 购买按钮文字
        if ((DropC.substring(DropC.length() - 10, DropC.length() - 8))
                .equals("00")) {
            // Bits 9-8 choose the pay button text: "00" sends "0", and the other three patterns
            // send fixed labels. Example: 256 pads to 00000100000000, whose bits 9-8 read "01" and
            // pick the first label; 768 reads "11" and picks the last.
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPayButtonText", "0");
        } else if ((DropC.substring(DropC.length() - 10, DropC.length() - 8))
                .equals("01")) {
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPayButtonText", "立即购买");
        } else if ((DropC.substring(DropC.length() - 10, DropC.length() - 8))
                .equals("10")) {
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPayButtonText", "立即抢购");
        } else if ((DropC.substring(DropC.length() - 10, DropC.length() - 8))
                .equals("11")) {
            UnityPlayer.UnitySendMessage("PlatformSetting",
                    "SetPayButtonText", "立即领取");
        }
        // Bits 11-10 and 13-12 only log a fixed tag whatever their value, and send nothing to
        // Unity.
        if ((DropC.substring(DropC.length() - 12, DropC.length() - 10))
                .equals("00")) {
            Log.v(TAG, "npcb");
        } else if ((DropC.substring(DropC.length() - 12, DropC.length() - 10))
                .equals("01")) {
            Log.v(TAG, "npcb");
        } else if ((DropC.substring(DropC.length() - 12, DropC.length() - 10))
                .equals("10")) {
            Log.v(TAG, "npcb");
        } else if ((DropC.substring(DropC.length() - 12, DropC.length() - 10))
                .equals("11")) {
            Log.v(TAG, "npcb");
        }

        if ((DropC.substring(DropC.length() - 14, DropC.length() - 12))
                .equals("00")) {
            Log.v(TAG, "nplbj");
        } else if ((DropC.substring(DropC.length() - 14, DropC.length() - 12))
                .equals("01")) {
            Log.v(TAG, "nplbj");
        } else if ((DropC.substring(DropC.length() - 14, DropC.length() - 12))
                .equals("10")) {
            Log.v(TAG, "nplbj");
        } else if ((DropC.substring(DropC.length() - 14, DropC.length() - 12))
                .equals("11")) {
            Log.v(TAG, "nplbj");
        }

    }

    @Override
    protected void onPause() {
        // Ed_Sdk is called before super in onPause, onResume, onStop and onDestroy, and after
        // super in onRestart and onNewIntent. UMGameAgent is called after super in onPause and
        // onResume.
        Ed_Sdk.onPause(mActivity);
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        Ed_Sdk.onResume(mActivity);
        super.onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Ed_Sdk.onRestart(mActivity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the intent that started the
        // activity.
        Ed_Sdk.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        Ed_Sdk.onStop(mActivity);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Ed_Sdk.onDestroy(mActivity);
        // SDK_4399 cleanup runs before super.onDestroy, while the activity is still alive.
        SDK_4399.getInstance().onDestroy();// 4399注销

        super.onDestroy();
    }
}
