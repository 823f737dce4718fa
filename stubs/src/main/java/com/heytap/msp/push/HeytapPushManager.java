// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push.HeytapPushManager): there is no
// vendor push service on the host, so init does nothing.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    public static void init(Context context, boolean needLog) {
    }
}
