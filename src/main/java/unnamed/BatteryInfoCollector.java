/*
 * Reports the device battery state as a JSON string. It reads the last sticky battery-changed
 * broadcast without registering a real receiver, copies every non-empty extra key into a
 * JSONObject with its value turned into a string, and returns the serialized object. On any
 * failure it returns whatever was built, which is an empty string unless the append already ran.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import org.json.JSONObject;

public class BatteryInfoCollector extends BaseInfoCollector {
    @Override
    public InfoType getType() {
        return InfoType.Battery;
    }

    @Override
    public int getIntervalSeconds() {
        return 20;
    }

    public BatteryInfoCollector(Context context, int taskCount) {
        super(context, taskCount);
    }

    @Override
    public String getData() {
        return collectBatteryInfo();
    }

    public final String collectBatteryInfo() {
        StringBuilder builder = new StringBuilder();
        try {
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            // A null receiver only returns the sticky battery broadcast
            Intent intent = context.registerReceiver(null, filter);
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Set<String> keys = extras.keySet();
                    JSONObject object = new JSONObject();
                    // A bundle with no keys leaves the builder empty, so the result is "" rather
                    // than "{}".
                    if (keys != null && keys.size() > 0) {
                        for (String key : keys) {
                            if (!TextUtils.isEmpty(key)) {
                                try {
                                    // String.valueOf maps a null extra to "null" and, for example,
                                    // an integer level of 85 to "85".
                                    object.put(key, String.valueOf(extras.get(key)));
                                } catch (Exception e) {
                                    // skip extras that cannot be read
                                }
                            }
                        }
                        builder.append(object);
                    }
                }
            }
        } catch (Exception e) {
            // return whatever was collected
        }
        return builder.toString();
    }
}
