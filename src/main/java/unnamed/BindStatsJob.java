/*
 * Subclass of XMPushService.i whose a() passes the stored PushConnectionService to the static
 * PushConnectionService.handleBindStats, while a_5 returns a fixed label.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class BindStatsJob extends XMPushService.i {
    public final PushConnectionService service;

    public BindStatsJob(PushConnectionService service, int type) {
        super(type);
        this.service = service;
    }

    @Override
    public String a_5() {
        return "Handling bind stats";
    }

    @Override
    public void a() {
        PushConnectionService.handleBindStats(this.service);
    }
}
