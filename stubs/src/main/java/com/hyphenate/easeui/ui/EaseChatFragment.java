// Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseChatFragment, with this app's setTitleName and
// setTitleAvatar): a one-to-one text chat with the user given as "userId" in the arguments. Its
// view is built in code: a top bar (avatar and title), the messages of the conversation, and an
// input with a send button. Messages sent while it is open (through the chat manager) are added.
// A title or avatar not set by the app comes from EaseUI's user profile provider.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EaseChatFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EMMessage> messages = new ArrayList<>();
    private EaseChatFragmentHelper chatFragmentHelper;
    private String toChatUsername;
    private String currentUser;
    private String titleName;
    private String avatarUrl;
    private ImageView titleAvatar;
    private TextView titleText;
    private ScrollView messageScroll;
    private LinearLayout messageList;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            for (EMMessage message : received) {
                if (isOfThisChat(message)) {
                    runOnMain(() -> {
                        if (messageList != null) {
                            messages.add(message);
                            addRow(message);
                        }
                    });
                }
            }
        }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
        showTitle();
    }

    /**
     * The other user's avatar, shown in the top bar and beside their messages.
     */
    public void setTitleAvatar(Activity activity, String url) {
        avatarUrl = url;
        showTitle();
        showMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // Only single chats ("chatType" 1) are shown.
        toChatUsername = requireArguments().getString("userId");
        currentUser = EMClient.getInstance().getCurrentUser();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(12), dp(8), dp(12), dp(8));
        topBar.setOnClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onTopClick();
            }
        });
        titleAvatar = newAvatar(context);
        topBar.addView(titleAvatar);
        titleText = new TextView(context);
        titleText.setTextSize(17);
        titleText.setPadding(dp(8), 0, 0, 0);
        topBar.addView(titleText);
        root.addView(topBar);

        messageScroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageScroll.addView(messageList);
        root.addView(messageScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        EditText input = new EditText(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!text.trim().isEmpty()) {
                EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onSetMessageAttributes(message);
                }
                EMClient.getInstance().chatManager().sendMessage(message);
                input.setText("");
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        messages.clear();
        // All messages of the conversation are loaded at once here, while EaseUI loads the
        // conversation a page at a time and fetches more as the list is scrolled up.
        messages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages());
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        showTitle();
        showMessages();
        return root;
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        titleAvatar = null;
        titleText = null;
        messageScroll = null;
        messageList = null;
        super.onDestroyView();
    }

    private boolean isOfThisChat(EMMessage message) {
        return Objects.equals(message.getFrom(), currentUser) && Objects.equals(message.getTo(), toChatUsername)
                || Objects.equals(message.getFrom(), toChatUsername) && Objects.equals(message.getTo(), currentUser);
    }

    private void showTitle() {
        if (titleText != null) {
            EaseUser user = peer();
            titleText.setText(titleName != null ? titleName : user != null && user.getNickname() != null ? user.getNickname() : toChatUsername);
            loadAvatar(titleAvatar);
        }
    }

    private void showMessages() {
        if (messageList != null) {
            messageList.removeAllViews();
            for (EMMessage message : messages) {
                addRow(message);
            }
        }
    }

    /**
     * A row: the other user's messages start with their avatar on the left, the own ones end with
     * an avatar on the right.
     */
    private void addRow(EMMessage message) {
        Context context = messageList.getContext();
        boolean fromOther = !Objects.equals(message.getFrom(), currentUser);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(dp(12), dp(6), dp(12), dp(6));
        row.setGravity(fromOther ? Gravity.START : Gravity.END);
        ImageView avatar = newAvatar(context);
        TextView bubble = new TextView(context);
        bubble.setText(message.getBody().getMessage());
        bubble.setPadding(dp(10), dp(6), dp(10), dp(6));
        bubble.setBackgroundColor(fromOther ? 0xFFFFFFFF : 0xFF9EEA6A);
        // The boolean that onMessageBubbleClick returns is ignored here; in EaseUI a true result
        // stops the chat row's own handling of the tap.
        bubble.setOnClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onMessageBubbleClick(message);
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onMessageBubbleLongClick(message);
            }
            return true;
        });
        // Only the other user's avatar gets an image and click listeners in this stub; EaseUI's
        // chat rows also report a tap on one's own avatar, passing the current user's name.
        if (fromOther) {
            loadAvatar(avatar);
            avatar.setOnClickListener(v -> {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(message.getFrom());
                }
            });
            avatar.setOnLongClickListener(v -> {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(message.getFrom());
                }
                return true;
            });
            row.addView(avatar);
            row.addView(bubble);
        } else {
            row.addView(bubble);
            row.addView(avatar);
        }
        messageList.addView(row);
        messageScroll.post(() -> {
            if (messageScroll != null) {
                messageScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private ImageView newAvatar(Context context) {
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setBackgroundColor(0xFFDDDDDD);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
        params.setMargins(dp(4), 0, dp(4), 0);
        avatar.setLayoutParams(params);
        return avatar;
    }

    private void loadAvatar(ImageView avatar) {
        EaseUser user = peer();
        String url = avatarUrl != null || user == null ? avatarUrl : user.getAvatar();
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).into(avatar);
        }
    }

    /** The other user as the profile provider knows them, or null. */
    private EaseUser peer() {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(toChatUsername);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    public interface EaseChatFragmentHelper {
        /**
         * Called with each message before it is sent.
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * This stub never calls onEnterToChatDetails, onExtendMenuItemClick or
         * onSetCustomChatRowProvider; EaseUI asks the helper for its custom row provider when it
         * sets up the message list, and reports taps on extend-menu items.
         */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /**
         * Called when the top bar is tapped.
         */
        void onTopClick();
    }
}
