// Stand-in for Reyun SolarEngine's configuration: holds the options it is built with.
package com.reyun.solar.engine;

public class SolarEngineConfig {
    public final boolean logEnabled;
    public final boolean enable2GReporting;
    public final boolean debugModel;
    private OnAttributionListener attributionListener;

    SolarEngineConfig(Builder builder) {
        this.logEnabled = builder.logEnabled;
        this.enable2GReporting = builder.enable2GReporting;
        this.debugModel = builder.debugModel;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        this.attributionListener = listener;
    }

    public OnAttributionListener getOnAttributionListener() {
        return attributionListener;
    }

    public static class Builder {
        private boolean logEnabled;
        private boolean enable2GReporting;
        private boolean debugModel;

        public Builder logEnabled() {
            this.logEnabled = true;
            return this;
        }

        public Builder enable2GReporting(boolean enabled) {
            this.enable2GReporting = enabled;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            this.debugModel = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
