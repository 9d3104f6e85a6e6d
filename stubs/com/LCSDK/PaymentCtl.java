// Stand-in for the carrier billing SDK's payment: no carrier is charged. order logs the code it
// got and answers unpaid through MainActivity.buyFaid on the UI thread; only a test's own call
// to answerPaid(true) makes it answer paid (buySuccess).
package com.LCSDK;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendeno.MainActivity;

public class PaymentCtl {
    public static final String TAG = "PaymentCtl";
    private static boolean paid;

    /** For tests only: whether the next orders answer paid. */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void initFunction(Activity activity, Context context) {
        Log.i(TAG, "initFunction");
    }

    public static void order(String payCode) {
        Log.i(TAG, "order " + payCode);
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer) {
                    MainActivity.buySuccess();
                } else {
                    MainActivity.buyFaid();
                }
            }
        });
    }
}
