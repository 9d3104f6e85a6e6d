// Stand-in for the 4399 single-game billing SDK: no billing service is reached. recharge logs
// what it was asked for and hands the listener an order for that amount and goods, answered
// unpaid; only a test's own call to answerPaid(true) makes it answer paid.
package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
    static final String TAG = "SingleOperateCenter";
    private static SingleOperateCenter instance;
    private static boolean paid;
    private SingleRechargeListener listener;

    public interface SingleRechargeListener {
        void onRechargeFinished(boolean isCancelled, String description);

        boolean notifyDeliverGoods(boolean isSuccess, RechargeOrder order);
    }

    public static synchronized SingleOperateCenter getInstance() {
        if (instance == null) {
            instance = new SingleOperateCenter();
        }
        return instance;
    }

    public static String getVersion() {
        return "stand-in";
    }

    /** For tests only: whether the next recharges answer paid. */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void init(Activity activity, SingleRechargeListener rechargeListener) {
        listener = rechargeListener;
    }

    public void recharge(Activity activity, String je, String goods) {
        Log.i(TAG, "recharge " + je + " " + goods);
        boolean delivered = listener.notifyDeliverGoods(paid, new RechargeOrder(je, goods));
        listener.onRechargeFinished(!paid, paid ? "paid, delivered " + delivered : "unpaid");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        listener = null;
    }
}
