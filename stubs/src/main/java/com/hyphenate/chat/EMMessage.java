// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage): a text message from one
// user to another, with the time it was created.
package com.hyphenate.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
    }

    /**
     * A text message from the current user to the given user.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
