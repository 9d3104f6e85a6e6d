/*
 * Checks the calls the game makes on MainActivity by launching it under Robolectric and reading
 * what it leaves behind: log lines by tag, the latest toast and dialogs. Each test sets the device
 * first, such as the SIM state and operator through sim. It then calls launch, which waits out
 * earlier Umeng work, clears the log and runs the activity through setup. unity, lastUnity and
 * umengSays read the log afterwards, and idle moves the main looper's clock for delayed work.
 */
package com.fendeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.m4399.operate.SingleOperateCenter;
import com.JiFei.ServiceControler;
import com.LCSDK.PaymentCtl;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The jobs of MainActivity, called as the game calls them, read from what reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The tests rely on the activity reading the services shadowed through this context: a SIM
     * changed after launch changes the next platform type.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void resetStandIns() {
        // Tests that set a switch rely on this: each test starts with unpaid answers and j1 at 0,
        // whatever the test before it set.
        SingleOperateCenter.answerPaid(false);
        PaymentCtl.answerPaid(false);
        ServiceControler.j1 = 0;
    }

    private MainActivity launch() {
        drainUmeng(); // so that what an earlier test left with Umeng logs before this one starts
        // Clearing the log here makes indexes into unity() count from this launch: the start sends
        // five messages, so a later call's first message is at index 5.
        ShadowLog.reset();
        MobclickAgent.setDebugMode(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> unity() {
        return logs("UnitySendMessage");
    }

    private static String lastUnity() {
        List<String> messages = unity();
        return messages.get(messages.size() - 1);
    }

    /** The pay answer as the game and the player get it: the message to Unity and the toast. */
    private static void assertAnswer(String message, String toast) {
        assertEquals(message, lastUnity());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that fall due; idle(0)
        // runs only those due now, such as the answer PaymentCtl posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until Umeng's own worker thread has done what it was handed. */
    private static void drainUmeng() {
        CountDownLatch done = new CountDownLatch(1);
        // The runnable counts the latch down once it runs; if it has not run within 10 seconds,
        // the assertion fails instead of the test hanging.
        com.umeng.analytics.f.a(done::countDown);
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static long umengSays(String text) {
        return logs("MobclickAgent").stream().filter(msg -> msg.contains(text)).count();
    }

    private ShadowTelephonyManager sim(int state, String operator) {
        // Ed_SIMCard.isSimUsable reads the state and TelephoneUtils.getProvidersType reads the
        // operator: SIM_STATE_READY with 46000 is a usable SIM of type 1.
        ShadowTelephonyManager tm = shadowOf(context.getSystemService(TelephonyManager.class));
        tm.setSimState(state);
        tm.setSimOperator(operator);
        return tm;
    }

    @Test
    public void startSetsUpGameAndSdks() {
        context.getSharedPreferences("sdk_sp", Context.MODE_PRIVATE).edit().putInt("orientation", 1).commit();
        MainActivity activity = launch();

        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Arrays.asList("PlatformSetting.SetTelephoneNumber(4001234567)",
                "PlatformSetting.SetOpenTurnPlate(false)", "PlatformSetting.SetOpenExchangeActivity(false)",
                "PlatformSetting.SetOpenSmashEgg(false)", "PlatformSetting.SetChannelType(1)"), unity());
        assertTrue(logs("SingleOperateCenter").get(0).contains("gameKey=112596 gameName=美食大冒险之疯狂扫射 orientation=1"));
        assertTrue(logs("edlog").contains("单机充值SDK v" + SingleOperateCenter.getVersion()));
        assertEquals(Arrays.asList("init"), logs("GameUtils"));

        // The carrier SDK starts on a delay: not yet at 1.9 s, done by 2.1 s.
        idle(1900);
        assertFalse(logs("Ed_Sdk").contains("SDKControler.onCreate"));
        idle(200);
        assertTrue(logs("Ed_Sdk").contains("SDKControler.onCreate"));
        assertEquals(Arrays.asList("initFunction"), logs("PaymentCtl"));
    }

    @Test
    public void lifecycleReachesCarrierSdkAndUmeng() {
        launch();
        Intent intent = new Intent("game.intent");
        // The clock never moves here, so the delayed SDKControler.onCreate, which also logs under
        // the Ed_Sdk tag, is missing from the expected list.
        controller.pause().stop().restart().start().resume().newIntent(intent).pause().stop().destroy();
        drainUmeng();

        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onRestart", "onResume",
                "onNewIntent " + intent, "onPause", "onStop", "onDestroy"), logs("Ed_Sdk"));
        // The activity resumed twice, at launch and after restart, and one such Umeng line is
        // expected for each.
        assertEquals(2, umengSays("App resume from background"));
        assertTrue(logs("SingleOperateCenter").contains("destroy"));
    }

    @Test
    public void payWithoutUsableSimGoesThrough4399() {
        // An absent SIM fails the READY check, so the operator does not matter and payment goes to
        // SingleOperateCenter.
        sim(TelephonyManager.SIM_STATE_ABSENT, "46003");
        MainActivity activity = launch();

        activity.Pay(3, "Shop", "OnPay");
        // Pay code 3 asks for amount 20 and 三星豪礼; code 11, below, asks for 20 and 角色礼包.
        assertTrue(logs("SingleOperateCenter").contains("recharge 20 三星豪礼"));
        // Unpaid, the SDK reports a cancelled recharge, which reaches Unity as Fail together with
        // the 支付失败 toast.
        assertAnswer("Shop.OnPay(Fail)", "支付失败");

        SingleOperateCenter.answerPaid(true);
        activity.Pay(11, "Hero", "OnBuy");
        assertTrue(logs("SingleOperateCenter").contains("recharge 20 角色礼包"));
        assertAnswer("Hero.OnBuy(Success)", "购买成功");
        idle(2000);
        assertFalse(logs("PaymentCtl").stream().anyMatch(msg -> msg.startsWith("order")));
    }

    @Test
    public void serverSwitchSendsPayTo4399WithUnswappedCode() {
        sim(TelephonyManager.SIM_STATE_READY, "46003");
        MainActivity activity = launch();
        ServiceControler.j1 = 2;

        activity.Pay(11, "Shop", "OnPay");
        assertTrue(logs("SingleOperateCenter").contains("recharge 20 角色礼包"));
        // Under 46003, a carrier order for code 11 would read order 5, as
        // chinaTelecomSwapsPayCodes shows; instead SingleOperateCenter gets code 11's own goods.
        assertFalse(logs("PaymentCtl").contains("order 5"));
    }

    @Test
    public void payWithUsableSimGoesThroughCarrier() {
        sim(TelephonyManager.SIM_STATE_READY, "46000");
        MainActivity activity = launch();

        activity.Pay(11, "Shop", "OnPay");
        // PaymentCtl posts its answer to the main looper, so nothing reaches Unity until idle(0)
        // runs it.
        idle(0);
        assertTrue(logs("PaymentCtl").contains("order 11"));
        assertAnswer("Shop.OnPay(Fail)", "支付失败");

        PaymentCtl.answerPaid(true);
        activity.Pay(2, "Shop", "OnPay");
        idle(0);
        assertAnswer("Shop.OnPay(Success)", "购买成功");
        assertFalse(logs("SingleOperateCenter").stream().anyMatch(msg -> msg.startsWith("recharge")));
    }

    @Test
    public void chinaTelecomSwapsPayCodes() {
        sim(TelephonyManager.SIM_STATE_READY, "46003");
        MainActivity activity = launch();
        // Orders are logged during each call, in call order; idle(0) then runs the five posted
        // answers.
        for (int code : new int[]{11, 5, 12, 3, 7}) {
            activity.Pay(code, "Shop", "OnPay");
        }
        idle(0);
        // Under 46003, codes 11 and 5 swap, 12 and 3 swap, and 7 passes unchanged.
        assertEquals(Arrays.asList("order 5", "order 11", "order 3", "order 12", "order 7"),
                logs("PaymentCtl").stream().filter(msg -> msg.startsWith("order")).collect(Collectors.toList()));
    }

    @Test
    public void phoneInfoReportsDeviceAndManifest() throws Exception {
        ShadowTelephonyManager tm = sim(TelephonyManager.SIM_STATE_READY, "46000");
        tm.setDeviceId("861234567890123");
        tm.setSubscriberId("460001234567890");
        MainActivity activity = launch();

        JSONObject json = new JSONObject(activity.GetPhoneInfoJsonData());
        assertEquals("861234567890123", json.getString("IMEI"));
        assertEquals("460001234567890", json.getString("IMSI"));
        assertEquals("1", json.getString("versionCode"));
        assertEquals(1, json.getInt("channelid"));
        assertTrue(json.has("MAC"));
    }

    @Test
    public void phoneInfoFallsBackForImeiAndGives404WhenAStepThrows() throws Exception {
        ShadowTelephonyManager tm = sim(TelephonyManager.SIM_STATE_READY, "46000");
        // A null device id makes IMEI take the MAC; once the MAC is empty too, it takes
        // ANDROID_ID, here a1b2c3.
        tm.setDeviceId(null);
        MainActivity activity = launch();
        JSONObject json = new JSONObject(activity.GetPhoneInfoJsonData());
        assertEquals(json.getString("MAC"), json.getString("IMEI"));

        WifiInfo noMac = ShadowWifiInfo.newInstance();
        shadowOf(noMac).setMacAddress("");
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(noMac);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", new JSONObject(activity.GetPhoneInfoJsonData()).getString("IMEI"));

        // Without the phone-state permission a telephony read throws, and the whole answer becomes
        // the bare string 404 instead of JSON.
        tm.setReadPhoneStatePermission(false);
        assertEquals("404", activity.GetPhoneInfoJsonData());
    }

    @Test
    public void setIsDropReadsLowThreeBits() {
        launch();
        // 5 is 101 in binary: bit 0 turns the A bag on, bit 1 turns the finger guide off and bit 2
        // turns the breathing effect on; the three messages follow the five of the start.
        MainActivity.setIsDrop(5);
        assertEquals(Arrays.asList("PlatformSetting.SetATypeBagState(true)",
                "PlatformSetting.SetPlayFingerGuideState(false)",
                "PlatformSetting.SetPlayBreathingEffectState(true)"), unity().subList(5, 8));
        MainActivity.setIsDrop(10); // 1010: the fourth bit is left out
        assertEquals(Arrays.asList("PlatformSetting.SetATypeBagState(false)",
                "PlatformSetting.SetPlayFingerGuideState(true)",
                "PlatformSetting.SetPlayBreathingEffectState(false)"), unity().subList(8, 11));
    }

    @Test
    public void setIsDropBTurnsBagBOnForOneOnly() {
        launch();
        MainActivity.setIsDropB(1);
        assertEquals("PlatformSetting.SetBTypeBagState(true)", lastUnity());
        // 3 also has bit 0 set yet turns the bag off, so the whole value is compared with 1, not a
        // single bit.
        MainActivity.setIsDropB(3);
        assertEquals("PlatformSetting.SetBTypeBagState(false)", lastUnity());
    }

    @Test
    public void setIsDropCReadsFourteenBits() {
        launch();
        MainActivity.setIsDropC(0b10_0100_0101); // pay pair 10, new player gift, turn plate, C bag
        // The eight messages come in this order; here only the C bag and the new player gift are
        // true, and bits 8 and 9, value 2, pick 立即抢购.
        assertEquals(Arrays.asList("PlatformSetting.SetCTypeBagState(true)",
                "PlatformSetting.SetIsShowedMonthCardGift(false)", "PlatformSetting.SetOpenTurnPlate(false)",
                "PlatformSetting.SetOpenExchangeActivity(false)", "PlatformSetting.SetOpenSmashEgg(false)",
                "PlatformSetting.SetIsNewPlayerGiftState(true)", "PlatformSetting.SetIsShowComplainBtn(false)",
                "PlatformSetting.SetPayButtonText(立即抢购)"), unity().subList(5, 13));
    }

    @Test
    public void setIsDropCPayButtonPairAndBitsAboveFourteen() {
        launch();
        String[] texts = {"0", "立即购买", "立即抢购", "立即领取"};
        // Bits 8 and 9 pick the text from this table, with pair 0 giving the text 0; bits 1 and 7
        // set alongside leave the text unchanged.
        for (int pair = 0; pair < 4; pair++) {
            MainActivity.setIsDropC(pair << 8 | 0b1000_0010);
            assertEquals("PlatformSetting.SetPayButtonText(" + texts[pair] + ")", lastUnity());
        }
        MainActivity.setIsDropC(1 << 14 | 1 << 8);
        // Bit 14 changes nothing: the result equals that of 1 << 8 alone, pair 1 with the C bag
        // off. The C bag message is the first of the eight that one call sends.
        assertEquals("PlatformSetting.SetPayButtonText(立即购买)", lastUnity());
        assertEquals("PlatformSetting.SetCTypeBagState(false)", unity().get(unity().size() - 8));
    }

    @Test
    public void levelsReachUmeng() {
        MainActivity activity = launch();
        activity.StartLevel("3");
        activity.FinishLevel("3");
        activity.FailLevel("4");
        drainUmeng();
        // Level 3 was started before it finished; only level 4 fails without a start, so exactly
        // one warning is expected.
        assertEquals(1, umengSays("called before startLevel"));
    }

    @Test
    public void payEventReachesUmeng() {
        MainActivity activity = launch();
        activity.PayEvent(6f, 60f, 2);
        // No drainUmeng here: the Pay Channels warning is expected during the call itself, for
        // channel 100 and not for channel 2.
        assertEquals(0, umengSays("Pay Channels"));
        activity.PayEvent(6f, 60f, 100);
        assertEquals(1, umengSays("Pay Channels"));
    }

    @Test
    public void sendEventParsesKeyValuePairs() {
        MainActivity activity = launch();
        // Pairs are key-value joined by '-' and separated by '||'; "||" alone leaves no pairs, so
        // Umeng warns about an empty map.
        activity.SendEvent("buy", "item-sword||count-2");
        drainUmeng();
        assertEquals(0, umengSays("map is null or empty"));
        activity.SendEvent("buy", "||");
        drainUmeng();
        assertEquals(1, umengSays("map is null or empty"));
        try {
            activity.SendEvent("buy", "item-sword|count");
            fail("a segment without '-' throws");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void exitScreenConfirmFinishesActivity() {
        MainActivity activity = launch();
        activity.OnExitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutDialogShowsGameInfo() {
        MainActivity activity = launch();
        activity.OnAboutInfo();
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("关于信息", about.getTitle().toString());
        assertEquals(Arrays.asList("游戏名称：美食大冒险之疯狂扫射", "开发商：示例网络工作室", "发行商：示例网络工作室",
                "客服电话：4001234567", "版本号：1.0"),
                Arrays.stream(about.getItems()).map(CharSequence::toString).collect(Collectors.toList()));
    }

    @Test
    public void providersTypeIsSentTwoSecondsLater() {
        sim(TelephonyManager.SIM_STATE_READY, "46000");
        launch();
        // The argument does not pick the type sent: operator 46000, type 1 in TelephoneUtils,
        // gives 0 two seconds later, and 46011, type 3, gives 2.
        MainActivity.setProvidersType(0);
        idle(1900);
        assertFalse(unity().contains("PlatformSetting.SetPlatformType(0)"));
        idle(200);
        assertEquals("PlatformSetting.SetPlatformType(0)", lastUnity());

        sim(TelephonyManager.SIM_STATE_READY, "46011");
        MainActivity.setProvidersType(0);
        idle(2000);
        assertEquals("PlatformSetting.SetPlatformType(2)", lastUnity());
    }

    @Test
    public void giftVersionFollowsIsGouMaiOnlyWhenOnline() {
        launch();
        // With Robolectric's default connected network the first argument is sent, so 1 gives 1;
        // with no active network 0 is sent instead, so 3 gives 0.
        MainActivity.SetGiftVersion(1, 0);
        assertEquals("PlatformSetting.SetPayVersionType(1)", lastUnity());

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity.SetGiftVersion(3, 0);
        assertEquals("PlatformSetting.SetPayVersionType(0)", lastUnity());
    }

    @Test
    public void platformTypeGoesToGivenTarget() {
        sim(TelephonyManager.SIM_STATE_READY, "46007");
        MainActivity activity = launch();
        // Unlike the PlatformSetting messages, the answer goes to the GameObject and method passed
        // in: 46007, type 1, gives 0, and 46001, type 2, gives 2.
        activity.GetPlatformType("Menu", "OnPlatform");
        assertEquals("Menu.OnPlatform(0)", lastUnity());

        sim(TelephonyManager.SIM_STATE_READY, "46001");
        activity.GetPlatformType("Menu", "OnPlatform");
        assertEquals("Menu.OnPlatform(2)", lastUnity());
    }

    @Test
    public void logOnlyCallsSendNothingToUnity() {
        MainActivity activity = launch();
        // unity() builds a new list on every call, so this keeps the launch messages to compare
        // against.
        List<String> atStart = unity();
        activity.JustInit();
        activity.OnMoreGame();
        MainActivity.setIsView(1);
        // setIsView adds nothing under either tag; the other two log only their names under Unity.
        assertEquals(Arrays.asList("JustInit", "OnMoreGame"), logs("Unity"));
        assertEquals(atStart, unity());
    }
}
