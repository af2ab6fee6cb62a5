// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
package com.huawei.wearengine.p2p;

public class Message {
    private final byte[] data;

    private Message(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data == null ? null : data.clone();
    }

    public static class Builder {
        private byte[] payload;

        public Builder setPayload(byte[] payload) {
            this.payload = payload == null ? null : payload.clone();
            return this;
        }

        public Message build() {
            return new Message(payload);
        }
    }
}
