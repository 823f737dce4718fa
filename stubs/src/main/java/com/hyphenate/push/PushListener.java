// Stand-in for the Hyphenate chat SDK (com.hyphenate.push.PushListener): told when a push client
// fails.
package com.hyphenate.push;

public interface PushListener {
    void onError(EMPushType pushType, long errorCode);
}
