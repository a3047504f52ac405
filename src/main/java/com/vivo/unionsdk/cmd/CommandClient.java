package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback2;
import com.vivo.sdkplugin.callback.VerifyResultCallback;
import com.vivo.unionsdk.connect.BaseSession;
import com.vivo.unionsdk.connect.RemoteServiceConnector;

import org.json.JSONException;

/**
 * Client end of the command channel: sends commands to the vivo service through the current session and runs
 * the callbacks the service sends back.
 */
public class CommandClient {
    private static CommandClient instance;
    private Context context;
    private BaseSession invoker;

    private CommandClient() {
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The session commands go through from now on. */
    public void onInvokerChanged(BaseSession session) {
        invoker = session;
    }

    private ExecuteServiceAIDL getService() {
        if (invoker instanceof RemoteServiceConnector) {
            return ((RemoteServiceConnector) invoker).getExecuteService();
        }
        return null;
    }

    /** Sends the command to the service; while the service is not bound yet the session binds and sends it then. */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = getService();
        if (service != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (invoker instanceof RemoteServiceConnector) {
            ((RemoteServiceConnector) invoker).sendCommand(command);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    /** Runs the callback command the service sent (unknown ids are ignored). */
    public void onReceiveServerCommand(int commandId, String jsonArg, boolean result) {
        Callback callback = createCallback(commandId);
        if (callback == null) {
            return;
        }
        try {
            if (jsonArg != null) {
                callback.parseJsonArg(jsonArg);
            }
        } catch (JSONException e) {
            result = false;
        }
        callback.doExec(context, result);
    }

    private static Callback createCallback(int commandId) {
        switch (commandId) {
            case 50202:
                return new VerifyResultCallback();
            case 50203:
                return new PayCallback2();
            default:
                return null;
        }
    }
}
