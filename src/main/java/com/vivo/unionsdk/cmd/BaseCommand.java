package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command passed between this SDK (client) and the vivo service (server): an id and string parameters,
 * carried as a JSON object.
 */
public abstract class BaseCommand {
    private final int commandId;
    protected final HashMap<String, String> params = new HashMap<>();

    protected BaseCommand(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public String getCommandKey() {
        return String.valueOf(commandId);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getJsonArg() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    /** Reads the parameters of a command that came from the server. */
    public void parseJsonArg(String jsonArg) throws JSONException {
        JSONObject json = new JSONObject(jsonArg);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
    }

    /** Runs a command received from the server; commands this client only sends run nothing here. */
    public void doExec(Context context, boolean fromRemote) {
    }

    @Override
    public String toString() {
        return commandId + getJsonArg();
    }
}
