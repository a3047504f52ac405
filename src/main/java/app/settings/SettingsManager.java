/*
 * Shared settings reader that wraps a ConfigLoader, built once from the SdkCore context when the
 * instance is first created through SingletonBase. Each lookup forwards to the loader, or returns
 * an empty string or false when no loader is held.
 */
package app.settings;

import app.bridge.stats.SdkCore;
import app.asset.loader.ConfigLoader;
import app.events.base.SingletonBase;

import android.content.Context;

public class SettingsManager extends SingletonBase {

    public ConfigLoader settings = null;
    public static SettingsManager getShared()
    {
        return (SettingsManager)getInstance(SettingsManager.class);
    }

    public SettingsManager()
    {
        super();
        settings = ConfigLoader.getInstance(SdkCore.getInstance().getContext());
    }

    public String getString(String key)
    {
        if (settings == null)
        {
            return "";
        }
        return settings.lookup(key);
    }

    public String getStringWithDefault(String key, String def)
    {
        if (settings == null)
        {
            // Without a loader the result is an empty string, whatever def is.
            return "";
        }
        return settings.findInSection(key, def);
    }

    public String getStringForFlag(String key, boolean isFlag)
    {
        if (settings == null)
        {
            return "";
        }
        return settings.resolve(key, isFlag);
    }

    public boolean isEnabled(Context context, String s)
    {
        if (settings == null)
        {
            return false;
        }
        return settings.hasMatchingAsset(context, s);
    }
}
