/*
 * Keeps this app bound to a platform service over AIDL and relays the service's login, payment and
 * command callbacks to the rest of the SDK. initConnection binds after a short delay. Failed binds
 * go through bindWithRetry, which first tries to launch the platform activity and gives up after
 * three counted attempts. Once connected, the sdkVersion decides which callback set is registered.
 * After a disconnect, the next connection resends a reconnect command, restores the saved login
 * state and sends any command that sendCommand queued. Binder callbacks, except clientCallBack's,
 * are posted to a main-looper Handler before they reach UnionController.
 */
package com.vivo.unionsdk.connect;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.auth.UnionController;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * RemoteServiceConnector, 负责服务的连接、断开等操作，并根据外部的需求来要求服务启动。
 */
public class RemoteServiceConnector extends BaseSession {
    /**
     * Version reported by the caller, compared against 600 to pick the callback registration style
     * and against 620 in isLegacyVersion.
     */
    private int sdkVersion = 0;
    /**
     * Set only when launchPlatformActivity succeeds, and cleared at the end of each bindWithRetry
     * cycle so the next cycle launches the activity again.
     */
    private boolean activityStarted = false; // 是否已经启动了平台Activity
    /**
     * Separates a first connection, which reports success to the listener, from a reconnection,
     * which restores state instead.
     */
    private boolean reconnecting = false;

    /**
     * Holds a single command, so a second sendCommand before reconnection replaces the first.
     */
    private BaseCommand pendingCommand = null;

    /**
     * Counts bind attempts inside bindWithRetry, and is reset to 0 on success or after the third
     * failure.
     */
    private int retryCount;

    /**
     * 和服务的远程接口，通过它来取得服务的功能或消息。
     */
    private ExecuteServiceAIDL executeService;

    /**
     * Bound to the main looper in the constructor, so every posted callback runs on the UI thread.
     */
    private Handler handler;

    /**
     * 和服务连接的回调
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            LOG.i(StringDecryptor.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 111) + name);
            //设置整个sdk的断开连接状态
            executeService = null;
            // Makes the next onServiceConnected take the restore path rather than reporting a
            // fresh connection to the listener.
            reconnecting = true;
            //flush所有的支付回调
            UnionController.getInstance().onServiceDisconnected();
        }

        // Registers this client with the service, then either reports success (first connection)
        // or replays state (reconnection), and finally clears the reconnecting flag.
        public void onServiceConnected(ComponentName name, IBinder service) {
            executeService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // sdkVersion低于600时注册回调, 否则使用client注册回调方式并注册进程死亡监听
                if (sdkVersion < 600) {
                    // Services below version 600 get the three separate callback stubs, plus the
                    // orientation read from the current resources configuration.
                    executeService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context
                            .getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    // Newer services get the single IClient stub, plus the orientation field,
                    // which updateOrientation may have changed.
                    executeService.registerClient(clientCallBack, context.getPackageName(), appId, orientation, 4771);
                    // A fresh Binder token is passed together with the package name.
                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // The early return below leaves reconnecting unchanged, so a later successful
                // connection still runs the restore path.
                String err = StringDecryptor.decode(new byte[]{}, 184);
                LOG.e(err,
                        StringDecoder.decode(new byte[]{}, 213) + activityStarted
                                + StringDecoder.decode(new byte[]{}, 244) + retryCount);
                bindWithRetry();
                e.printStackTrace();
                return;
            }

            LOG.i(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 166) + reconnecting);
            // For example, on the first bind reconnecting is false and the listener gets 0; after
            // onServiceDisconnected it is true and no result is reported.
            if (!reconnecting) {
                listener.onResult(0);
            } else {
                CommandClient commandClient = CommandClient.getInstance();
                // Steps run in a fixed order: reconnect notice first, then login restore, then the
                // queued command.
                commandClient.sendCommandToServer(context.getPackageName(),
                        new ClientReconnectRemoteCommand());
                // The registration is looked up by package name; when none exists, no login state
                // is restored.
                RequestParams registration = PluginRegistry.getInstance().findRegistration(context.getPackageName());
                if (registration != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 61),
                            StringDecryptor.decode(new byte[]{}, 50) + registration.getIdentifier());
                    // 还原登录状态
                    RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
                    restoreCmd.setCommandPrams(registration);
                    // A parent registration is attached only when this one is valid and a
                    // registration exists under its linked id.
                    if (registration.isValid()) {
                        RequestParams parentParam = PluginRegistry.getInstance().getRegistration(
                                registration.getLinkedId());
                        if (parentParam != null) {
                            LOG.d(StringDecryptor.decode(new byte[]{}, 109),
                                    StringDecryptor.decode(new byte[]{}, 75) + parentParam.getIdentifier());
                            restoreCmd.addParentParam(parentParam);
                        }
                    }
                    commandClient.sendCommandToServer(context.getPackageName(), restoreCmd);
                }

                if (pendingCommand != null) {
                    // taken first: a send that fails again queues it anew
                    BaseCommand command = pendingCommand;
                    pendingCommand = null;
                    commandClient.sendCommandToServer(context.getPackageName(), command);
                }
            }
            // Skipped when registration failed, because of the return in the catch block.
            reconnecting = false;
        }

    };

    /**
     * Forwards server commands straight to CommandClient on the calling binder thread, without
     * posting them to the handler.
     */
    private IClient clientCallBack = new IClient.Stub() {

        public void doCommandCallback(int cmdId, String jsonCommand) throws RemoteException {
            CommandClient.getInstance().onReceiveServerCommand(cmdId, jsonCommand, true);

        }
    };

