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

/**
 * Holds one instance per plugin service in public static fields, filled once when the class is
 * first initialized. None of the fields is final, so any caller can replace one after startup, and
 * every later reader then sees the replacement.
 */
public class ServiceLocator {
    /**
     * Many field names do not match their declared types, so go by the type to know what a field
     * holds. Renaming a field means updating every static reference to it.
     */
    public static ActivityLifecycleListener context;
    public static EventBridge preferenceStore;
    public static LifecycleHook xAttribute;
    public static ActivityResultHandler yAttribute;
    public static IntentHandler widthAttribute;
    public static ActivityCallbackAdapter heightAttribute;
    public static LifecycleListener alphaAttribute;
    public static ControllerAwareCallback controllerAwareCallback;
    public static ShareTask rotationXAttribute;
    public static RequestController rotationYAttribute;
    public static DownloadTask downloadTask;
    public static ChannelSession layeredAttribute;
    public static PlaybackController playbackController;
    public static LauncherHelper launcherHelper;
    public static StateListener stateListener;
    public static SdkConfig shareIntentBuilder;
    public static ModuleLoader yShift;
    public static ToggleHandler prefs;
    public static Launcher rotationValue;
    public static UiActions rotationXValue;
    public static EventListener rotationYValue;
    public static CallbackRegistry reflectInvoker;
    public static EmptyTag networkClient;
    public static EmptyFlag animations;
    public static EmptyTag2 visibility;
    public static EmptyHolder tag;
    public static AvailabilityChecker sliders;
    public static SdkInitializer buttons;
    public static Disposable images;
    public static AdConfig fragmentFactory;
    public static BannerView fontLoader;
    public static ByteStringDecoder byteStringDecoder;
    public static CallbackRegistrar callbackRegistrar;
    public static EmptyOption emptyOption;
    public static PlaceholderHandler placeholderHandler;
    public static EmptyMarker emptyMarker;
    public static EmptyTrigger emptyTrigger;
    public static PluginInstaller pluginInstaller;
    public static AvailabilityRegistrar availabilityRegistrar;
    public static ServiceBinder serviceBinder;
    public static ReportClient themeManager;
    // Each service is resolved once from the shared registry instance.
    static {
        // The registry is read into a local once, so every lookup below uses that single instance.
        PluginServiceRegistry aliPayManager = PluginServiceRegistry.xAttribute;
        // If any lookup throws, class initialization fails. The first access to this class then
        // raises ExceptionInInitializerError and every later access raises NoClassDefFoundError,
        // so no field is usable, not even those assigned before the failure.
        context = aliPayManager.get(ActivityLifecycleListener.class);
        preferenceStore = aliPayManager.get(EventBridge.class);
        xAttribute = aliPayManager.get(LifecycleHook.class);
        yAttribute = aliPayManager.get(ActivityResultHandler.class);
        widthAttribute = aliPayManager.get(IntentHandler.class);
        heightAttribute = aliPayManager.get(ActivityCallbackAdapter.class);
        alphaAttribute = aliPayManager.get(LifecycleListener.class);
        controllerAwareCallback = aliPayManager.get(ControllerAwareCallback.class);
        rotationXAttribute = aliPayManager.get(ShareTask.class);
        rotationYAttribute = aliPayManager.get(RequestController.class);
        downloadTask = aliPayManager.get(DownloadTask.class);
        layeredAttribute = aliPayManager.get(ChannelSession.class);
        playbackController = aliPayManager.get(PlaybackController.class);
        launcherHelper = aliPayManager.get(LauncherHelper.class);
        stateListener = aliPayManager.get(StateListener.class);
        shareIntentBuilder = aliPayManager.get(SdkConfig.class);
        yShift = aliPayManager.get(ModuleLoader.class);
        prefs = aliPayManager.get(ToggleHandler.class);
        rotationValue = aliPayManager.get(Launcher.class);
        rotationXValue = aliPayManager.get(UiActions.class);
        rotationYValue = aliPayManager.get(EventListener.class);
        reflectInvoker = aliPayManager.get(CallbackRegistry.class);
        networkClient = aliPayManager.get(EmptyTag.class);
        animations = aliPayManager.get(EmptyFlag.class);
        visibility = aliPayManager.get(EmptyTag2.class);
        tag = aliPayManager.get(EmptyHolder.class);
        sliders = aliPayManager.get(AvailabilityChecker.class);
        buttons = aliPayManager.get(SdkInitializer.class);
        images = aliPayManager.get(Disposable.class);
        // AdConfig and ByteStringDecoder come from this module's api package rather than the
        // plugin package. They are looked up the same way.
        fragmentFactory = aliPayManager.get(AdConfig.class);
        fontLoader = aliPayManager.get(BannerView.class);
        byteStringDecoder = aliPayManager.get(ByteStringDecoder.class);
        callbackRegistrar = aliPayManager.get(CallbackRegistrar.class);
        emptyOption = aliPayManager.get(EmptyOption.class);
        placeholderHandler = aliPayManager.get(PlaceholderHandler.class);
        emptyMarker = aliPayManager.get(EmptyMarker.class);
        emptyTrigger = aliPayManager.get(EmptyTrigger.class);
        pluginInstaller = aliPayManager.get(PluginInstaller.class);
        availabilityRegistrar = aliPayManager.get(AvailabilityRegistrar.class);
        serviceBinder = aliPayManager.get(ServiceBinder.class);
        themeManager = aliPayManager.get(ReportClient.class);
    }
}
