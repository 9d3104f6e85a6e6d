// Stand-in for the exit screen SDK: c shows a plain exit dialog whose confirm button calls the
// game's listener and whose cancel button closes it.
package gu.da.com.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class GameUtils {
    public static void init(Activity activity) {
        Log.i("GameUtils", "init");
    }

    public static void c(final Activity activity, final View.OnClickListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("退出游戏")
                        .setMessage("确认要退出游戏吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onClick(((AlertDialog) dialog).getButton(which));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}
