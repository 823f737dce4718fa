package com.quavitix.yinqu.constant;

/**
 * App-wide values: the login-screen counter and the server settings.
 */
public class Constant {

    /**
     * 1 while no login screen is open; LogInActivity counts itself in and a login sets it back to
     * 1, so an expired session opens one login screen only.
     */
    public static int loginCount = 1;

    /**
     * The backend's address: the system property yinqu.server, else the app's server.
     */
    public static String serverUrl() {
        return System.getProperty("yinqu.server", "https://app-server.example//");
    }

    /**
     * Object storage of uploaded images (Aliyun OSS): endpoint, bucket and access key, each the
     * system property of that name.
     */
    public static String ossEndpoint() {
        return System.getProperty("yinqu.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    }

    public static String ossBucket() {
        return System.getProperty("yinqu.oss.bucket", "yinqu");
    }

    public static String ossAccessKeyId() {
        return System.getProperty("yinqu.oss.accessKeyId", "");
    }

    public static String ossAccessKeySecret() {
        return System.getProperty("yinqu.oss.accessKeySecret", "");
    }
}
