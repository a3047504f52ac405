/*
 * Runs the client side of a game SDK as one process-wide controller. After init and launch, it
 * turns login, payment, sign-pay, recharge, exit, vibration and assistant-view requests into
 * command objects and sends them through CommandClient to a remote service. It then routes the
 * service's replies (onLogin, onPayResult, onSignPayResult, onExitConfirm and others) back to
 * callbacks it kept in fields and maps. Public requests are mostly posted to the main looper and
 * gated by isReady, which treats only session state 0 as usable. If the session is not ready,
 * login and pay-like requests are parked in pending fields under a pendingAction code while a
 * progress dialog shows, and launch replays them. StateManager lifecycle states show or hide the
 * assistant view, and matching package broadcasts trigger a debounced session restart.
 */
package com.vivo.unionsdk.auth;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.VerifyCallback;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.plugindata.MaskUtils;
import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.AssistManager;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UnionSettings;
import com.vivo.unionsdk.login.state.StateListener;
import com.vivo.unionsdk.login.state.StateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.connect.BaseSession;
import com.vivo.unionsdk.connect.RemoteServiceConnector;
import com.vivo.unionsdk.connect.SessionHandler;
import com.vivo.unionsdk.devinfo.ReportHelper;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * init must run before the other instance members, because most of them dereference context,
 * mainHandler, stateMachine or unionHelper, and only init assigns these. Only getInstance is
 * synchronized. Most shared fields are written inside runnables posted to the main looper, so
 * those writes happen one at a time on that thread.
 */
public class UnionController {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static UnionController instance;
    /**
     * Shared source of recharge transaction numbers. recharge post-increments it, so the first
     * recharge in the process gets "0" and the next gets "1".
     */
    private static int sequenceCounter;
    /**
     * Activity saved with a parked request so launch can replay that request. The pay and signPay
     * replays clear it; the other replays leave it set.
     */
    private Activity pendingActivity;
    private String packageName;
    private String pendingLoginToken;
    /**
     * Single dialog slot. showProgress dismisses the previous dialog before creating a new one, so
     * at most one dialog from this controller is referenced.
     */
    private ProgressDialog progressDialog;
    /**
     * Session state machine. Its getState value decides readiness (only 0 is ready), and its
     * connector type decides which command variants pay, payWithType, exit and requestCommunity
     * use.
     */
    private SessionHandler stateMachine;
    /**
     * Pay info parked by pay or payWithType while the session is not ready. launch reads it back
     * when replaying action 1 or 2.
     */
    private VivoPayInfo pendingPayInfo;
    /**
     * Recharge info parked for replay of action 3.
     */
    private VivoRechargeInfo pendingRechargeInfo;
    private Context context;
    private String pendingLoginName;
    /**
     * Main-looper handler created in init. While it is null, runOnMainThread drops every runnable
     * it is given.
     */
    private Handler mainHandler;
    /**
     * Created only by registerMissOrder. queryMissOrder and completeMissOrders throw if it is
     * still null after initialized became true.
     */
    private MissOrderManager payHelper;
    /**
     * Created lazily on the main thread by registerAccountCallback. Because it is a set,
     * registering the same callback twice still notifies it once per event.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Pay flow helper created in init. It gates login and pay starts and answers capability checks
     * such as vibrate, cool light, secretary and cashier support.
     */
    private PayFlow unionHelper;
    private AssistManager assistManager;
    /**
     * Cached assistant x and y. showAssistView loads it lazily from UnionSettings;
     * setAssistPosition overwrites it and saves it.
     */
    private int[] assistViewPosition;
    /**
     * Set by registerMissOrder and cleared when registerMissOrderHandler finds the cashier
     * unsupported. queryMissOrder and completeMissOrders log and return while it is false.
     */
    private boolean initialized;
    /**
     * Read by showAssistView. When this is false, a user with no registration gets no assistant
     * view, whatever the client version.
     */
    private boolean sdkReady = true;
    /**
     * Counts assistant re-show attempts made from onServiceDisconnected. It is capped at five.
     */
    private int retryCount;
    /**
     * Pay type parked with action 2 so launch can pass it back into payWithType.
     */
    private int pendingPayFlag;
    private String pendingLoginExtra;
    private String pendingLoginExtraTwo;
    private SignPayInfo pendingSignInfo;
    /**
     * Set from the config in init. Values 0 and 1 drive the local AssistManager. Value 1 fills pay
     * params from the stored registration. Value 2 copies extUid into uid and makes requestLogout
     * only clear helper flags.
     */
    private int appType;
    /**
     * Created once by the first launch that reaches it, then reused by later launches.
     */
    private Thread shutdownHook = null;
    private VivoPayCallback pendingPayCallback;
    private VivoExitCallback exitCallback;
    /**
     * Single listener slot. Each sendCommandWithListener call overwrites it, onPayInfoResult
     * leaves it in place, and only clearPayResultListener empties it.
     */
    private PayCallback payResultListener;
    /**
     * Single slot set by verify and read by onCommandResult. Only clearVerifyCallback empties it.
     */
    private VerifyCallback commandCallback;
    /**
     * One-shot callback. onVibrateStatus invokes it once and then nulls it.
     */
    private VibrateStatusCallback vibrateCallback;
    /**
     * One-shot callback. onRealNameInfo, or the early failure path in getRealNameInfo, invokes it
     * and then nulls it.
     */
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Handler passed to MissOrderManager when registerMissOrder runs. Changing it afterwards does
     * not reach a manager that already exists.
     */
    private MissOrderEventHandler missOrderHandler;
    /**
     * One-shot callback used by notifyRealNameStatus, which nulls it after the call.
     */
    private FillRealNameCallback realNameCallback;
    private SignPayResultCallback pendingSignCallback;
    /**
     * Pay callbacks. pay and payWithType key them by the pay info's callback key, and recharge
     * keys them by transNo. The result handlers look them up by cpOrderNumber or transNo.
     * onServiceDisconnected fails every entry with -100 and then clears the map.
     */
    private final HashMap<String, VivoPayCallback> payCallbacks;
    /**
     * Sign-pay callbacks keyed by agreement number. onSignPayResult removes an entry when it
     * delivers the result, so each one fires at most once.
     */
    private final HashMap<String, SignPayResultCallback> signCallbacks;
    /**
     * Set by registerSecretary. Until then, onSecretaryMessageCountChanged logs and drops the
     * counts.
     */
    private boolean secretaryRegistered;
    private SecretaryHandler secretaryHandler;
    /**
     * Copied from the config in init and exposed through isSelfCheck.
     */
    private boolean selfCheck = true;
    private VivoCommunityCallback communityCallback;
    /**
     * Callbacks for sendUnionCommand keyed by command key. A second request with the same key
     * replaces the first callback before any reply arrives.
     */
    private Map<String, VivoCallback> callbackMap;
    /** Call to replay once the service connection is ready; -1 when there is none. */
    private int pendingAction;
    /**
     * Receives package broadcasts registered in init and schedules refreshTask.
     */
    private final BroadcastReceiver packageReceiver;
    /**
     * Restarts the session and resets the pay helper flags. It is posted with a delay by the
     * receiver.
     */
    private final Runnable refreshTask;

