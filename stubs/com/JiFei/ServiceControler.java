// Stand-in for the carrier billing SDK's server switches: j1 == 2 sends payments to 4399. No
// server is asked here, so it stays 0 unless set.
package com.JiFei;

public class ServiceControler {
    public static int j1 = 0;
}
