/*
 * Declares one wide contract covering session and device queries, event reporting, key-value
 * saving, configuration setters and lifecycle hooks. It has no default methods, so every
 * implementing class must supply a body for each method. Callers pass most data as plain strings,
 * ints and floats, and maps as the concrete HashMap type. Results come back either as return
 * values or through callback types nested in GameManager.
 */
package app.core;

import ad.control.AdRequest;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface AppApi {

	String getSessionId();

	void refresh();

	void recordEvent(String eventName, int count, String detail);

	void setSize(int width, int height);

	void uploadParams(HashMap<String, String> params);

	int getVersionCode();

	void setUserId(String userId);

	void clearCache();

	void reportRect(String name, int left, int top, int right, int bottom);

	void reset();

	void onLaunch();

	void setTitle(String title);

	void logPair(String key, String value);

	void setOwner(String owner);

	void clearAll();

	void reportQuad(String name, int a, int b, int c);

	void saveKeyValue(String key, String value);

	void setLabel(String label);

	String getVersionName();

	void reportFrame(String name, int x, int y, int width, int height, int frame);

	void fetchAll();

	void setName(String name);

	void setSubject(String subject);

	void saveKeyPair(String key, String value);

	void saveFloat(String key, int index, float value);

	void saveQuad(String a, String b, String c, String d);

	String getBuildInfo();

	String getTextFor(int index, String key);

	void setNote(String note);

	void setMode(int mode);

	String lookupValue(String key, String fallback);

	void setGroup(String group);

	void setIndexedString(int index, String value);

	void updateEntry(int index, String value, int flags);

	long getTimestamp();

	void reportPlacement(String name, int x, int y, String tag);

	void setToken(String token);

	void setRange(int min, int max);

	void setHost(String host);

	boolean isInitialized();

	void setPadding(int horizontal, int vertical);

	void setUrl(String url);

	void setPath(String path);

	void reportCoordinates(double x, double y, int mode);

	void reportPair(int x, int y, String label);

	void setCategory(String category);

	/**
	 * The call is long and positional, with several neighbouring String and int parameters.
	 * Arguments swapped between parameters of the same type still compile, so call sites must keep
	 * this exact order.
	 */
	void reportFullEvent(int type, String name, String category, String action,
			String label, int value, int code, int level, int flags,
			HashMap<String, String> params, String source, String channel,
			String tag);

	void setAccount(String account);

	void onStartup();

	int getCount();

	void savePair(String left, String right);

	boolean isDebug();

	void setDebug(boolean debug);

	String getDeviceModel();

	String getStringAt(int index);

	int getState();

	void reportDoubles(double a, String name, int b, double c, int d);

	void setBrand(String brand);

	boolean isOnline();

	boolean isEnabled();

	void resume();

	void pause();

	boolean isReady();

	boolean isVisible();

	void setModel(String model);

	String getDeviceId();

	void setChannelName(String channelName);

	void saveMap(String key, HashMap<String, String> map);

	String getSerial();

	String getConfigValue(String key);

	boolean isRegistered();

	int getPlatform();

	void reportTriple(String name, int count, String detail);

	void setSalt(String salt);

	void reportSize(String name, int width, int height, int scale);

	void saveTextPair(String key, String text);

	void quit();

	String getHardwareId();

	int getRetryCount();

	boolean isFlagSet(int flag);

	void onChange();

	String getStringFor(String key);

	/**
	 * ExitCallback, and the ResultCallback and StatusCallback used below, are nested in
	 * GameManager. They are different types from net.ellazo.callback.ResultCallback, so an
	 * instance of one cannot be passed where the other is declared.
	 */
	void setExitCallback(GameManager.ExitCallback callback);

	void requestWithCallback(int code, GameManager.ResultCallback callback);

	void commit();

	void saveThreeStrings(String a, String b, String c);

	void saveMapByCode(int code, HashMap<String, String> params);

	void reportRating(int type, String name, String label, float value, int count);

	void reload();

	void clearState();

	void saveHeaderPair(String name, String value);

	void setWeight(int weight);

	void setTimestamp(long timestamp);

	void setDimensions(int width, int height);

	void setHint(String hint);

	void saveIdentity(String name, String value);

	boolean isActive();

	void setStatus(int status);

	/**
	 * The declared reflection exceptions are checked, so every caller must catch or rethrow
	 * IllegalAccessException and InvocationTargetException.
	 */
	String getCurrentKey() throws IllegalAccessException, InvocationTargetException;

	void onBoot();

	void onShutdown();

	void saveBoth(String key, String value);

	void setPayload(String payload);

	void setFlagNamed(boolean flag, String name);

	void reportNumeric(String name, int a, double b);

	void setKey(String key);

	void setUnit(String unit);

	void onIdle();

	void clearTokens();

	String getUuid();

	void saveWeightedPair(String key, String name, float weight);

	void setLogLevel(int logLevel);

	void saveThreeFields(String a, String b, String c);

	void setMarker(String marker);

	void reportFullRecord(String name, int a, String b, String c, int d,
			String e, String f, String g, String h);

	void saveCredentials(String account, String password);

	void clearBuffer();

	void onTick();

	void saveData(String a, String b);

	void saveNamedInt(String name, int value);

	void onHeartbeat();

	void release();

	void setOrigin(String origin);

	void setRoute(String route);

	void start();

	void reportWithMap(String name, HashMap<String, String> map, int count);

	void saveExtra(String key, String value);

	void setRegion(String region);

	void reportComplexEvent(int type, String name, int a, int b, int c,
			HashMap<String, String> params, String x, String y);

	boolean isLoggedIn();

	void setProfile(String profile);

	void onSave();

	void setRetryCount(int count);

	void reportLongEvent(int a, int b, String c, String d, int e, String f,
			String g, String h);

	void setSource(String source);

	void onAttach();

	void onDetach();

	void saveField(int index, String value);

	void onEnable();

	void setLocale(String locale);

	void d(String tag, String message);

	String getAppKey();

	String getAppName();

	String getChannel();

	String getImsi();

	String getIp();

	String getOaid();

	String getRangeText(int start, int end);

	void setDevice(String device);

	String getCarrier();

	void saveNamedPair(String name, String value);

	String getStringByIndex(int index);

	void requestByIndex(int index, GameManager.ResultCallback callback);

	void onDisable();

	String getNetworkType();

	void onReset();

	void reportFullMetric(int a, int b, String c, String d, int e, String f,
			String g, String h, String i);

	int getRetryDelay();

	/**
	 * The parameter is the concrete BufferedInputStream, so a caller holding another InputStream
	 * must wrap it first.
	 */
	String readStream(BufferedInputStream stream);

	void saveScaledFloat(String key, float value);

	boolean isStored(String key);

	void saveLinkedPair(String key, String linked);

	String getLanguage();

	void saveRatio(String key, int index, float ratio);

	void setEventName(String eventName);

	void onRefresh();

	void onSuspend();

	void setFlagWithValue(boolean flag, String value);

	void saveIndexedFloat(String key, int index, float value);

	String getToken();

	void setFamily(String family);

	boolean isAllowed(String key);

	void setSecret(String secret);

	boolean hasEntry(String key, int index);

	void clearSession();

	String getSign();

	String getSecret();

	void setVersionCode(int versionCode);

	boolean isPaused();

	/**
	 * The return type is the concrete HashMap rather than Map, and the same holds for the map
	 * parameters throughout this interface.
	 */
	HashMap<String, String> getHeaders();

	void initWithContext(Context context);

	void saveQuadFields(String a, String b, String c, String d);

	int getDimension();

	boolean isCharging();

	void setPlatform(int platform);

	void setTimedFlag(boolean flag, long time);

	void resetCounters();

	void setSign(String sign);

	void setCountry(String country);

	void saveFloatPair(String key, String name, float value);

	void setState(int state);

	boolean isPermitted(String permission);

	void requestEntry(int index, GameManager.ResultCallback callback);

	void setNamedValue(int index, String value);

	void setIndexedFloat(int index, float value);

	void setPool(String pool);

	void onFinish();

	void onRecover();

	boolean isKnown(String key);

	void setAlias(String alias);

	String hashPair(String a, String b);

	String getRegion();

	void clearModel();

	void setDeviceName(String deviceName);

	void setServiceName(String serviceName);

	void setOptions(HashMap<String, String> options);

	String getPassword();

	int getLogLevel();

	void onBackground();

	void setPermission(String permission);

	String getHeaderValue(String name);

	void reportEventDetails(int type, String name, int a, int b, int c,
			String d, String e, String f);

	void onLowMemory();

	void setVersionName(String versionName);

	void requestPair(String a, String b, GameManager.ResultCallback callback);

	void setIp(String ip);

	void onAppStart();

	void onAppStop();

	void setVersionStatus(String versionStatus);

	void reportTimed(String name, int a, double b, int c);

	void setOffset(int x, int y);

	boolean handleAdRequest(AdRequest request);

	void saveSecretPair(String key, String secret);

	void setAdSlot(String adSlot);

	String getFlag();

	void saveQuadValues(String a, String b, String c, String d);

	int getLengthOf(String text);

	/**
	 * Like getCurrentKey, this declares checked reflection exceptions, so a boolean check here
	 * still needs a try block at the call site.
	 */
	boolean isSupported() throws IllegalAccessException, InvocationTargetException;

	String getEnv();

	void onInit();

	String getTitle();

	void setOwnerName(String ownerName);

	void reportSpan(String name, int start, int end, String tag);

	void reportTripleEvent(int a, int b, int c, String d);

	void stop();

	String getProfile();

	/**
	 * The list element type is the raw Map, so the compiler checks neither the keys nor the
	 * values. The result is a plain Object that the caller must cast.
	 */
	Object findInList(String key, List<Map> list);

	void close();

	String getSource();

	/**
	 * These six methods take a LifecycleOwner like androidx lifecycle observer callbacks. AppApi
	 * does not extend any observer interface, so nothing here registers them with a lifecycle.
	 */
	void onCreate(LifecycleOwner owner);

	void onDestroy(LifecycleOwner owner);

	void onPause(LifecycleOwner owner);

	void onResume(LifecycleOwner owner);

	void onStart(LifecycleOwner owner);

	void onStop(LifecycleOwner owner);

	void saveTwoStrings(String first, String second);

	void onExit();

	void destroy();

	String getOwnerId();

	int getStatusCode();

	void setPaused(boolean paused);

	void init();

	void saveValue(String key, String value);

	void setStatusMessage(String message);

	String getAuthToken();

	void resetState();

	void showLoading();

	void hideLoading();

	void reportItemEvent(String name, int a, String b, String c, int d,
			String e, String f, String g);

	void setReady(boolean ready);

	void setExtras(HashMap<String, String> extras);

	void setAuthToken(String authToken);

	int getIntFor(String key);

	void flush();

	String getLocalizedName(String key);

	void clearBrand();

	void clearHistory();

	void setCarrier(String carrier);

	void setScaled(double value, int scale);

	void onTimeout();

	void saveFive(String a, String b, String c, String d, String e);

	void reportOrderDetails(String a, String b, int c, String d, String e,
			String f, int g, int h, String i);

	void setEnabled(boolean enabled);

	String getValueFor(String key);

	String getNetworkName(String type);

	void setStatusCallback(GameManager.StatusCallback callback);

	String getModel();

	void reportMapEvent(HashMap<String, String> map, String name, int a, String b, int c);

	boolean containsKey(String key);

	void reportScoreEvent(String a, String b, String c, float d, String e,
			String f, String g);

	void saveNamedValue(String name, String value);

	void onPrepare();

	void setLevel(int level);

	String getBrand();

	void reportProgress(int a, int b, int c, String d);

	void onReady();

	String getPreference(String key);

	void setTag(String tag);

	int getIndex();

	void saveRecord(String a, String b, String c, String d);

	String getLabel();

	void reportAmount(String name, int count, double value);

	void setPackageName(String packageName);

	void reportSessionDetails(String a, int b, String c, int d, String e, int f,
			String g, String h, int i, String j, String k, int l);

	void saveFlagPair(String key, String value, boolean flag);

	void setEndpoint(String endpoint);

	void setDescription(String description);

	void onClear();

	void setMessage(String message);

	String getMessage();

	String getPackages();

	String getStoredValue(String key);

	void resumeAll();

	void setLimits(int min, int max);

	int getLevel();

	String getCountry();

	void cancel();

	void finish();

	boolean isValid(String key);

	void setLanguage(String language);

	void reportAccountEvent(String a, String b, String c, String d, String e,
			int f);

	void reportExtendedEvent(int a, String b, String c, String d, String e,
			int f, int g, int h, int i, String j, String k, String l, String m);

	void setVariant(String variant);
}
