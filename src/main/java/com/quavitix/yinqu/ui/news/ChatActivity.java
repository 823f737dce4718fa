/*
 * Opens a chat with the user whose id arrives in the userId extra, hosting EaseUI's
 * EaseChatFragment in chat_frame. The fragment helper sends taps on an avatar or on the title bar
 * to PersonalCenterActivity. It uses the yinqu id that UserCacheManager holds for that username.
 * When the peer's cache entry is missing or expired, a lookup by username fills the cache and sets
 * the fragment's title and avatar, so a title tap has an effect only after an entry exists.
 */
package com.quavitix.yinqu.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavitix.yinqu.R;
import com.quavitix.yinqu.cache.UserCacheManager;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.mine.PersonalCenterActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

public class ChatActivity extends BaseActivity {
    /**
     * The peer's chat username from the userId extra, used both as the fragment argument and as
     * the cache key.
     */
    public String mUsername;
    @Override
    public Object getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mUsername = getIntent().getStringExtra("userId"); //接收传递来的对方id

        EaseChatFragment chatFragment = new EaseChatFragment();

        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", mUsername);

        // Arguments are set before the fragment is added, which the fragment API requires.
        chatFragment.setArguments(args);

        // commit only schedules the transaction, so the helper set just below is already in place
        // when the fragment is created and attached.
        getSupportFragmentManager().beginTransaction().add(R.id.chat_frame, chatFragment).commit();
        //聊天顶栏与头像监听
        chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {

            @Override
            public void onAvatarClick(String username) {
                // Opens the profile using the yinqu id stored in the cache for the clicked
                // username; with no entry for it the tap does nothing.
                UserCacheManager.UserCacheInfo info = UserCacheManager.get(username);
                if (info == null) return;
                startActivity(new Intent(ChatActivity.this,PersonalCenterActivity.class)
                .putExtra("userId", info.getYinquId()));
            }

            @Override
            public void onAvatarLongClick(String username) {

            }

            @Override
            public void onTopClick() {
                // Uses the cached entry for the peer; while the lookup below has not saved one
                // (or after it failed), the tap does nothing.
                UserCacheManager.UserCacheInfo info = UserCacheManager.get(mUsername);
                if (info == null) return;
                startActivity(new Intent(ChatActivity.this,PersonalCenterActivity.class)
                        .putExtra("userId", info.getYinquId()));
            }

            //------------------------enter the extends function-----------------------

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            //------------------------message operate-----------------------

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }


            //------------------------message property-----------------------

            @Override
            public void onSetMessageAttributes(EMMessage message) {

            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                // Returning null registers no custom chat row types.
                return null;
            }
        });

        // The network lookup is skipped while a cached entry is still valid.
        if (UserCacheManager.notExistedOrExpired(mUsername)) {
            Map<String, Object> params = new HashMap<>();
            params.put("username", mUsername);

            request("/App/User/findByUsername", params, new OnDZHttpListener() {
                @Override
                public void onSucceed(JsonObject response) {
                    if (response.get("errcode").getAsInt() == 1) {
                        JsonObject data = response.get("data").getAsJsonObject();
                        // Stores the numeric userId, the yinqu id later read by the avatar and
                        // title handlers, with nickname and headimg under the chat username.
                        UserCacheManager.save(mUsername, data.get("userId").getAsInt(),
                                data.get("nickname").getAsString(), data.get("headimg").getAsString());
                        // Fills the title and avatar from the fresh response; when the cache was
                        // valid, no request is made and the chat fragment takes them from the
                        // cache through EaseUI's user profile provider (DemoHelper).
                        chatFragment.setTitleName(data.get("nickname").getAsString());

                        chatFragment.setTitleAvatar(ChatActivity.this,data.get("headimg").getAsString());

                    } else {
                        response.get("errmsg").getAsString();
                    }
                }

                @Override
                public void onFailed(JsonObject error) {

                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPlay() {

    }

}
