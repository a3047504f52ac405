/*
 * Sends analytics events through the EventAgent singleton, passing SdkCore's application.
 * reportEvent adds four parameters read from RemoteConfig when the event name matches one decoded
 * string, and sends any other name with no parameters. Every reporting path catches Throwable and
 * prints its stack trace, so callers never receive an exception from reporting.
 */
package com.obvara;

import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.config.RemoteConfig;
import com.talmetec.agent.EventAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报代理类
 */
public final class EventReporter {

    private EventReporter() {
        //no-op
    }

    private static boolean initialized = false;

    public static void checkInitialized() {
        if (!EventReporter.initialized) {

        }
    }

    public static void reportEvent(String eventName) {
        HashMap<String, String> params = null;
        try {
            // TextUtils.equals accepts a null eventName, which then takes the plain-send branch.
            if (TextUtils.equals(
                    eventName,
                    StringDecoder.decode(
                            new byte[]{
                            },
                            114
                    )
            )
            ) {
                params = new HashMap<>();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // A non-null map marks the matched event. Its four entries pair a decoded key with
        // RemoteConfig's value for a decoded config name, and they are filled in order. A
        // Throwable at any entry returns early, so this event is sent only with all four entries
        // and never with a partial map.
        if (params != null) {
            String firstKey = StringDecryptor.decodeString(
                    new byte[]{
                    },
                    70
            );
            try {
                params.put(
                        firstKey, RemoteConfig.getConfig(
                                StringDecryptor.decodeString(
                                        new byte[]{
                                        },
                                        0
                                )
                        )
                );
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            String secondKey = StringDecryptor.decodeString(
                    new byte[]{
                    },
                    252

            );
            try {
                params.put(
                        secondKey,
                        RemoteConfig.getConfig(
                                StringDecryptor.decodeString(
                                        new byte[]{
                                        },
                                        188
                                )
                        )
                );
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            String thirdKey = StringDecoder.decode(
                    new byte[]{
                    },
                    151
            );
            try {
                params.put(
                        thirdKey,
                        RemoteConfig.getConfig(
                                StringDecryptor.decodeString(
                                        new byte[]{
                                        },
                                        112
                                )
                        )
                );
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            String fourthKey = StringDecryptor.decodeString(
                    new byte[]{
                    },
                    59
            );
            try {
                params.put(
                        fourthKey,
                        RemoteConfig.getConfig(
                                StringDecryptor.decodeString(
                                        new byte[]{
                                        },
                                        67
                                )
                        )
                );
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            reportEventWithParams(eventName, params);
        } else {
            // Any other event name is sent without parameters.
            try {
                EventAgent.getInstance().event(
                        SdkCore.getInstance().getApplication(),
                        eventName);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the caller's map as given; any failure is only printed.
     */
    public static void reportEventWithParams(String eventName, HashMap<String, String> params) {
        try {
            EventAgent.getInstance().event(
                    SdkCore.getInstance().getApplication(),
                    eventName,
                    params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Converts each value to a string by concatenation, so a null value becomes the text "null"; a
     * null map sends an empty one.
     */
    public static void reportEventMap(String eventName, Map<String, Object> params) {
        try {
            HashMap<String, String> tmp = new HashMap<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    tmp.put(key, "" + params.get(key));
                }
            }
            EventAgent.getInstance().event(
                    SdkCore.getInstance().getApplication(),
                    eventName,
                    tmp
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
