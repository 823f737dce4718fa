// Stand-in for EaseUI (com.hyphenate.easeui.EaseUI): the process check the app makes, and the user
// profile provider that the chat screen asks for nicknames and avatars.
package com.hyphenate.easeui;

import android.app.Application;
import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();
    private EaseUserProfileProvider userProvider;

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

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {
        /**
         * The user of that chat name, or null when it is not known.
         */
        EaseUser getUser(String username);
    }
}
