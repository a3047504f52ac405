package app.ads.controller;

import app.ads.controller.config.ConfigResponse;

/**
 * Shared state of the promotion-ad control: the log tag and the ad configuration last received
 * (null until one arrives, and PromoController then shows nothing).
 */
public class AdController {

    public static final String TAG = "AdController";

    public static volatile ConfigResponse adConfig;
}
