// Stand-in for EaseUI (com.hyphenate.easeui.EaseUI): only the process check the app makes.
package com.hyphenate.easeui;

import android.app.Application;
import android.content.Context;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * True when this process is the app's main process (named after the package), or when the
     * process has no name, as on a test host.
     */
    public boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }
}
