// Stand-in for the carrier billing SDK's operator check, read from the SIM operator: 1 China
// Mobile, 2 China Unicom, 3 China Telecom, 0 otherwise.
package com.LCSDK;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class TelephoneUtils {
    private static final List<String> MOBILE = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    private static final List<String> UNICOM = Arrays.asList("46001", "46006", "46009");
    private static final List<String> TELECOM = Arrays.asList("46003", "46005", "46011");

    public static int getProvidersType(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        if (MOBILE.contains(operator)) {
            return 1;
        } else if (UNICOM.contains(operator)) {
            return 2;
        } else if (TELECOM.contains(operator)) {
            return 3;
        }
        return 0;
    }
}
