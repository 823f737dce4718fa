/*
 * Subclass of XMPushService.i that stores a reason code and a cause, includes both in the text
 * from a_5, and in a() passes them to the service field of the given XMConnection.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class ShutdownJob extends XMPushService.i {
    public final XMConnection connection;

    public final int reason;

    public final Exception cause;

    public ShutdownJob(XMConnection connection, int type, int reason, Exception cause) {
        super(type);
        this.connection = connection;
        this.reason = reason;
        this.cause = cause;
    }

    @Override
    public String a_5() {
        return "shutdown the connection. " + this.reason + ", " + this.cause;
    }

    @Override
    public void a() {
        this.connection.service.a(this.reason, this.cause);
    }
}
