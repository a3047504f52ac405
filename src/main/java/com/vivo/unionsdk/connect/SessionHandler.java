/*
 * Connection bridge that chooses and drives a session to the remote service and publishes each
 * state change. start marks the state as connecting and calls connect(true). connect picks
 * RemoteServiceConnector or LegacySession from the installed service version and the mode. The
 * chosen connector answers through onResult, which on failure drops the connector and launches the
 * plugin. setState then passes the new state to UnionController, may show a toast and reports it.
 */
package com.vivo.unionsdk.connect;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.auth.PluginLauncher;
import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.manifest.SdkBootstrap;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * 连接桥梁类
 */
public class SessionHandler implements BaseSession.ConnectListener {

    private Context context;
    private String appKey;
    private int mode;
    /** 当前连接状态 */
    private int state = 1;

    /**
     * Recomputed on every connect(true).
     */
    private boolean useNewChannel = false;
    /** 抽象连接器 */
    private BaseSession connector;

    public SessionHandler(Context context, String appKey, int mode) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public BaseSession getConnector() {
        return connector;
    }

    public void start() {
        // A second start while connecting only logs; once onResult sets another state, start runs
        // again.
        if (this.state == 2) {
            LOG.w(StringDecoder.decode(new byte[]{}, 197), StringDecryptor.decrypt(new byte[]{}, 131));
        } else {
            state = 2;

            connect(true);
        }
    }

    private void setState(int state) {
        this.state = state;
        // Every state change is pushed to UnionController and reported with the current mode.
        UnionController.getInstance().launch(this.state);
        // A toast is shown only for states 3 and 4, and only on non-vivo devices.
        if (state == 3 || state == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(context, UrlConstants.getText(StringDecoder.decode(new byte[]{}, 190)),
                        Toast.LENGTH_SHORT).show();
            }
        }

        HashMap<String, String> reportparam = new HashMap<>();
        reportparam.put(StringDecryptor.decrypt(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 199));
        reportparam.put(StringDecryptor.decrypt(new byte[]{}, 93), String.valueOf(this.state));
        ReportHelper.reportWithTag(reportparam, context, mode, context.getPackageName(), null);
    }

    public void connect(boolean isFirst) {
        LOG.i(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 128) + isFirst);
        // connect(false) does not reconnect: the state becomes 5 and the existing connector is
        // kept.
        if (!isFirst) {
            setState(5);
            return;
        }

        if (connector != null) {
            // The previous connector is disconnected before a new one replaces it.
            connector.disconnect();
        }

        int serviceVersion = Helpers.getAppVersionCode(context, StringDecryptor.decrypt(new byte[]{}, 4));
        // A negative version code gives the legacy session. Otherwise mode 0 needs version 9 or
        // more, and mode 2 needs 600 or more. Mode 0 with 8 is legacy, mode 2 with 599 is legacy,
        // and any other mode with a nonnegative version is new.
        if (serviceVersion < 0) {
            useNewChannel = false;
        } else {
            if (mode == 0 && serviceVersion < 9) {
                useNewChannel = false;
            } else if (mode == 2 && serviceVersion < 600) {
                useNewChannel = false;
            } else {
                useNewChannel = true;
            }
        }

        // One package is held to the legacy session below version 600 whatever the mode.
        if (context.getPackageName().equals(StringDecoder.decode(new byte[]{}, 139)) && serviceVersion < 600) {
            useNewChannel = false;
        }

        if (useNewChannel) {
            connector = new RemoteServiceConnector(context, appKey, mode, serviceVersion, this);
            SdkBootstrap.startWorkerIfEnabled(context);
        } else {
            connector = new LegacySession(context, appKey, mode, this);
            SdkBootstrap.startWorkerIfEnabled(context);
        }
        connector.start();
    }

    @Override
    public void onResult(int result) {
        // On failure PluginLauncher.launch runs, so PluginLauncher.init must already have been
        // called.
        if (result != 0) {
            connector = null;
            PluginLauncher.getInstance().launch();
        }
        // The result code itself becomes the state, so 0 on success, or any failure code.
        setState(result);
    }

}
