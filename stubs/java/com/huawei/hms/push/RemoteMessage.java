// Stand-in for Huawei Mobile Services (not the real SDK): HMS Core is not present on this
// device, so every call reports that.
// A push message; none arrives here, since no push token is ever issued.
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final String from;
    private final String to;
    private final String messageId;
    private final long sentTime;
    private final String messageType;
    private final int ttl;

    public RemoteMessage(Map<String, String> data, String from, String to, String messageId,
                         long sentTime, String messageType, int ttl) {
        this.data = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        this.from = from;
        this.to = to;
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.messageType = messageType;
        this.ttl = ttl;
    }

    public Map<String, String> getDataOfMap() {
        return Collections.unmodifiableMap(data);
    }

    /** The data as a JSON object text. */
    public String getData() {
        return new org.json.JSONObject(data).toString();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getTtl() {
        return ttl;
    }
}
