// Stand-in for the 4399 billing SDK's configuration: build() logs what the game set.
package cn.m4399.operate;

import android.content.Context;
import android.util.Log;

/**
 * Collects game settings through a chained builder whose build only logs them and returns a config
 * that holds none of them.
 */
public class OperateCenterConfig {

    public static class Builder {
        private boolean debugEnabled;
        private int orientation;
        private boolean supportExcess;
        private String gameKey;
        private String gameName;

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean enabled) {
            debugEnabled = enabled;
            return this;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public Builder setSupportExcess(boolean support) {
            supportExcess = support;
            return this;
        }

        public Builder setGameKey(String key) {
            gameKey = key;
            return this;
        }

        public Builder setGameName(String name) {
            gameName = name;
            return this;
        }

        public OperateCenterConfig build() {
            Log.i(SingleOperateCenter.TAG, "config gameKey=" + gameKey + " gameName=" + gameName
                    + " orientation=" + orientation + " debug=" + debugEnabled
                    + " supportExcess=" + supportExcess);
            return new OperateCenterConfig();
        }
    }
}
