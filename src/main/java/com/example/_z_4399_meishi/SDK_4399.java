/*
 * Wraps the operate center's single-player recharge SDK behind a lazily created singleton that
 * games call to buy items by product code. init4399SDK must run first: it fetches the SDK's center
 * and opens the preferences that supply the screen orientation. pay then looks up the price and
 * name for a code in the two static maps, starts a recharge, and reports delivery through a
 * MiCallback. onDestroy releases the center.
 */
package com.example._z_4399_meishi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import java.util.HashMap;
import java.util.Map;

public class SDK_4399 {
    public static final String TAG = "4399SDK-GameActivity";

    public static SDK_4399 instance;

    //Game info
    //提前申请单机游戏id
    public static String GameKey = "112596";
    public static String GameName = "美食大冒险之疯狂扫射";
    private static Activity mActivity;

    SingleOperateCenter mOpeCenter;
    OperateCenterConfig mOpeConfig;
    SharedPreferences mSp;


    /**
     * Uses double-checked locking: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static SDK_4399 getInstance(){

        if (instance==null){
            //加锁，保证多线程操作时获取的都是同一个对象，不会出现线程安全问题
            synchronized (SDK_4399.class){
                if (instance==null){
                    instance=new SDK_4399();
                }
            }
        }
        return instance;
    }

    /**
     *集成4399SDK
     */
    public void init4399SDK(Activity activity){
        mOpeCenter = SingleOperateCenter.getInstance();

        // The preferences must be opened before the builder below, because getOrientation reads
        // from mSp and would throw on a null field if the order were swapped.
        mSp = activity.getSharedPreferences("sdk_sp", Context.MODE_PRIVATE);
        new OperateCenterConfig.Builder(activity)
                // Whether to show debug log, remember to turn OFF before publishing the application.
                .setDebugEnabled(false)
                // The orientation of user interface.
                .setOrientation(getOrientation())
                // Whether to support excess payment.
                .setSupportExcess(true)
                // The unique key assigned to the game.
                .setGameKey(GameKey)
                // The name of the game.
                .setGameName(GameName)
                .build();
    }


    /**
     * Falls back to 0 when the "orientation" key was never stored in the "sdk_sp" preferences.
     */
    private int getOrientation() {
        return mSp.getInt("orientation", 0);
    }

    //-------------------------------- 活动生命周期回调 --------------------------------//

    public void showSDKVersion() {
        // 显示充值中心版本号
        Log.v("edlog", "单机充值SDK v" + SingleOperateCenter.getVersion());
    }


    /**
     * Clears the center so a later pay call needs init4399SDK to run again to fetch it.
     */
    public void onDestroy() {
        mOpeCenter.destroy();
        mOpeCenter = null;
    }


    /**
     * @param activity 调用该方法的activity
     * @param payCode  商品code
     * @param callBack 支付结果回调
     */
    public void pay(Activity activity, final String payCode, final MiCallback callBack) {
        // Delivery is decided only in notifyDeliverGoods; onRechargeFinished just logs, so a
        // cancelled recharge calls neither callback method.
        SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public void onRechargeFinished(boolean isCancelled, String description) {
                Log.d(TAG, "Pay: [" + isCancelled + ", " + description + "]");
            }

            @Override
            public boolean notifyDeliverGoods(boolean isSuccess, RechargeOrder order) {
                // 发放物品的回调，发放物品成功返回 true，否则返回 false
                if (isSuccess) {
                    Log.d(TAG, "单机充值发放物品, [" + order + "]");
                    Log.d(TAG, "您花费 " + order.getJe() + "元， 购买了 " +
                            order.getGoods());
                    // Returning true below tells the SDK the goods were delivered.
                    callBack.success();
                } else {
                    // When the order status is not a success, fail runs and false reports the
                    // goods as not delivered.
                    Log.d(TAG, "单机充值查询到的订单状态不正常，建议不要发放物品");
                    callBack.fail();
                    return false;
                }
                return true;
            }
        };
        // The listener is registered before each recharge, so the callback from the most recent
        // pay call is the one notified. For payCode "2", recharge gets amount "15" and that code's
        // name; a code missing from both maps passes null for each.
        mOpeCenter.init(activity, singleRechargeListener);
        // 传入金额和商品名称发起充值
        mOpeCenter.recharge(activity, je.get(payCode), productName.get(payCode));

    }


    /**
     * Key为商品code，Value为支付金额
     */
    public static Map<String, String> je = new HashMap<String, String>() {{
        // Keys here must match those in productName, since pay looks up the same code in both
        // maps; amounts are decimal strings, so "1" charges "0.1".
        put("1", "0.1");
        put("2", "15");
        put("3", "20");
        put("4", "22");
        put("5", "20");
        put("6", "12");
        put("7", "12");
        put("8", "14");
        put("9", "28");
        put("10", "29");
        put("11", "20");
        put("12", "20");
        put("13", "14");
        put("14", "4");
        put("15", "0.02");

    }};


    /**
     * Key为商品编号，Value为商品名称
     */
    public static Map<String, String> productName = new HashMap<String, String>() {{
        //新手礼包
        put("1", "新手礼包");
        //双倍金币
        put("2", "双倍金币");
        //三星豪礼
        put("3", "三星豪礼");
        //终极武器
        put("4", "终极武器");
        //无限子弹
        put("5", "无限子弹");
        //金币礼包
        put("6", "金币礼包");
        //一键强满
        put("7", "一键强满");
        //钻石礼包
        put("8", "钻石礼包");
        //五星豪礼
        put("9", "五星豪礼");
        //限时优惠
        put("10", "限时优惠");
        //角色礼包
        put("11", "角色礼包");
        //一键满级
        put("12", "一键满级");
        //必杀一击
        put("13", "必杀一击");
        //复活
        put("14", "复活");
        //畅玩礼包
        put("15", "畅玩礼包");

    }};

    /**
     * Implemented by callers of pay: success runs when the SDK reports a successful order, fail
     * when the order status is not a success.
     */
    public interface MiCallback {
        void success();
        void fail();
    }





}
