// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): no push service is started; the
// alias bound for the user is kept and logged.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        log("initialize");
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        log("bindAlias: " + alias);
        return alias != null && !alias.isEmpty();
    }

    private void log(String line) {
        Log.i("PushManager", line);
        if (logger != null) {
            logger.log(line);
        }
    }
}