    /**
     * Builds only the maps, the receiver and the refresh task. Everything that needs a Context is
     * created later in init.
     */
    private UnionController() {
        this.payCallbacks = new HashMap<>();
        this.signCallbacks = new HashMap<>();
        this.callbackMap = new HashMap<>();
        this.pendingAction = -1;
        this.packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                Uri data = intent.getData();

                // A broadcast without data gives a null host, which fails the equals check below
                // and is ignored.
                String host = data != null ? data.getSchemeSpecificPart() : null;

                String msg = StringDecoder.decode(new byte[]{}, 93)
                        + action
                        + StringDecoder.decode(new byte[]{}, 214)
                        + host;

                LOG.i(StringDecoder.decode(new byte[]{}, 19), msg);

                // Only broadcasts whose scheme-specific part equals one fixed value go on to
                // reschedule the refresh.
                if (!StringDecoder.decode(new byte[]{}, 96).equals(host))
                    return;

                if (StringDecoder.decode(new byte[]{}, 79).equals(action)) {
                    // Removing before re-posting debounces the refresh. For example, three
                    // matching broadcasts 100 ms apart give a single refreshTask run 500 ms after
                    // the last one.
                    mainHandler.removeCallbacks(refreshTask);
                    mainHandler.postDelayed(refreshTask, 500L);

                } else if (StringDecryptor.decodeString(new byte[]{}, 242).equals(action)) {
                    mainHandler.removeCallbacks(refreshTask);
                    mainHandler.postDelayed(refreshTask, 500L);
                }
            }
        };

        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                // The null check keeps the task harmless if it runs before init has created the
                // helper.
                stateMachine.start();
                if (unionHelper != null) {
                    unionHelper.clearFlags();
                }
            }
        };
    }

    /**
     * Registers on the application context. The filter lists two actions and one data scheme, so
     * only intents with both a listed action and that scheme reach the receiver.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 233));
        filter.addAction(StringDecoder.decode(new byte[]{}, 227));
        filter.addDataScheme(StringDecryptor.decodeString(new byte[]{}, 82));
        context.registerReceiver(packageReceiver, filter);
    }

    /**
     * Sends a pay event with no parameters. It is called once per accepted pay or payWithType
     * request.
     */
    private void reportPayEvent() {
        String[] params = {};
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 252), params);
    }

    /**
     * The order matters: the command goes to the server first, then MissOrderManager is built with
     * whatever missOrderHandler holds now, and only after that does initialized become true.
     * Callers that check initialized therefore see a manager.
     */
    private void registerMissOrder() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        payHelper = new MissOrderManager(context, missOrderHandler);
        initialized = true;
    }

    /**
     * Sends the registration command and marks the secretary registered without waiting for a
     * reply. Message counts are accepted from then on.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    /**
     * Hooks StateManager state changes and configuration changes for the life of the application
     * context. It is called once from init.
     */
    private void registerLifecycleCallbacks() {
        StateManager.getInstance().addListener(new StateListener() {
            @Override
            public void onStateChanged(int state) {
                // State 4 dismisses the local AssistManager view (app types 0 and 1), then asks
                // the service for its own view, which showAssistView sends only while the state is
                // still 4. App type 0 also resumes the local manager.
                if (state == 4) {
                    if ((appType == 0 || appType == 1) && assistManager.isShowing()) {
                        assistManager.dismiss();
                    }
                    showAssistView(StringDecoder.decode(new byte[]{}, 21));
                    if (appType == 0) {
                        assistManager.onResume();
                    }
                } else if (state == 5) {
                    // State 5 asks for a hide with a 200 ms delay. hideAssistView sends it only if
                    // the state has already moved off 4 by the time it runs.
                    hideAssistView(200L, StringDecryptor.decodeString(new byte[]{}, 194));
                    if (appType == 0) {
                        assistManager.onPause();
                    }
                } else if (state == 6) {
                    // The 200 ms delay plus the re-check means a brief visit to state 6 does not
                    // trigger logout code 20001 or the local view.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (StateManager.getInstance().getState() == 6) {
                                requestLogout(20001);
                                if ((appType == 0 || appType == 1) && !assistManager.isShowing()) {
                                    assistManager.show();
                                }
                            }
                        }
                    }, 200L);
                } else if (state == 7) {
                    // State 7 hides immediately with no delay, unlike state 5.
                    hideAssistView(0L, StringDecoder.decode(new byte[]{}, 23));
                    if (appType == 0) {
                        assistManager.onPause();
                    }
                }
            }
        });
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Forwards configuration changes only when the session is ready. It passes false
                // so no toast is shown, though isReady may still post a session restart.
                if (isReady(false)) {
                    CommandClient.getInstance()
                            .sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {}
        });
    }

    /**
     * Handles loss of the remote service. Every pending pay is failed, and the assistant view may
     * be re-shown.
     */
    public void onServiceDisconnected() {
        boolean hasActivity = StateManager.getInstance().getActivity() != null;
        String msg = StringDecryptor.decodeString(new byte[]{}, 66) + hasActivity;
        LOG.i(StringDecoder.decode(new byte[]{}, 17), msg);
        try {
            // Each waiting pay callback receives code -100 with an order result whose transNo is
            // the map key, so a caller gets an answer even though the service reply is lost.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), callback);
            }
            payCallbacks.clear();
            BaseSession session = stateMachine.getConnector();
            // The re-show runs only for a remote connector that is not legacy and only while a top
            // activity exists. retryCount limits it to five attempts.
            if (session instanceof RemoteServiceConnector && hasActivity
                    && !((RemoteServiceConnector) session).isLegacyVersion()) {
                if (retryCount < 5) {
                    retryCount++;
                    LOG.d(StringDecryptor.decodeString(new byte[]{}, 188),
                            StringDecoder.decode(new byte[]{}, 135));
                    showAssistView(StringDecryptor.decodeString(new byte[]{}, 177));
                }
            }
        } catch (Exception e) {
            // Any exception from a callback or the connector is logged here and not rethrown to
            // the caller.
            String error = StringDecryptor.decodeString(new byte[]{}, 99) + e;
            LOG.e(StringDecoder.decode(new byte[]{}, 246), error);
        }
    }

    /**
     * Afterwards isReady throws IllegalArgumentException. init can run again because its guard
     * only checks context.
     */
    public void clearContext() {
        context = null;
    }

    /**
     * Synchronized so concurrent first calls build one instance.
     */
    public static synchronized UnionController getInstance() {
        if (instance == null) {
            instance = new UnionController();
        }
        return instance;
    }

    /**
     * Drops the callback for an order after its result is delivered. Removing an absent key does
     * nothing.
     */
    private void removePayCallback(String orderKey) {
        String msg = StringDecoder.decode(new byte[]{}, 235) + orderKey;
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 254), msg);
        payCallbacks.remove(orderKey);
    }

    /**
     * Picks the forum route from two inputs: whether this package has a stored registration, and
     * the version code of a fixed package. For example, registered with 1540 or more sends
     * JumpIndirectCommand, registered with 1000 builds a URL, unregistered with 1600 jumps with
     * type 2, and registered with 500 falls to the last branch.
     */
    private void jumpToForum() {
        int appVersionCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 39));
        boolean loggedIn = PluginRegistry.getInstance().findRegistration(packageName) != null;
        if (loggedIn && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                // The branch for registered users with version 600 to 1539 substitutes this
                // package name into a URL template and adds two fixed parameters.
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decodeString(new byte[]{}, 233),
                        StringDecryptor.decodeString(new byte[]{}, 175));
                params.put(StringDecryptor.decodeString(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 38));
                String url = StringDecryptor.decodeString(new byte[]{}, 103)
                        .replace(StringDecoder.decode(new byte[]{}, 68), packageName);
                JumpUtils.jumpTo(getTopActivity(), url, packageName, params);
            }
        } else if (!loggedIn && appVersionCode >= 1500) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 12), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, packageName, params);
        } else {
            // Fallback for every other case, such as unregistered with a version below 1500. It
            // opens a client activity with a page parameter of 26.
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(26));
            params.put(StringDecryptor.decodeString(new byte[]{}, 75), String.valueOf(true));
            Activity activity = getTopActivity();
            JumpUtils.jumpToClientActivity(activity,
                    StringDecryptor.decodeString(new byte[]{}, 0), context.getPackageName(), params);
        }
    }

    /**
     * Withhold pay needs a non-empty agreement number. Without one, the callback gets -1 at once
     * and no command is sent. With one, the info is flagged as withhold and goes through payBySdk,
     * which also requires a cp order number.
     */
    public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getCpAgreementNo())) {
            info.setWithHoldPay(true);
            payBySdk(activity, info, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Starts the remote session for this app and then replays any request parked while the session
     * was not ready. The log message embeds the connector and the app type.
     */
    public void launch(int code) {
        String msg = StringDecoder.decode(new byte[]{}, 70) + code
                + StringDecryptor.decodeString(new byte[]{}, 131)
                + String.valueOf(stateMachine.getConnector())
                + StringDecoder.decode(new byte[]{}, 42)
                + getAppType(context, context.getPackageName())
                + StringDecryptor.decodeString(new byte[]{}, 238) + "4771"
                + StringDecryptor.decodeString(new byte[]{}, 80) + StringDecoder.decode(new byte[]{}, 123)
                + StringDecoder.decode(new byte[]{}, 116)
                + context.getPackageName();
        LOG.i(StringDecoder.decode(new byte[]{}, 59), msg);
        // While the plugin initializer is disabled, the code is only stored as the target version,
        // and nothing else in launch runs.
        if (!PluginInitializer.getInstance().isEnabled()) {
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 110),
                    StringDecoder.decode(new byte[]{}, 162));
            PluginInitializer.getInstance().setTargetVersion(code);
            return;
        }
        // Only code 0 continues. Any other code returns silently, and a parked request stays
        // parked.
        if (code != 0) {
            return;
        }
        if (context == null) {
            return;
        }
        // The registry and command client are initialised, and the client is bound to the current
        // connector, before any command is sent.
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(stateMachine.getConnector());
        ClientLaunchCommand command = new ClientLaunchCommand();
        command.setParams(ChannelInfoManager.getInstance().getChannelId(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
        // If a registration already exists, login state is restored on the service side. A valid
        // registration also attaches its linked parent registration when one is found.
        RequestParams account = PluginRegistry.getInstance().findRegistration(context.getPackageName());
        if (account != null) {
            String accountMsg = StringDecoder.decode(new byte[]{}, 37) + account.getOpenId();
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 203), accountMsg);
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(account);
            if (account.isValid()) {
                RequestParams parent = PluginRegistry.getInstance().getRegistration(account.getLinkedId());
                if (parent != null) {
                    String parentMsg = StringDecoder.decode(new byte[]{}, 197) + parent.getOpenId();
                    LOG.d(StringDecryptor.decodeString(new byte[]{}, 218), parentMsg);
                    restoreCommand.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCommand);
        }
        // Puts the pay helper into its paused state before the assistant and replay steps.
        unionHelper.onPayPaused();
        ReportHelper.initDeviceInfoReporter(context);
        if (appType == 0 || appType == 1) {
            assistManager.start();
        }
        // The hook thread is created once. It asks the service to hide the assistant view when the
        // process shuts down.
        if (shutdownHook == null) {
            shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 98),
                            StringDecryptor.decodeString(new byte[]{}, 200));
                    sendHideAssistView(packageName, 0L, StringDecryptor.decodeString(new byte[]{}, 66));
                }
            });
        }
        // Runtime rejects registering the same hook thread a second time with
        // IllegalArgumentException. A repeat launch therefore ends up in this catch and only logs.
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        } catch (Exception e) {
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 232),
                    StringDecryptor.decodeString(new byte[]{}, 99), e);
        }
        showAssistView(StringDecryptor.decodeString(new byte[]{}, 148));
        // Replays the parked request by its pendingAction code: 0 login, 1 pay, 2 payWithType, 3
        // recharge, 4 registerLogin, 5 signPay, 6 registerMissOrder. launch does not reset the
        // code; the replayed public methods set it to -1 once they find the session ready.
        int action = pendingAction;
        if (action == 0) {
            dismissProgress(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                login(activity);
            }
        } else if (action == 1) {
            dismissProgress(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                VivoPayInfo info = pendingPayInfo;
                if (info != null) {
                    VivoPayCallback callback = pendingPayCallback;
                    if (callback != null) {
                        pay(activity, info, callback);
                        // The pay replay (and the signPay replay below) clears its parked fields
                        // right after handing them over. The other replays leave their fields in
                        // place.
                        pendingActivity = null;
                        pendingPayInfo = null;
                        pendingPayCallback = null;
                    }
                }
            }
        } else if (action == 2) {
            dismissProgress(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                VivoPayInfo info = pendingPayInfo;
                if (info != null) {
                    VivoPayCallback callback = pendingPayCallback;
                    if (callback != null) {
                        payWithType(activity, info, callback, pendingPayFlag);
                    }
                }
            }
        } else if (action == 3) {
            dismissProgress(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                VivoRechargeInfo info = pendingRechargeInfo;
                if (info != null) {
                    VivoPayCallback callback = pendingPayCallback;
                    if (callback != null) {
                        recharge(activity, info, callback);
                    }
                }
            }
        } else if (action == 4) {
            dismissProgress(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                String name = pendingLoginName;
                if (name != null) {
                    registerLogin(activity, name, pendingLoginToken, pendingLoginExtra, pendingLoginExtraTwo);
                }
            }
        } else if (action == 5) {
            dismissProgress(pendingActivity);
            Activity activity = pendingActivity;
            if (activity != null) {
                SignPayInfo info = pendingSignInfo;
                if (info != null) {
                    SignPayResultCallback callback = pendingSignCallback;
                    if (callback != null) {
                        signPay(activity, info, callback);
                        pendingActivity = null;
                        pendingSignInfo = null;
                        pendingSignCallback = null;
                    }
                }
            }
        } else if (action == 6) {
            registerMissOrder();
        }
    }

    /**
     * Asks the miss-order manager to query orders on the main thread. It needs registerMissOrder
     * to have run, and it reports the query even though the query itself runs later.
     */
    public void queryMissOrder(String source) {
        if (!initialized) {
            LOG.e(StringDecryptor.decodeString(new byte[]{}, 243),
                    StringDecoder.decode(new byte[]{}, 229));
            return;
        }
        if (payHelper == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 78));
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                payHelper.queryOrders();
            }
        });
        String[] params = {};
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 192), params);
    }

    /**
     * App types other than 0 and 2 send a logout request carrying the code: 20000 from
     * onExitConfirm, 20001 from lifecycle state 6, 20002 from logout. App types 0 and 2 only reset
     * the pay helper flags.
     */
    public void requestLogout(int code) {
        if (appType != 0 && appType != 2) {
            if (context == null) {
                return;
            }
            boolean loggedIn = PluginRegistry.getInstance().findRegistration(context.getPackageName()) != null;
            String msg = StringDecoder.decode(new byte[]{}, 70) + code
                    + StringDecryptor.decodeString(new byte[]{}, 134) + loggedIn;
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 90), msg);
            // With a client version below 1500 and no stored registration, there is nothing to log
            // out, so no command is sent. A version of 1500 or more sends the command even without
            // a registration.
            if (1500 > Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 62)) && !loggedIn) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(code);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            return;
        }
        if (unionHelper != null) {
            unionHelper.clearFlags();
        }
    }

    /**
     * Returns null before init, because stateMachine is only created there.
     */
    public BaseSession getSession() {
        return stateMachine == null ? null : stateMachine.getConnector();
    }

    public Activity getTopActivity() {
        return StateManager.getInstance().getActivity();
    }

    /**
     * State 0 means the session is already usable, so no restart is made. Any other state restarts
     * the state machine. Before init this does nothing.
     */
    public void reconnect() {
        if (stateMachine != null) {
            if (stateMachine.getState() == 0) {
                LOG.d(StringDecryptor.decodeString(new byte[]{}, 250),
                        StringDecryptor.decodeString(new byte[]{}, 78));
                return;
            }
            stateMachine.start();
        }
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Sends the show command only when the session is ready (no toast) and the pay helper reports
     * secretary support. Otherwise the request is dropped.
     */
    public void showSecretary() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReady(false)) {
                    if (!unionHelper.isSecretarySupported()) {
                        return;
                    }
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, command);
                }
            }
        });
    }

    public void logout() {
        requestLogout(20002);
    }

    /**
     * Re-asks the service to show the assistant view with a fixed reason. showAssistView still
     * applies its login, version and state checks.
     */
    public void refreshAssistView() {
        showAssistView(StringDecryptor.decodeString(new byte[]{}, 245));
    }

    public void restoreAssistView() {
        showAssistView(StringDecoder.decode(new byte[]{}, 100));
    }

    private int getCurrentAppType() {
        return appType;
    }

    /**
     * Marks the order as pushed by the SDK and continues into pay. A missing info or an empty cp
     * order number gets -1 right away without going through pay.
     */
    public void payBySdk(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            pay(activity, info, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Posted to the main thread. A not-ready session shows a toast, and a client without
     * cool-light support only logs. Otherwise the level is sent unchanged to the service.
     */
    public void showCoolLight(final int level) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    if (!unionHelper.isCoolLightSupported()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 6),
                                StringDecoder.decode(new byte[]{}, 66));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Ready sessions send a login jump (type 2) once the pay helper allows the start. Unready
     * sessions park the activity under action 0 and show the progress dialog, so launch can call
     * login again later.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    ChannelInfoManager.getInstance().readChannelInfo();
                    pendingAction = -1;
                    // tryStartPay can veto the login. In that case nothing is sent and
                    // pendingAction is still cleared.
                    if (unionHelper.tryStartPay(activity, appType)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringDecryptor.decodeString(new byte[]{}, 100), String.valueOf(false));
                        params.put(StringDecryptor.decodeString(new byte[]{}, 205),
                                UnionSettings.getInstance(context).getJumpParam());
                        // An extra flag is added only when the channel store has this activity's
                        // package enabled.
                        if (ChannelStore.getInstance(activity).isEnabled(activity.getPackageName())) {
                            LOG.i(StringDecryptor.decodeString(new byte[]{}, 202),
                                    StringDecryptor.decodeString(new byte[]{}, 140));
                            params.put(StringDecryptor.decodeString(new byte[]{}, 179), String.valueOf(true));
                        }
                        String[] reportParams = {};
                        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 227), reportParams);
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    pendingAction = 0;
                    pendingActivity = activity;
                    showProgress(activity);
                    LOG.i(StringDecryptor.decodeString(new byte[]{}, 43),
                            StringDecryptor.decodeString(new byte[]{}, 83));
                }
            }
        });
    }

    /**
     * Counts are forwarded only after registerSecretary has set the flag. It also needs
     * secretaryHandler to be set, which registerSecretaryHandler does before registering.
     */
    public void onSecretaryMessageCountChanged(int count) {
        if (!secretaryRegistered) {
            LOG.e(StringDecoder.decode(new byte[]{}, 173),
                    StringDecoder.decode(new byte[]{}, 89));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Same path as payBySdk, including the cp order number requirement.
     */
    public void payOrder(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payBySdk(activity, info, callback);
    }

    /**
     * Confirmation from the service. If an exit callback is waiting, logout code 20000 is
     * requested before the game is told to exit, and the callback is dropped so it fires once. The
     * helper flags are reset either way.
     */
    public void onExitConfirm(String reason) {
        String msg = StringDecoder.decode(new byte[]{}, 143) + reason;
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 228), msg);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (unionHelper != null) {
            unionHelper.clearFlags();
        }
    }

    /**
     * Same checks as payBySdk, but continues into payWithType with the given pay type.
     */
    public void payBySdkWithType(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            payWithType(activity, info, callback, payType);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Builds the pay map and adds one extra key holding the registered open id. App type 1 with a
     * registration also copies that registration's open id and token into the info. App type 2
     * copies extUid into uid. Every other case puts a null open id.
     */
    private Map<String, String> buildPayParams(VivoPayInfo info) {
        String openId;
        if (appType == 1) {
            RequestParams account = PluginRegistry.getInstance().findRegistration(packageName);
            if (account != null) {
                openId = account.getOpenId();
                info.setUid(account.getOpenId());
                info.setExtUid(account.getOpenId());
                info.setToken(account.getToken());
            } else {
                openId = null;
            }
        } else {
            if (appType == 2) {
                info.setUid(info.getExtUid());
            } else {
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 34),
                        StringDecoder.decode(new byte[]{}, 92));
            }
            openId = null;
        }
        Map<String, String> params = info.toMapParams();
        params.put(StringDecryptor.decodeString(new byte[]{}, 231), openId);
        return params;
    }

    private String getHostPackage() {
        return packageName;
    }

    /**
     * Codes 0 and 1 tell account callbacks about a logout with that code. Any other code only
     * resets the pay helper flags. The assistant hide is requested in every case, which needs
     * context to be set.
     */
    public void onLogout(int code) {
        String msg = StringDecoder.decode(new byte[]{}, 59) + code;
        LOG.i(StringDecryptor.decodeString(new byte[]{}, 189), msg);
        if (code != 0 && code != 1) {
            if (unionHelper != null) {
                unionHelper.clearFlags();
            }
        } else {
            notifyAccountState(2, null, code);
        }
        sendHideAssistView(context.getPackageName(), 0L,
                StringDecryptor.decodeString(new byte[]{}, 188));
    }

    /**
     * Results without an agreement number are ignored. Otherwise the code string becomes the
     * result code: "0" gives 0, while an empty or non-numeric string such as "abc" stays -100. The
     * matching callback is removed before it is called, so a repeated result finds nothing.
     */
    public void onSignPayResult(String code, String message, String agreementNo) {
        String msg = StringDecoder.decode(new byte[]{}, 23) + code
                + StringDecryptor.decodeString(new byte[]{}, 84) + message
                + StringDecryptor.decodeString(new byte[]{}, 11) + agreementNo;
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 4), msg);
        if (!TextUtils.isEmpty(agreementNo)) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecryptor.decodeString(new byte[]{}, 165), e.toString());
            }
            SignPayResultCallback callback = signCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(resultCode, message);
            }
        }
    }

    /**
     * Reads the uuid saved by the channel store for the current context.
     */
    public String getDeviceUuid() {
        return ChannelStore.getInstance(context).getSavedUuid();
    }

    /**
     * One-shot delivery. The callback is cleared after its first status, so later statuses are
     * dropped until queryVibrateStatus sets a new one.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback callback = vibrateCallback;
        if (callback != null) {
            callback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    public void clearPayResultListener() {
        payResultListener = null;
    }

    private boolean isReadyWithToast() {
        return isReady(true);
    }

    /**
     * Forwards the service's miss-order payload to the manager. It is dropped if registerMissOrder
     * has not created one yet.
     */
    public void onMissOrderResult(String result) {
        MissOrderManager manager = payHelper;
        if (manager != null) {
            manager.handleMissOrders(result);
        }
    }

    /**
     * Sets up every collaborator in a fixed order: the handler before the assistant manager and
     * receiver, the pay helper and state machine before the lifecycle listeners that use them. The
     * config info must not be null.
     */
    public void init(Context context, String appId, boolean option, VivoConfigInfo info) {
        // A second init is ignored while a context is held. Only clearContext allows init to run
        // again.
        if (this.context != null) {
            LOG.w(StringDecryptor.decodeString(new byte[]{}, 225),
                    StringDecryptor.decodeString(new byte[]{}, 36));
            return;
        }
        // Keeps the application context, not the caller's, so the controller does not hold an
        // activity.
        this.context = context.getApplicationContext();
        sdkReady = true;
        ConfigManager.getInstance().init(context);
        selfCheck = info.isSelfCheck();
        appType = info.getAppType();
        packageName = this.context.getPackageName();
        String msg = StringDecryptor.decodeString(new byte[]{}, 133) + packageName;
        LOG.i(StringDecoder.decode(new byte[]{}, 19), msg);
        mainHandler = new Handler(this.context.getMainLooper());
        assistManager = new AssistManager(this.context, appType);
        registerPackageReceiver();
        unionHelper = new PayFlow(this.context);
        stateMachine = new SessionHandler(this.context, appId, appType);
        // While the plugin initializer is disabled, the session is not started here, and launch
        // only records its target version.
        if (PluginInitializer.getInstance().isEnabled()) {
            stateMachine.start();
        }
        registerLifecycleCallbacks();
    }

    /**
     * One-shot cancel delivery. The exit callback is cleared after use, and no logout is
     * requested, unlike onExitConfirm.
     */
    public void onExitCancel(String reason) {
        String msg = StringDecryptor.decodeString(new byte[]{}, 0) + reason;
        LOG.d(StringDecoder.decode(new byte[]{}, 10), msg);
        VivoExitCallback callback = exitCallback;
        if (callback != null) {
            callback.onExitCancel();
            exitCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo info) {
        String msg = StringDecryptor.decodeString(new byte[]{}, 187) + info;
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 131), msg);
    }

    /**
     * Forwards the enable state if a secretary handler is set. It does not check whether the
     * secretary is registered.
     */
    public void onSecretaryEnable(boolean enabled, int reason) {
        SecretaryHandler handler = secretaryHandler;
        if (handler != null) {
            handler.onSecretaryEnable(enabled, reason);
        }
    }

    /**
     * Shows a non-cancellable dialog on a live activity, replacing any earlier dialog. After 3
     * seconds it is dismissed, and if the session is still not in state 0 a toast is shown. The
     * parked request is kept, so launch can still replay it later.
     */
    private void showProgress(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dismissProgress(activity);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(ResourceHelper.getString(StringDecryptor.decodeString(new byte[]{}, 197)));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress(activity);
                    if (stateMachine != null && stateMachine.getState() != 0) {
                        Toast.makeText(context,
                                ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 89)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Posted to the main thread. It needs a ready session and vibrate support, then sends the
     * effect id unchanged.
     */
    public void vibrate(final int effectId) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    if (!unionHelper.isVibrateSupported()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 42),
                                StringDecryptor.decodeString(new byte[]{}, 61));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Same gating as vibrate. It sends the cancel command with no parameters.
     */
    public void cancelVibrate() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    if (!unionHelper.isVibrateSupported()) {
                        LOG.w(StringDecryptor.decodeString(new byte[]{}, 177),
                                StringDecoder.decode(new byte[]{}, 170));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Delivers the result to the listener set by verify. The listener stays set for later results.
     */
    public void onCommandResult(int code) {
        VerifyCallback listener = commandCallback;
        if (listener != null) {
            listener.onResult(code);
        }
    }

    /**
     * Registers the handler for missed orders, either at once or by parking action 6 for launch.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        // The cashier support check comes before the context and handler checks. An unsupported
        // cashier returns after reporting and clearing initialized, even when the handler is null.
        if (!unionHelper.supportsCashier(context)) {
            String[] params = new String[0];
            ReportHelper.reportEvent(this.context, StringDecryptor.decodeString(new byte[]{}, 130), params);
            initialized = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 122),
                    StringDecoder.decode(new byte[]{}, 74));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 3));
        }
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 124));
        }
        if (isReadyWithToast()) {
            pendingAction = -1;
            // On the ready path, a handler already stored is kept and the new one is ignored. The
            // not-ready path below overwrites it.
            if (missOrderHandler == null) {
                missOrderHandler = handler;
            }
            registerMissOrder();
        } else {
            pendingAction = 6;
            missOrderHandler = handler;
            LOG.i(StringDecoder.decode(new byte[]{}, 152),
                    StringDecoder.decode(new byte[]{}, 138));
        }
    }

    /**
     * Sends completion for the given order numbers on the main thread and reports them joined. A
     * null or empty list only logs.
     */
    public void completeMissOrders(final List<String> orders) {
        if (orders != null && !orders.isEmpty()) {
            if (!initialized) {
                LOG.e(StringDecryptor.decodeString(new byte[]{}, 105),
                        StringDecryptor.decodeString(new byte[]{}, 139));
                return;
            }
            if (payHelper == null) {
                throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 107));
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    payHelper.sendCompleteOrders(orders);
                }
            });
            StringBuilder builder = new StringBuilder();
            // Joins with a separator placed only between items. For example, three orders give
            // item, separator, item, separator, item, with no trailing separator.
            for (int i = 0; i < orders.size(); i++) {
                builder.append(orders.get(i));
                if (i < orders.size() - 1) {
                    builder.append(StringDecoder.decode(new byte[]{}, 200));
                }
            }
            // This check runs on the caller's thread before the posted sendCompleteOrders runs, so
            // it sees the manager's state from before completion.
            boolean removed = payHelper.containsAnyTransNo(orders);
            if (!TextUtils.isEmpty(builder.toString())) {
                ReportHelper.reportEvent(context,
                        StringDecryptor.decodeString(new byte[]{}, 65),
                        removed ? StringDecryptor.decodeString(new byte[]{}, 84) : StringDecoder.decode(new byte[]{}, 2),
                        builder.toString());
            }
            return;
        }
        LOG.e(StringDecryptor.decodeString(new byte[]{}, 169),
                StringDecryptor.decodeString(new byte[]{}, 47));
    }

    /**
     * Tells every account callback the login was cancelled (state 1 means cancel to
     * notifyAccountState), then reports the source.
     */
    public void onLoginCancelled(String source) {
        LOG.i(StringDecryptor.decodeString(new byte[]{}, 64),
                StringDecryptor.decodeString(new byte[]{}, 97));
        notifyAccountState(1, null, -1);
        String[] params = {StringDecoder.decode(new byte[]{}, 1), source};
        ReportHelper.reportEvent(context, StringDecryptor.decodeString(new byte[]{}, 161), params);
    }

    public void clearVerifyCallback() {
        commandCallback = null;
    }

    /**
     * Stores the exit callback and asks the service to confirm (jump type 31) when the connector
     * is a remote one that is not old. For an old remote connector or any other connector, the
     * exit is confirmed at once. Otherwise onExitConfirm or onExitCancel answers later.
     */
    public void exit(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                BaseSession session = stateMachine.getConnector();
                if (session instanceof RemoteServiceConnector) {
                    if (((RemoteServiceConnector) session).isOldVersion()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    return;
                }
                exitCallback.onExitConfirm();
                exitCallback = null;
            }
        });
    }

    /**
     * Reports the status and then fires the real-name callback once. Callers check that the
     * callback is non-null before calling this.
     */
    private void notifyRealNameStatus(int status) {
        String[] params = {String.valueOf(status)};
        ReportHelper.reportEvent(context, StringDecryptor.decodeString(new byte[]{}, 246), params);
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    /**
     * The add is posted so the set is only created and changed on the main thread. A null callback
     * is ignored.
     */
    public void registerAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Legacy remote connectors answer false with null data at once. Other ready sessions send the
     * request, and onCommunityResult answers later.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    communityCallback = callback;
                    BaseSession session = stateMachine.getConnector();
                    if (session instanceof RemoteServiceConnector && ((RemoteServiceConnector) session).isLegacyVersion()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * One-shot delivery. The callback is cleared after it fires.
     */
    public void onCommunityResult(boolean success, String data, String message) {
        VivoCommunityCallback callback = communityCallback;
        if (callback != null) {
            callback.onCommunityResult(success, data, message);
            communityCallback = null;
        }
    }

    /**
     * Sends the role info only when the session is ready. Otherwise a toast is shown and the data
     * is not kept.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Starts a payment, or parks it under action 1 if the session is not ready. The command type
     * depends on withhold, on whether the info carries extUid or an access open id, and on the
     * client version.
     */
    public void pay(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // For app type 2 the selected package is set from extUid synchronously, before the posted
        // work runs.
        if (appType == 2) {
            PluginRegistry.getInstance().setSelectedPackage(info.getExtUid());
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean ready = isReadyWithToast();
                int sessionType = 1;
                if (ready) {
                    pendingAction = -1;
                    // Orders with a second number need the activity-pay check to pass. Otherwise
                    // the request ends with no callback.
                    if (info.hasSecondNum() && !unionHelper.isActivityPayReady(activity)) {
                        return;
                    }
                    if (unionHelper.startPay(activity, info, callback, appType)) {
                        reportPayEvent();
                        // The callback is stored before sending, so a result or a disconnect can
                        // find it by the callback key.
                        payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand command = null;
                        int appVersionCode = Helpers.getAppVersionCode(context,
                                StringDecryptor.decodeString(new byte[]{}, 60));
                        // Choice of command: withhold uses type 45. No extUid and no access open
                        // id uses type 27 below version 1500 (after unit conversion) or type 39
                        // from 1500 on. Any other order uses type 3 with the registration-filled
                        // params.
                        if (info.isWithHoldPay()) {
                            command = new JumpCommand(activity, 45, buildPayParams(info));
                        } else if (TextUtils.isEmpty(info.getExtUid())
                                && TextUtils.isEmpty(info.getAccessOpenid())) {
                            if (appVersionCode < 1500) {
                                info.unitConvert();
                                BaseSession session = stateMachine.getConnector();
                                if (session instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) session).updateOrientation(0);
                                    command = new JumpCommand(activity, 27, info.toMapParams());
                                }
                            } else {
                                command = new JumpCommand(activity, 39, info.toMapParams());
                            }
                        } else {
                            // Below version 1500, the connector orientation comes from appType,
                            // except that -1 keeps the default of 1. For example, appType 2 sends
                            // 2 and appType -1 sends 1.
                            if (appVersionCode < 1500) {
                                if (appType != -1) {
                                    sessionType = appType;
                                }
                                BaseSession session = stateMachine.getConnector();
                                if (session instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) session).updateOrientation(sessionType);
                                }
                            }
                            Map<String, String> params = buildPayParams(info);
                            command = new JumpCommand(activity, 3, params);
                        }
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        ReportHelper.reportPayment(activity, info);
                    }
                } else {
                    // Parks every argument for launch to replay as action 1, and shows the
                    // progress dialog.
                    pendingAction = 1;
                    pendingActivity = activity;
                    pendingPayInfo = info;
                    pendingPayCallback = callback;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * Like pay, but passes a pay type that is added to the params, and parks it as action 2 when
     * the session is not ready. Its command types are 27, 39 and 40, and redirectToClientPay
     * decides whether it proceeds.
     */
    public void payWithType(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback,
            final int payType) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    pendingAction = -1;
                    // Computed before the helper call so the helper receives the original extUid
                    // state.
                    boolean hasExtUid = !TextUtils.isEmpty(info.getExtUid());
                    if (info.hasSecondNum() && !unionHelper.isActivityPayReady(activity)) {
                        return;
                    }
                    if (unionHelper.redirectToClientPay(activity, info, callback, payType, appType, hasExtUid)) {
                        reportPayEvent();
                        payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand command = null;
                        if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(context,
                                    StringDecoder.decode(new byte[]{}, 135)) < 1500) {
                                info.unitConvert();
                                Map<String, String> params = info.toMapParams();
                                params.put(StringDecoder.decode(new byte[]{}, 58), String.valueOf(payType));
                                BaseSession session = stateMachine.getConnector();
                                if (session instanceof RemoteServiceConnector) {
                                    ((RemoteServiceConnector) session).updateOrientation(0);
                                    command = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = info.toMapParams();
                                params.put(StringDecoder.decode(new byte[]{}, 241), String.valueOf(payType));
                                command = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            // The branch for orders with an extUid or access open id builds type
                            // 40 only when the connector is remote.
                            BaseSession session = stateMachine.getConnector();
                            Map<String, String> params = buildPayParams(info);
                            params.put(StringDecryptor.decodeString(new byte[]{}, 179), String.valueOf(payType));
                            if (session instanceof RemoteServiceConnector) {
                                command = new JumpCommand(activity, 40, params);
                            }
                        }
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        ReportHelper.reportPayment(activity, info);
                    }
                } else {
                    pendingAction = 2;
                    pendingActivity = activity;
                    pendingPayInfo = info;
                    pendingPayCallback = callback;
                    pendingPayFlag = payType;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * A null callback makes the call a no-op. A null info answers -3 synchronously on the caller's
     * thread. A null activity returns silently.
     */
    public void signPay(final Activity activity, final SignPayInfo info, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (info == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    pendingAction = -1;
                    // Invalid info answers -3 and a client without pay support answers -1. In both
                    // cases no callback is stored.
                    if (!info.check()) {
                        LOG.d(StringDecryptor.decodeString(new byte[]{}, 157), info.toString());
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!unionHelper.isPaySupported(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // Stored before sending, keyed by agreement number, so onSignPayResult can
                    // find it. A second sign with the same number replaces the first callback.
                    signCallbacks.put(info.getCpAgreementNo(), callback);
                    // An empty uid is filled from the stored registration's open id. If there is
                    // no registration, the uid stays empty.
                    if (TextUtils.isEmpty(info.getUid())) {
                        RequestParams account = PluginRegistry.getInstance().findRegistration(packageName);
                        if (account != null) {
                            info.setUid(account.getOpenId());
                        }
                    }
                    JumpCommand command = new JumpCommand(activity, 49, info.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    pendingAction = 5;
                    pendingActivity = activity;
                    pendingSignInfo = info;
                    pendingSignCallback = callback;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * Starts a recharge or parks it as action 3. The callback is keyed by a transNo taken from the
     * shared counter.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo info, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    pendingAction = -1;
                    // This post-increment assigns each recharge a unique number in the process,
                    // and the stored callback is keyed by it.
                    info.setTransNo(String.valueOf(sequenceCounter++));
                    Map<String, String> params = info.toMapParams();
                    payCallbacks.put(info.getTransNo(), callback);
                    params.put(StringDecryptor.decodeString(new byte[]{}, 217), String.valueOf(true));
                    // Clients below version 622 fail at once with -1. The callback is fetched and
                    // removed so it does not linger in the map.
                    if (Helpers.getAppVersionCode(activity,
                            StringDecoder.decode(new byte[]{}, 180)) < 622) {
                        String transNo = info.getTransNo();
                        OrderResultInfo result = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, result, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    pendingAction = 3;
                    pendingActivity = activity;
                    pendingRechargeInfo = info;
                    pendingPayCallback = callback;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * Sends the show command only when the session is ready, without a toast. Otherwise the
     * request is dropped.
     */
    private void sendShowAssistView(String targetPackage, int x, int y, boolean fullScreen, String reason) {
        if (isReady(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, command);
        }
    }

    /**
     * Same gating as sendShowAssistView. The delay is passed to the service unchanged.
     */
    private void sendHideAssistView(String targetPackage, long delay, String reason) {
        if (isReady(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, command);
        }
    }

    /**
     * Needs context to be set. If there is no registration and either the client is below 1500 or
     * sdkReady is false, it only logs. For example, no registration with version 1600 and sdkReady
     * true still proceeds.
     */
    private void showAssistView(String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 180),
                StringDecryptor.decodeString(new byte[]{}, 106));
        boolean loggedIn = PluginRegistry.getInstance().findRegistration(context.getPackageName()) != null;
        boolean oldClient = Helpers.getAppVersionCode(context,
                StringDecryptor.decodeString(new byte[]{}, 249)) < 1500;
        if (!loggedIn && (oldClient || !sdkReady)) {
            String msg = StringDecoder.decode(new byte[]{}, 28) + loggedIn
                    + StringDecoder.decode(new byte[]{}, 239) + oldClient
                    + StringDecoder.decode(new byte[]{}, 28) + sdkReady;
            LOG.i(StringDecoder.decode(new byte[]{}, 36), msg);
            return;
        }
        // Sends only while the lifecycle state is 4. In any other state the request is dropped,
        // not queued.
        if (StateManager.getInstance().getState() == 4) {
            if (assistViewPosition == null) {
                assistViewPosition = UnionSettings.getInstance(context).getAssistPosition();
            }
            Activity activity = getTopActivity();
            // With no top activity the view is requested as full screen.
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            int[] position = assistViewPosition;
            sendShowAssistView(context.getPackageName(), position[0], position[1], fullScreen, reason);
        }
    }

    /**
     * The mirror of showAssistView: it sends a hide only when the state is not 4, so a state that
     * returned to 4 within the delay keeps its view.
     */
    private void hideAssistView(long delay, String reason) {
        String msg = StringDecoder.decode(new byte[]{}, 137) + reason;
        LOG.d(StringDecoder.decode(new byte[]{}, 198), msg);
        if (StateManager.getInstance().getState() != 4) {
            sendHideAssistView(context.getPackageName(), delay, reason);
        }
    }

    /**
     * Returns true only for state 0. State 1 may toast and returns false. State 2 returns false
     * quietly. Any other state, such as 3, may toast, posts a state machine restart and returns
     * false. It throws if context is null or if that context's package is not the one stored by
     * init.
     */
    private boolean isReady(boolean showToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 145));
        }
        final int state = stateMachine.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(this.context,
                        ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 204)),
                        Toast.LENGTH_SHORT).show();
            }
            String msg = StringDecryptor.decodeString(new byte[]{}, 111) + state;
            LOG.w(StringDecryptor.decodeString(new byte[]{}, 36), msg, new Throwable());
        }
        // This package check runs after the toast and log, so those still happen before the throw.
        if (!isHostPackage(this.context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 91));
        }
        // States 0, 1 and 2 do not restart the machine. Any other state triggers a restart on the
        // main thread.
        if (state != 0 && state != 2 && state != 1) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String msg = StringDecoder.decode(new byte[]{}, 36) + state;
                    LOG.i(StringDecryptor.decodeString(new byte[]{}, 86), msg);
                    stateMachine.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * Always posts, even when already on the main thread, so the work runs later. Calls made
     * before init are dropped, because mainHandler is null then.
     */
    private void runOnMainThread(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * A fresh login from the service, passed on as not restored with a fixed source.
     */
    public void onLoginSuccess(RequestParams account) {
        onLogin(account, false, StringDecryptor.decodeString(new byte[]{}, 167));
    }

    /**
     * Every login, restored or not, re-shows the assistant and sends the login info to the
     * service. Only fresh logins notify account callbacks and report the source.
     */
    public void onLogin(RequestParams account, boolean restored, String source) {
        String msg = StringDecoder.decode(new byte[]{}, 108) + restored;
        LOG.i(StringDecoder.decode(new byte[]{}, 43), msg);
        if (context == null) {
            return;
        }
        showAssistView(StringDecoder.decode(new byte[]{}, 141));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(UnionSettings.getInstance(context).getLoginInfo(), restored);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        if (!restored) {
            notifyAccountState(0, account, -1);
            String[] params = {StringDecoder.decode(new byte[]{}, 8), source};
            ReportHelper.reportEvent(context, StringDecryptor.decodeString(new byte[]{}, 221), params);
        }
    }

    /**
     * The result is keyed by cp order number or transNo, as the flag chooses. It is delivered as 0
     * if a callback exists, and the key is then removed either way.
     */
    public void onPayResult(OrderResultInfo info, boolean byCpOrder) {
        String msg = StringDecryptor.decodeString(new byte[]{}, 172) + info.toString();
        LOG.d(StringDecoder.decode(new byte[]{}, 68), msg);
        String orderKey;
        if (byCpOrder) {
            orderKey = info.getCpOrderNumber();
        } else {
            orderKey = info.getTransNo();
        }
        notifyPayResult(0, info, payCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * Like onPayResult, but the service's code string becomes the result code: "5" gives 5, while
     * an empty or non-numeric code gives -100.
     */
    public void onPayResultWithCode(OrderResultInfo info, String code, boolean byCpOrder) {
        String msg = StringDecryptor.decodeString(new byte[]{}, 141) + info.toString()
                + StringDecoder.decode(new byte[]{}, 92) + code;
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 112), msg);
        String orderKey;
        if (byCpOrder) {
            orderKey = info.getCpOrderNumber();
        } else {
            orderKey = info.getTransNo();
        }
        VivoPayCallback callback = payCallbacks.get(orderKey);
        if (callback != null) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 171), e.toString());
            }
            notifyPayResult(resultCode, info, callback);
        }
        removePayCallback(orderKey);
    }

    /**
     * Cancellation is delivered as -1 and the callback is removed. The interrupted flag is only
     * logged.
     */
    public void onPayCancelled(OrderResultInfo info, boolean interrupted, boolean byCpOrder) {
        String msg = StringDecoder.decode(new byte[]{}, 168)
                + info.toString() + StringDecryptor.decodeString(new byte[]{}, 203) + interrupted;
        LOG.d(StringDecoder.decode(new byte[]{}, 50), msg);
        String orderKey;
        if (byCpOrder) {
            orderKey = info.getCpOrderNumber();
        } else {
            orderKey = info.getTransNo();
        }
        notifyPayResult(-1, info, payCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * Updates the cached position and saves it, so the next show and the next process start use
     * it.
     */
    public void setAssistPosition(int x, int y) {
        if (assistViewPosition == null) {
            assistViewPosition = new int[2];
        }
        int[] position = assistViewPosition;
        position[0] = x;
        position[1] = y;
        UnionSettings.getInstance(context).saveAssistPosition(x, y);
    }

    /**
     * Passes the status and enabled flag to the pay helper unchanged.
     */
    public void updateStatus(int status, boolean enabled) {
        unionHelper.finishPay(status, enabled);
    }

    /**
     * Passes the switch values to the pay helper unchanged.
     */
    public void updateSwitches(boolean first, boolean second, int value) {
        unionHelper.onPayResume(first, second, value);
    }

    /**
     * A verified string that parses as true (ignoring case) gives status 1. Null or any other
     * string gives 2. Nothing happens when no real-name callback is waiting.
     */
    public void onRealNameResult(String code, String verified) {
        String msg = StringDecoder.decode(new byte[]{}, 40) + code
                + StringDecryptor.decodeString(new byte[]{}, 218) + verified;
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 24), msg);
        if (realNameCallback != null) {
            if (verified != null) {
                if (Boolean.parseBoolean(verified)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Does nothing when the info or the callback is null. Otherwise it calls the callback first
     * and then reports the code together with the info's transNo.
     */
    public void notifyPayResult(int code, OrderResultInfo info, VivoPayCallback callback) {
        if (info != null && callback != null) {
            callback.onVivoPayResult(code, info);
            String[] params = {null, String.valueOf(code), info.getTransNo()};
            ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 180), params);
        }
    }

    /** state: 0 login, 2 logout, anything else login cancelled. */
    private void notifyAccountState(int state, RequestParams account, int logoutCode) {
        // The stored flag is true only for a login that has an account, and commit writes it
        // synchronously. Any non-null account also saves its open id.
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loggedIn = state == 0 && account != null;
            preferences.edit()
                    .putBoolean(StringDecryptor.decodeString(new byte[]{}, 6), loggedIn).commit();
            if (account != null) {
                UnionSettings.getInstance(context).saveUid(account.getOpenId());
            }
        }
        HashSet<VivoAccountCallback> callbacks = accountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                String msg = StringDecoder.decode(new byte[]{}, 132) + callback.toString();
                LOG.d(StringDecryptor.decodeString(new byte[]{}, 15), msg);
                // For a login, the token falls back to the access token when it is empty. The user
                // name is masked before the callback gets it, and the account is passed to
                // LoginManager.
                if (state == 0) {
                    String authToken = account.getToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringDecryptor.decodeString(new byte[]{}, 34),
                                StringDecoder.decode(new byte[]{}, 201));
                        authToken = account.getAccessToken();
                    }
                    callback.onVivoAccountLogin(MaskUtils.maskNumber(account.getUserName()), account.getOpenId(), authToken);
                    LoginManager.getInstance().setLoginInfo(account);
                    continue;
                }
                if (state == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * Inside the host package, this returns the configured app type. For any other context, it
     * asks CommandServer about the target package.
     */
    public static int getAppType(Context context, String targetPackage) {
        if (isHostPackage(context)) {
            return getInstance().getCurrentAppType();
        }
        return CommandServer.getInstance(context).getAppType(targetPackage);
    }

    /**
     * Compares the context's package with the one saved by init. It returns false before init,
     * because packageName is empty then.
     */
    private static boolean isHostPackage(Context context) {
        String host = getInstance().getHostPackage();
        return !TextUtils.isEmpty(host) && host.equals(context.getPackageName());
    }

    /**
     * Versions from 1 to 639 fail at once. A version of 0 or below, or 640 and up, sends the
     * request, and onRealNameInfo answers later.
     */
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    realNameInfoCallback = callback;
                    int appVersionCode = Helpers.getAppVersionCode(activity,
                            StringDecryptor.decodeString(new byte[]{}, 15));
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                }
            }
        });
    }

    /**
     * An age of -1 marks failure. Any other age is passed on with the verified flag. The callback
     * then fires only once.
     */
    public void onRealNameInfo(boolean verified, int age) {
        VivoRealNameInfoCallback callback = realNameInfoCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(verified, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * Posted to the main thread. Client versions of 640 or below get an immediate result with a
     * fixed code and empty data. Newer ones store the callback by key and send the command.
     */
    public void sendUnionCommand(final Context callerContext, final String key, final String params,
            final VivoCallback callback) {
        String msg = StringDecryptor.decodeString(new byte[]{}, 196) + key;
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 43), msg);
        if (callerContext == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReadyWithToast()) {
                    if (Helpers.getAppVersionCode(callerContext,
                            StringDecryptor.decodeString(new byte[]{}, 48)) <= 640) {
                        callback.onCallbackResult(key, StringDecryptor.decodeString(new byte[]{}, 193), "");
                        return;
                    }
                    callbackMap.put(key, callback);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(key, params);
                    CommandClient.getInstance().sendCommandToServer(callerContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Delivers the result once and removes the key even when no callback was stored.
     */
    public void onUnionCallback(String key, String code, String data) {
        VivoCallback callback = callbackMap.get(key);
        if (callback != null) {
            callback.onCallbackResult(key, code, data);
        }
        callbackMap.remove(key);
    }

    /**
     * Skips finishing activities. The field still holds the dialog afterwards.
     */
    private void dismissProgress(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike most requests, readiness is checked on the caller's thread. The registration and
     * command are posted only when the session is ready. Otherwise all arguments are parked as
     * action 4 for launch.
     */
    public void registerLogin(Activity activity, final String name, final String token, final String extra,
            final String secondExtra) {
        if (this.context == null) {
            return;
        }
        if (isReadyWithToast()) {
            pendingAction = -1;
            final RequestParams account = new RequestParams();
            account.setUserName(name);
            account.setToken(token);
            account.setExtra(extra);
            account.setSecondExtra(secondExtra);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), account, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(name, token, extra, secondExtra);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            });
        } else {
            pendingAction = 4;
            showProgress(activity);
            pendingLoginName = name;
            pendingActivity = activity;
            pendingLoginToken = token;
            pendingLoginExtra = extra;
            pendingLoginExtraTwo = secondExtra;
        }
    }

    /**
     * A null type or an unset context only logs. FORUM and SECRETARY are routed; every other type
     * is ignored.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 55),
                    StringDecoder.decode(new byte[]{}, 44));
            return;
        }
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 232),
                    StringDecoder.decode(new byte[]{}, 66));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * A null handler throws. Otherwise the handler is stored, then told false with reason 2 when
     * the secretary is unsupported, or false with reason 1 when the session is not ready. Nothing
     * is parked for replay, so a not-ready call must be repeated.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 100));
        }
        secretaryHandler = handler;
        if (isReady(false)) {
            if (!unionHelper.isSecretarySupported()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The callback is stored before the checks so onVibrateStatus can answer it. Not ready answers
     * 1, and no vibrate support answers 2. Otherwise the service replies later through
     * onVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                vibrateCallback = callback;
                if (!isReadyWithToast()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!unionHelper.isVibrateSupported()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * Stores the listener in its single slot and sends the command to the given key. Any earlier
     * listener is replaced.
     */
    public void sendCommandWithListener(BaseCommand command, PayCallback listener, String key) {
        payResultListener = listener;
        CommandClient.getInstance().sendCommandToServer(key, command);
    }

    /**
     * Same pattern as sendCommandWithListener, but for verify results delivered through
     * onCommandResult.
     */
    public void verify(BaseCommand command, VerifyCallback callback, String key) {
        commandCallback = callback;
        CommandClient.getInstance().sendCommandToServer(key, command);
    }

    /**
     * Tells the current listener an order was created. The listener stays set afterwards.
     */
    public void onPayInfoResult(VivoPayInfo info) {
        PayCallback callback = payResultListener;
        if (callback != null) {
            callback.onOrderCreated(info);
        }
    }

    /**
     * Accepts service messages and ignores them.
     */
    public void onMessage(String message) {}
}
