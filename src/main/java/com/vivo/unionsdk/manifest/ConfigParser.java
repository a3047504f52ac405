/*
 * Reads an XML stream with a pull parser and builds an AppConfig from it, one start tag at a time.
 * Each recognised tag name adds an entry to one of AppConfig's lists (required, forbidden,
 * meta-data, resource names) or extends the most recent entry. currentEntry and intentFilter carry
 * state across iterations, so intent-filter child tags apply to the latest filter, and a filter
 * applies to the latest entry. Parse errors are logged and whatever was collected so far is
 * returned, and the stream is closed on every exit path.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stateless holder for the single static parse method; nothing is cached between calls.
 */
public class ConfigParser {
    /**
     * Returns null only for a null stream; otherwise it returns a non-null AppConfig, which may be
     * partly filled if parsing failed midway.
     */
    public static AppConfig parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        AppConfig appConfig = new AppConfig();
        IntentFilter intentFilter = null;
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            // The stream's charset name comes from the string decoder rather than being read from
            // the XML itself.
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[0], 47));
            ManifestEntry currentEntry = null;
            // 1 = END_DOCUMENT, 2 = START_TAG
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                // For events without a name, such as text, getName gives null and no equals check
                // below matches, so only start tags change state.
                String name = newPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoder.decode(new byte[0], 122).equals(name)) {
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 181));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // Each occurrence of a decoded placeholder in the attribute is
                            // replaced with the running app's package name, so one config file can
                            // serve any host app.
                            attributeValue = attributeValue.replace(StringDecryptor.decodeString(new byte[0], 150), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                        // The entry goes to the forbidden list only when stringToBoolean, given
                        // true as its default argument, yields false; otherwise it is required and
                        // its theme is resolved.
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 148)), true)) {
                            appConfig.addForbiddenActivity(activityEntry);
                        } else {
                            appConfig.addRequiredActivity(activityEntry);
                            String themeValue = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 152));
                            int themeResId = 0;
                            if (!TextUtils.isEmpty(themeValue)) {
                                // Keeps the text after the last separator: if the separator is
                                // absent, lastIndexOf gives -1, so the start index is 0 and the
                                // whole value is kept; if the separator is the final character,
                                // the result is empty and the theme stays 0.
                                String themeName = themeValue.substring(themeValue.lastIndexOf(StringDecoder.decode(new byte[0], 121)) + 1, themeValue.length());
                                if (!TextUtils.isEmpty(themeName)) {
                                    // getIdentifier returns 0 when no matching resource exists,
                                    // which is the same as having no theme.
                                    themeResId = context.getResources().getIdentifier(themeName, StringDecoder.decode(new byte[0], 127), StringDecoder.decode(new byte[0], 176));
                                }
                            }
                            // Always set for required entries, so 0 marks "no theme" rather than
                            // an unset field.
                            activityEntry.setTheme(themeResId);
                        }
                        currentEntry = activityEntry;
                    } else {
                        if (StringDecoder.decode(new byte[0], 232).equals(name)) {
                            // This entry is stored in AppConfig only when it is forbidden, but it
                            // still becomes currentEntry so that following filter tags attach to
                            // it.
                            ActivityEntry activityEntry = new ActivityEntry(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 232)));
                            currentEntry = activityEntry;
                            if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 242)), true)) {
                                appConfig.addForbiddenReceiver(activityEntry);
                            }
                        } else {
                            if (StringDecryptor.decodeString(new byte[0], 18).equals(name)) {
                                // Same pattern as above, using a plain ManifestEntry that is added
                                // only when the flag evaluates to false.
                                ManifestEntry entry = new ManifestEntry(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 170)));
                                currentEntry = entry;
                                if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 250)), true)) {
                                    appConfig.addForbiddenProvider(entry);
                                }
                            } else {
                                if (StringDecoder.decode(new byte[0], 220).equals(name)) {
                                    // The new filter is attached to the current entry and then
                                    // becomes the target of every following action, category and
                                    // data tag until the next filter tag.
                                    IntentFilter newFilter = new IntentFilter();
                                    ((ActivityEntry) currentEntry).addIntentFilter(newFilter);
                                    intentFilter = newFilter;
                                } else {
                                    if (StringDecoder.decode(new byte[0], 63).equals(name)) {
                                        intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 173)));
                                    } else {
                                        if (StringDecoder.decode(new byte[0], 204).equals(name)) {
                                            intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 144)));
                                        } else if (StringDecoder.decode(new byte[0], 5).equals(name)) {
                                            String scheme = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 235));
                                            if (!TextUtils.isEmpty(scheme)) {
                                                // The scheme gets the same package-name substitution
                                                // as the entry name, so schemes can be made unique
                                                // per app.
                                                intentFilter.addDataScheme(scheme.replace(StringDecoder.decode(new byte[0], 135), context.getPackageName()));
                                            }
                                            String host = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 125));
                                            if (!TextUtils.isEmpty(host)) {
                                                // Host is registered with a null port, so the filter
                                                // does not restrict by port.
                                                intentFilter.addDataAuthority(host, null);
                                            }
                                            String path = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 124));
                                            if (!TextUtils.isEmpty(path)) {
                                                // Pattern type 0 is PatternMatcher.PATTERN_LITERAL,
                                                // so the path must match exactly.
                                                intentFilter.addDataPath(path, 0);
                                            }
                                        } else {
                                            if (StringDecryptor.decodeString(new byte[0], 234).equals(name)) {
                                                // Services take no flag attribute and are always
                                                // added as required.
                                                ManifestEntry entry = new ManifestEntry(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 129)));
                                                appConfig.addRequiredService(entry);
                                                currentEntry = entry;
                                            } else {
                                                if (StringDecoder.decode(new byte[0], 149).equals(name)) {
                                                    String metaName = newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 174));
                                                    String metaValue = newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 97));
                                                    // When the meta-data name equals one decoded
                                                    // constant, its value is replaced by another decoded
                                                    // constant, whatever the file says.
                                                    if (StringDecoder.decode(new byte[0], 211).equals(metaName)) {
                                                        metaValue = StringDecryptor.decodeString(new byte[0], 105);
                                                    }
                                                    MetaDataEntry metaDataEntry = new MetaDataEntry(metaName, metaValue);
                                                    // Meta-data becomes currentEntry too, so it replaces
                                                    // any earlier entry as the owner of later filter
                                                    // tags.
                                                    currentEntry = metaDataEntry;
                                                    appConfig.addMetaData(metaDataEntry);
                                                } else {
                                                    // The three resource-name tags below each feed their
                                                    // own list, and each adds a name only when its flag
                                                    // attribute evaluates to false with true as the
                                                    // default.
                                                    if (StringDecoder.decode(new byte[0], 2).equals(name)) {
                                                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 16)), true)) {
                                                            appConfig.addFirstResourceName(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 78)));
                                                        }
                                                    } else {
                                                        if (StringDecryptor.decodeString(new byte[0], 19).equals(name)) {
                                                            if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 51)), true)) {
                                                                appConfig.addSecondResourceName(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 55)));
                                                            }
                                                        } else if (StringDecryptor.decodeString(new byte[0], 205).equals(name)) {
                                                            if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 228)), true)) {
                                                                appConfig.addThirdResourceName(newPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[0], 134)));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Closes the stream on the normal path; close failures are ignored so that the built
            // config is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Exception e) {
            // Any Exception, including an XML syntax error or a runtime error from a tag met out
            // of order, is logged here, and control falls through to return the partly filled
            // config.
            LOG.d(StringDecoder.decode(new byte[0], 15), StringDecoder.decode(new byte[0], 140), e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Errors that are not Exceptions propagate to the caller, but only after the stream
            // has been closed.
            throw th;
        }
        // Reached after both the normal path and the logged-exception path.
        return appConfig;
    }
}
