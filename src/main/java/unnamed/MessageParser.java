/*
 * Turns a received Intent of a given type into a BaseMode message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

public interface MessageParser<T> {
    BaseMode parse(Context context, int type, Intent intent);
}
