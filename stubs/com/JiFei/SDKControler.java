// Stand-in for the carrier billing SDK's start: it logs that it was started.
package com.JiFei;

import android.app.Activity;
import android.util.Log;

public class SDKControler {
    public static void onCreate(Activity activity) {
        Log.i(Ed_Sdk.TAG, "SDKControler.onCreate");
    }
}
