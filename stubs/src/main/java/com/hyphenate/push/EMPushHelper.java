// Stand-in for the Hyphenate chat SDK (com.hyphenate.push.EMPushHelper): keeps the push listener;
// no push client runs on the host, so it is never told of an error.
package com.hyphenate.push;

public class EMPushHelper {

    private static final EMPushHelper INSTANCE = new EMPushHelper();

    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return INSTANCE;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
