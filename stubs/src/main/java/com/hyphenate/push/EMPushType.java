// Stand-in for the Hyphenate chat SDK (com.hyphenate.push.EMPushType): the push services.
package com.hyphenate.push;

public enum EMPushType {
    NORMAL, FCM, MIPUSH, HMSPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH
}