    /**
     * Registered only on services below version 600.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(String uid, String token, String sessionKey) {
            LOG.i(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 204));
            // Filled on the binder thread and made final so the posted runnable can capture it.
            final RequestParams params = new RequestParams();
            params.setOpenId(uid);
            params.setAccessToken(token);
            params.setSessionKey(sessionKey);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Registers the login first, then reports success, and both run on the main
                    // thread.
                    PluginRegistry.getInstance().register(context.getPackageName(), params, null);
                    //直接用服务端传递过来的uid和token直接进行登录
                    UnionController.getInstance().onLoginSuccess(params);

                }
            });
        }

        @Override
        public void loginCancel() throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 116));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionController.getInstance().onLoginCancelled(StringDecryptor.decode(new byte[]{}, 225));
                }
            });
        }

        @Override
        public void updateCancel() throws RemoteException {
            // Ends up in the same onLoginCancelled path as loginCancel, differing only in the
            // message passed.
            LOG.i(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 147));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionController.getInstance().onLoginCancelled(StringDecoder.decode(new byte[]{}, 26));
                }
            });
        }
    };

    /**
     * Registered only on services below version 600.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override
        public void payResult(final String transNo, final boolean success, final String result, String productPrice,
                              String extendInfo) throws RemoteException {
            LOG.i(StringDecryptor.decode(new byte[]{}, 83), StringDecryptor.decode(new byte[]{}, 218) + transNo
                    + StringDecryptor.decode(new byte[]{}, 207) + result);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    final OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();

                    // Success reports the result. A failure whose result equals the fixed constant
                    // is a cancellation. Any other failure passes the result string on as a code.
                    if (success) {
                        UnionController.getInstance().onPayResult(orderResultInfo, false);
                    } else {
                        if (StringDecoder.decode(new byte[]{}, 218).equals(result)) {
                            UnionController.getInstance().onPayCancelled(orderResultInfo, false, false);
                        } else {
                            UnionController.getInstance().onPayResultWithCode(orderResultInfo, result, false);
                        }
                    }
                }
            });
        }

        // Has no transaction number to report, so null order info goes to UnionController along
        // every branch.
        @Override
        public void rechargeResult(String orderNo, final boolean success, final String result, String productPrice,
                                   String extendInfo) throws RemoteException {
            LOG.i(StringDecryptor.decode(new byte[]{}, 211), StringDecryptor.decode(new byte[]{}, 169) + result);
            handler.post(new Runnable() {

                @Override
                public void run() {

                    if (success) {
                        UnionController.getInstance().onPayResult(null, false);
                    } else {
                        if (StringDecryptor.decode(new byte[]{}, 90).equals(result)) {
                            UnionController.getInstance().onPayCancelled(null, false, false);
                        } else {
                            UnionController.getInstance().onPayResultWithCode(null, result, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Follows the same success, cancel and error branching as payCallBack.payResult, but compares
     * against its own constant.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String result, String productPrice,
                              String extendInfo) throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 67), StringDecryptor.decode(new byte[]{}, 193) + transNo
                    + StringDecryptor.decode(new byte[]{}, 61) + result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();

                    if (success) {
                        UnionController.getInstance().onPayResult(orderResultInfo, false);
                    } else {
                        if (StringDecryptor.decode(new byte[]{}, 59).equals(result)) {
                            UnionController.getInstance().onPayCancelled(orderResultInfo, false, false);
                        } else {
                            UnionController.getInstance().onPayResultWithCode(orderResultInfo, result, false);
                        }
                    }
                }
            });
        }
    };

    public RemoteServiceConnector(Context context, String appId, int orientation, int vsdkVersion,
            ConnectListener listener) {
        super(context, appId, orientation, listener);

        this.sdkVersion = vsdkVersion;

        // The main looper is taken from the context, so the handler works even when this object is
        // built off the UI thread.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * 连接服务
     */
    private boolean doBindService() {
        // Names the action, package and component explicitly so the bind targets only the platform
        // service.
        Intent intent = new Intent(StringDecryptor.decode(new byte[]{}, 165));
        intent.setPackage(StringDecoder.decode(new byte[]{}, 241));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 39),
                StringDecoder.decode(new byte[]{}, 44)));
        // BIND_AUTO_CREATE starts the service if needed; a false return means the bind could not
        // be set up and nothing will be delivered to serviceConnection.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 尝试启动平台Activity
     */
    private void launchPlatformActivity() {
        try {
            Intent av = new Intent();
            av.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 179),
                    StringDecryptor.decode(new byte[]{}, 118)));
            // Needed because the context may not be an Activity, and starting an activity from
            // another kind of context requires a new task.
            av.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(av);
            activityStarted = true;
        } catch (Exception e) {
            // A failed launch is only logged, so activityStarted stays false and the next retry
            // tries again.
            LOG.e(StringDecryptor.decode(new byte[]{}, 89),
                    StringDecryptor.decode(new byte[]{}, 68));
        }
    }

    /**
     * 绑定服务，失败时重试，最多3次，仍失败则通知连接失败.
     */
    private void bindWithRetry() {
        if (!activityStarted) {
            launchPlatformActivity();
        }
        // Starting from 0: failures at counts 1 and 2 recurse, and a failure at count 3 resets the
        // state and reports 3 to the listener.
        retryCount++;
        if (!doBindService()) {
            if (retryCount < 3) {
                bindWithRetry();
            } else {
                activityStarted = false;
                retryCount = 0;
                if (listener != null) {
                    listener.onResult(3);
                }
            }
        } else {
            activityStarted = false;
            retryCount = 0;
        }
    }

    /**
     * sdkVersion低于620时返回true
     *
     * @return
     */
    public boolean isLegacyVersion() {
        // For example, a sdkVersion of 610 is legacy here, yet it is not old for isOldVersion and
        // takes the registerClient path.
        return sdkVersion < 620;
    }

    @Override
    public void initConnection() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When Helpers.isVivoMobile returns false, the platform activity is launched before the
        // first bind.
        if (!Helpers.isVivoMobile()) {
            launchPlatformActivity();
        }
        // The first bind runs 100 ms later on the main looper. That first try does not increment
        // retryCount, so one uncounted attempt can be followed by three counted ones.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 初始化连接到服务
                boolean doResult = doBindService();
                String info = StringDecryptor.decode(new byte[]{}, 108) + sdkVersion
                        + StringDecryptor.decode(new byte[]{}, 19) + doResult;
                LOG.i(StringDecryptor.decode(new byte[]{}, 222), info);
                if (!doResult) {
                    if (retryCount < 3) {
                        bindWithRetry();
                    }
                }
            }
        }, 100);
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return executeService;
    }

    /**
     * Matches the threshold onServiceConnected uses to choose between registerCallBack and
     * registerClient.
     */
    public boolean isOldVersion() {
        return sdkVersion < 600;
    }

    public void sendCommand(BaseCommand command) {
        LOG.i(StringDecryptor.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 40) + command);
        // Stored before rebinding, so a reconnection can send it from onServiceConnected.
        pendingCommand = command;
        bindWithRetry();
    }

    /**
     * 更新平台Activity的显示方向
     */
    public void updateOrientation(int orientation) {
        try {
            // The new value is stored before the remote call, so it survives even if the call
            // fails, for example with a null executeService before any connection; that failure is
            // caught and logged.
            this.orientation = orientation;
            executeService.registerClient(clientCallBack, context.getPackageName(), appId, orientation, 4771);
        } catch (Exception e) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 116), StringDecryptor.decode(new byte[]{}, 122) + e);
        }
    }
}
