/*
 * Stand-in for Pangle's AdSlot: what an ad request asks for (the stand-in reads the code id and view size).
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final float expressWidth;
    private final float expressHeight;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
    }

    public String getCodeId() {
        return codeId;
    }

    public float getExpressViewAcceptedWidth() {
        return expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressHeight;
    }

    public static class Builder {
        private String codeId;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** The stand-in plays no video: auto-play changes nothing. */
        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        /** The stand-in always answers with one ad. */
        public Builder setAdCount(int adCount) {
            return this;
        }

        /** The stand-in answers a bid ad like any other. */
        public Builder withBid(String bidAdm) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
