/*
 * Holds one public static field per plugin service and fills them all in a static initializer by
 * asking PluginServiceRegistry.INSTANCE for each type, so callers reach a service as a field of
 * ServiceLocator without touching the registry themselves. The lookups run once, when the JVM
 * first initializes this class, which happens on the first read of any of these fields; whatever
 * the registry returns at that moment is stored as is. The fields are not final, so any code may
 * overwrite them later. If a lookup throws, class initialization fails with
 * ExceptionInInitializerError and every later use of the class throws NoClassDefFoundError.
 */
package app.core.sdk.module.service;

import app.plugin.ActivityCallbackAdapter;
import app.plugin.ActivityLifecycleListener;
import app.plugin.ActivityResultHandler;
import app.core.sdk.module.service.api.AdConfig;
import app.plugin.AvailabilityChecker;
import app.plugin.AvailabilityRegistrar;
import app.plugin.BannerView;
import app.core.sdk.module.service.api.ByteStringDecoder;
import app.plugin.CallbackRegistrar;
import app.plugin.CallbackRegistry;
import app.plugin.ChannelSession;
import app.plugin.ControllerAwareCallback;
import app.plugin.Disposable;
import app.plugin.DownloadTask;
import app.plugin.EmptyFlag;
import app.plugin.EmptyHolder;
import app.plugin.EmptyMarker;
import app.plugin.EmptyOption;
import app.plugin.EmptyTag;
import app.plugin.EmptyTag2;
import app.plugin.EmptyTrigger;
import app.plugin.EventBridge;
import app.plugin.EventListener;
import app.plugin.IntentHandler;
import app.plugin.LauncherHelper;
import app.plugin.Launcher;
import app.plugin.LifecycleHook;
import app.plugin.LifecycleListener;
import app.plugin.ModuleLoader;
import app.plugin.PlaceholderHandler;
import app.plugin.PlaybackController;
import app.plugin.PluginInstaller;
import app.plugin.ReportClient;
import app.plugin.RequestController;
import app.plugin.SdkConfig;
import app.plugin.SdkInitializer;
import app.plugin.ServiceBinder;
import app.plugin.ShareTask;
import app.plugin.StateListener;
import app.plugin.ToggleHandler;
import app.plugin.UiActions;

public class ServiceLocator {
    /**
     * Each field stays null until the static block below assigns it. A new service needs a field
     * here, an import and a matching get call in the block, or readers will see null.
     */
    public static ActivityLifecycleListener activityLifecycleListener;
    public static EventBridge eventBridge;
    public static LifecycleHook lifecycleHook;
    public static ActivityResultHandler activityResultHandler;
    public static IntentHandler intentHandler;
    public static ActivityCallbackAdapter activityCallbackAdapter;
    public static LifecycleListener lifecycleListener;
    public static ControllerAwareCallback controllerAwareCallback;
    public static ShareTask shareTask;
    public static RequestController requestController;
    public static DownloadTask downloadTask;
    public static ChannelSession channelSession;
    public static PlaybackController playbackController;
    public static LauncherHelper launcherHelper;
    public static StateListener stateListener;
    public static SdkConfig sdkConfig;
    public static ModuleLoader moduleLoader;
    public static ToggleHandler toggleHandler;
    public static Launcher launcher;
    public static UiActions uiActions;
    public static EventListener eventListener;
    public static CallbackRegistry callbackRegistry;
    public static EmptyTag emptyTag;
    public static EmptyFlag emptyFlag;
    public static EmptyTag2 emptyTag2;
    public static EmptyHolder emptyHolder;
    public static AvailabilityChecker availabilityChecker;
    public static SdkInitializer sdkInitializer;
    public static Disposable disposable;
    /**
     * AdConfig and ByteStringDecoder come from this module's api subpackage, while the other types
     * come from app.plugin. The registry is queried for all of them in the same way.
     */
    public static AdConfig adConfig;
    public static BannerView bannerView;
    public static ByteStringDecoder byteStringDecoder;
    public static CallbackRegistrar callbackRegistrar;
    public static EmptyOption emptyOption;
    public static PlaceholderHandler placeholderHandler;
    public static EmptyMarker emptyMarker;
    public static EmptyTrigger emptyTrigger;
    public static PluginInstaller pluginInstaller;
    public static AvailabilityRegistrar availabilityRegistrar;
    public static ServiceBinder serviceBinder;
    public static ReportClient reportClient;
    // Each service is resolved once from the shared registry instance.
    static {
        // Reading INSTANCE first initializes PluginServiceRegistry, so its own setup finishes
        // before any lookup here. The local variable only shortens the calls.
        PluginServiceRegistry registry = PluginServiceRegistry.INSTANCE;
        // get receives each field's own class, and its result is assigned without a cast, so its
        // return type follows the class argument. Each lookup sets only its own field.
        activityLifecycleListener = registry.get(ActivityLifecycleListener.class);
        eventBridge = registry.get(EventBridge.class);
        lifecycleHook = registry.get(LifecycleHook.class);
        activityResultHandler = registry.get(ActivityResultHandler.class);
        intentHandler = registry.get(IntentHandler.class);
        activityCallbackAdapter = registry.get(ActivityCallbackAdapter.class);
        lifecycleListener = registry.get(LifecycleListener.class);
        controllerAwareCallback = registry.get(ControllerAwareCallback.class);
        shareTask = registry.get(ShareTask.class);
        requestController = registry.get(RequestController.class);
        downloadTask = registry.get(DownloadTask.class);
        channelSession = registry.get(ChannelSession.class);
        playbackController = registry.get(PlaybackController.class);
        launcherHelper = registry.get(LauncherHelper.class);
        stateListener = registry.get(StateListener.class);
        sdkConfig = registry.get(SdkConfig.class);
        moduleLoader = registry.get(ModuleLoader.class);
        toggleHandler = registry.get(ToggleHandler.class);
        launcher = registry.get(Launcher.class);
        uiActions = registry.get(UiActions.class);
        eventListener = registry.get(EventListener.class);
        callbackRegistry = registry.get(CallbackRegistry.class);
        emptyTag = registry.get(EmptyTag.class);
        emptyFlag = registry.get(EmptyFlag.class);
        emptyTag2 = registry.get(EmptyTag2.class);
        emptyHolder = registry.get(EmptyHolder.class);
        availabilityChecker = registry.get(AvailabilityChecker.class);
        sdkInitializer = registry.get(SdkInitializer.class);
        disposable = registry.get(Disposable.class);
        adConfig = registry.get(AdConfig.class);
        bannerView = registry.get(BannerView.class);
        byteStringDecoder = registry.get(ByteStringDecoder.class);
        callbackRegistrar = registry.get(CallbackRegistrar.class);
        emptyOption = registry.get(EmptyOption.class);
        placeholderHandler = registry.get(PlaceholderHandler.class);
        emptyMarker = registry.get(EmptyMarker.class);
        emptyTrigger = registry.get(EmptyTrigger.class);
        pluginInstaller = registry.get(PluginInstaller.class);
        availabilityRegistrar = registry.get(AvailabilityRegistrar.class);
        serviceBinder = registry.get(ServiceBinder.class);
        // This is the last lookup. After the block ends, later changes in the registry do not
        // reach these fields unless code reassigns them.
        reportClient = registry.get(ReportClient.class);
    }
}
