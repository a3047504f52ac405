/*
 * Keeps one shared registry of SocialPlatform agents and routes SDK calls to the agent whose
 * getType matches a requested type. init, triggered from activityOnCreate, reads plugin class
 * names from XML texts located through a settings path, loads each class reflectively and adds an
 * agent to the list only when that agent's own init runs the supplied Runnable; it then reads a
 * default agent type from an asset XML. Activity lifecycle calls fan out to every registered
 * agent, while login, share, invite and similar actions go to one agent, mostly posted through
 * MainHandler. A separate wx appid slot lets callers queue StringCallbacks that fire once the
 * appid is set.
 */
package com.solteFen.o.social;

import net.ellazo.callback.ApiResult;
import net.ellazo.callback.ResultCallback;
import net.ellazo.callback.StringCallback;
import app.bridge.stats.SdkCore;
import app.settings.SettingsManager;
import app.asset.loader.AssetLoader;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import com.social.platform.SocialPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SocialManager {

    /**
     * Filled by loadPluginConfig and read by init; it is static, so every instance shares the same
     * list, and it is an anonymous ArrayList subclass, hence the serial warning suppression.
     */
    @SuppressWarnings("serial")
    private static final List<String> pluginNames = new ArrayList<String>() {
    };

    /**
     * Created lazily by getInstance with no locking.
     */
    private static SocialManager instance = null;

    /**
     * 接入的所有代理
     */
    private List<SocialPlatform> agents = new ArrayList<SocialPlatform>();
    /**
     * Set to true once, inside init's lock, before any loading starts; nothing resets it, so
     * plugin loading runs at most once per instance.
     */
    private boolean inited = false;
    /**
     * Stays 0 until init runs, then becomes 1 unless the asset config names another type;
     * getDefaultAgent looks agents up by this value.
     */
    private int defaultAgentType = 0;

    /**
     * Written by setWxAppid and read without a lock by registerWxConfigCallback; volatile makes a
     * new value visible to other threads.
     */
    private volatile String wxAppid;
    /**
     * Stays null until the first registerWxConfigCallback call; flushWxCallbacks treats null the
     * same as an empty queue.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;

    /**
     * Hands the current wxAppid to every queued callback and removes each one, so a callback fires
     * at most once. Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop
     * does not throw ConcurrentModificationException. The lock is on the class, not on the
     * instance.
     */
    private void flushWxCallbacks() {
        synchronized (SocialManager.class) {
            // Nothing queued: logs and returns without touching wxAppid.
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 130),
                        StringDecryptor.decodeString(new byte[]{}, 151));
                return;
            }
            for (StringCallback cb : wxConfigCallbacks) {
                cb.onResult(wxAppid);
                wxConfigCallbacks.remove(cb);
            }
        }

    }

    /**
     * 加载配置文件中的插件列表
     *
     * @param context 当前的安卓上下文
     */
    private void loadPluginConfig(Context context) {
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 149));
        if (context == null) {
            return;
        }
        // Clearing first keeps repeated calls from piling up duplicate names; because the list is
        // static, this also wipes names any other instance loaded.
        pluginNames.clear();
        try {
            // The config path is read from the shared settings under a decoded key, and
            // AssetLoader.loadTexts returns the XML texts found there.
            String path = SettingsManager.getShared(
                    ).getString(StringDecryptor.decodeString(new byte[]{}, 235));
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 108) + path);
            List<String> xmlTextList = AssetLoader.loadTexts(context, path);
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 113),
                    StringDecryptor.decodeString(new byte[]{}, 19) + xmlTextList);
            // A null or empty list leaves pluginNames empty, so init then loads no agents at all.
            if (xmlTextList == null || xmlTextList.size() == 0) {
                return;
            }
            Iterator<String> iterator = xmlTextList.iterator();
            Element pluginsElement = null;
            while (iterator.hasNext()) {
                String curXmlTxt = iterator.next();
                // Each text is parsed on its own, using the platform default charset for getBytes.
                // Because the catch blocks sit outside the loop, one unparsable text ends the loop
                // and later texts are skipped, while names added earlier stay.
                Document document = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder()
                        .parse(new ByteArrayInputStream(curXmlTxt.getBytes()));
                Element docElement = document.getDocumentElement();
                if (docElement == null) {
                    continue;//for loop
                }
                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 245),
                        StringDecryptor.decodeString(new byte[]{}, 9));
                // Only the first element with the decoded tag name counts, and its whole text
                // content is taken as one class name. Example: three texts each holding one such
                // element yield three names; a text holding two yields only the first.
                NodeList nodes = docElement
                        .getElementsByTagName(StringDecryptor.decodeString(new byte[]{}, 247));
                pluginsElement = (Element) nodes.item(0);
                if (pluginsElement == null) {
                    continue; //for loop
                }
                pluginNames.add(pluginsElement.getTextContent());
                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 228),
                        StringDecryptor.decodeString(new byte[]{}, 35) + pluginsElement.getTextContent());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 184),
                    StringDecryptor.decodeString(new byte[]{}, 122));
        }
    }


    /**
     * 加载代理类，初始化完成后加入代理队列
     *
     * @param className 代理类的完整类名
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void loadAgent(final String className) {
        // Loads the class with this class's ClassLoader and instantiates it through its no-arg
        // constructor. Every exception, such as an unknown class name or a failed instantiation,
        // is swallowed, so a bad name simply produces no agent.
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 44),
                StringDecryptor.decodeString(new byte[]{}, 33) + className);
        if (className == null) {
            return;
        }
        try {

            //加载的类是SocialPlatform的实现类时，认为他是一个有效的接口实现类
            Class clazz = this.getClass();
            Class<?> superClass = SocialPlatform.class;
            ClassLoader loader = clazz.getClassLoader();
            Class<?> loadClass = loader.loadClass(className);
            // Classes that do not implement SocialPlatform are ignored without logging.
            if (superClass.isAssignableFrom(loadClass)) {
                final SocialPlatform platform = (SocialPlatform) loadClass.newInstance();
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 48));

                // The agent joins the list only when its init runs this Runnable; if it never
                // does, the agent stays unregistered and getAgent returns null for its type. The
                // list is reached through the static getAgents accessor.
                platform.init(SdkCore.getInstance().getContext(),
                        new Runnable() {
                            public void run() {
                                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 135),
                                        StringDecryptor.decodeString(new byte[]{}, 220) + className);
                                SocialManager.getAgents(SocialManager.this).add(platform);
                            }
                        }
                );
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lazy creation with no synchronization.
     */
    public static SocialManager getInstance() {
        if (null == instance) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * SDK继承的指定Activity生命周期回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every lifecycle method forwards to agents in list order, and only to agents registered
        // at that moment; an agent added later misses earlier events.
        for (SocialPlatform agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     *
     * @param newConfig
     */
    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {

        for (SocialPlatform agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     */
    public void activityOnCreate(Activity activity) {

        // init runs first so that agents registered during loading are in the list before onCreate
        // is forwarded; repeat calls return at once because of the inited flag.
        init();

        for (SocialPlatform agent : agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     */
    public void activityOnDestroy(Activity activity) {

        for (SocialPlatform agent : agents) {
            agent.onDestroy(activity);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     *
     * @param newIntent
     */
    public void activityOnNewIntent(Activity activity, Intent newIntent) {

        for (SocialPlatform agent : agents) {
            agent.onNewIntent(activity, newIntent);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     */
    public void activityOnPause(Activity activity) {

        for (SocialPlatform agent : agents) {
            agent.onPause(activity);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     */

    public void activityOnRestart(Activity activity) {

        for (SocialPlatform agent : agents) {
            agent.onRestart(activity);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     */

    public void activityOnResume(Activity activity) {

        for (SocialPlatform agent : agents) {
            agent.onResume(activity);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     *
     * @param outState
     */
    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {

        for (SocialPlatform agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     */
    public void activityOnStop(Activity activity) {
        for (SocialPlatform agent : agents) {
            agent.onStop(activity);
        }
    }

    /**
     * SDK继承的指定Activity生命周期回调
     */
    public void activityonStart(Activity activity) {

        for (SocialPlatform agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * @param type
     * @param params
     * @param headUrl
     * @param title
     * @param objectType 代理类型<br>
     */
    public void askPeopleForSomething(int type, String[] params, String headUrl, String title, int objectType) {
        // Looks the agent up through the singleton instead of this; when no agent has the type,
        // nothing happens and no callback is made.
        SocialPlatform agent = SocialManager.getInstance().getAgent(objectType);
        if (agent != null)
            agent.askPeopleForSomething(type, params, headUrl, title, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {


                    HashMap<String, String> map = new HashMap();
                    result.fillMap(map);
                }
            });
    }

    /**
     * 按照类型返回获取到的代理
     *
     * @param agentType
     * @return
     */
    public SocialPlatform getAgent(int agentType) {
        // Linear scan that returns the first agent with a matching type, so a later agent with the
        // same type is never reached; returns null when none matches, including before any agent
        // has registered.
        for (SocialPlatform agent : agents) {
            if (agent.getType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    /**
     * 获取默认的agent
     *
     * @return
     */
    public SocialPlatform getDefaultAgent() {
        // Before init has run, this looks up type 0.
        return getAgent(defaultAgentType);
    }

    /**
     * Copies the agent's ApiResult into a new map; returns null when no agent has the type or the
     * agent reports no result.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        SocialManager dispatcher = getInstance();
        SocialPlatform agent = dispatcher.getAgent(agentType);
        if (agent != null) {
            ApiResult result =   agent.getLoginResult();
            if (result != null) {
                HashMap<String, String> resultMap = new HashMap<String, String>();
                result.fillMap(resultMap);
                return resultMap;
            }
        }

        return null;
    }

    /**
     * @param agentType
     * @return
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        SocialManager dispatcher = getInstance();
        SocialPlatform agent = dispatcher.getAgent(agentType);
        if (agent != null) {
            ApiResult result =  agent.getUserInfo();
            if (result != null) {

                HashMap<String, String> resultMap = new HashMap<String, String>();

                result.fillMap(resultMap);
                return resultMap;
            }
        }

        return null;
    }


    /**
     * 初始化：加载插件配置和代理，并从assets配置中读取默认代理类型
     */
    public void init() {
        // Locks on the instance and flips inited before loading, so a second call returns at once;
        // if loading throws, inited is already true and no retry happens.
        synchronized (this) {
            if (!inited) {
                inited = true;
            } else {
                return;
            }

            loadPluginConfig(SdkCore.getInstance().getContext());

            // Names are loaded in config order, but agents enter the list in the order their init
            // Runnables run.
            for (String pluginName : SocialManager.pluginNames) {
                loadAgent(pluginName);
            }
            // Setting 1 before reading the asset means a missing asset, a parse error or a missing
            // element all leave the default at 1.
            defaultAgentType = 1;
            try {
                InputStream is = SdkCore.getInstance().getContext().getAssets()
                        .open(StringDecoder.decode(new byte[]{}, 117));
                Document doc = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder() //
                        .parse(is); // 获取配置
                NodeList nodes = null;
                Element docElement = doc.getDocumentElement();
                // Returning here leaves the synchronized block with defaultAgentType at 1.
                if (docElement == null) {
                    return;
                }
                // The first matching element's text is compared case-insensitively against four
                // decoded names, which map to types 1 to 4; text matching none keeps 1. Example:
                // text equal to the third name, in any letter case, sets the default to 3.
                nodes = docElement.getElementsByTagName(StringDecryptor.decodeString(new byte[]{}, 38));
                Element e = (Element) nodes.item(0);
                if (e != null) {
                    String defaultAgentName = e.getTextContent();
                    if (defaultAgentName
                            .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 195))) {
                        defaultAgentType = 1;
                    } else if (defaultAgentName
                            .equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 156))) {
                        defaultAgentType = 2;
                    } else if (defaultAgentName
                            .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 39))) {
                        defaultAgentType = 3;
                    } else if (defaultAgentName
                            .equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 144))) {
                        defaultAgentType = 4;
                    }
                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * 邀请指定用户（SDK接口）<br>
     *
     * @param params 必须包含用于选择代理的类型值
     */
    public void invite(final HashMap<String, String> params) {
        // Runs on the main handler. It checks that a decoded key is present in params, then parses
        // the value under a decoded key with Integer.parseInt; a non-numeric value throws
        // NumberFormatException inside the posted Runnable, not in the caller.
        MainHandler.post(new Runnable(){
            public void run(){


            if (params != null
                    && params.get(StringDecryptor.decodeString(new byte[]{}, 137)) != null) {
                int type = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 129)));
                SocialPlatform agent = getInstance()
                        .getAgent(type);

                if (agent != null) {

                    agent.invite(params, new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {

                        }
                    });
                }
            }
            }});
    }

    /**
     * 返回该代理是否支持邀请
     *
     * @param params
     * @return
     */
    public Boolean inviteEnable(HashMap<String, String> params) {

            // Runs synchronously on the caller's thread; returns false when params is null, the
            // type key is missing or no agent has the parsed type.
            if (params != null
                    && params.get(StringDecryptor.decodeString(new byte[]{}, 190)) != null) {
                int type = Integer.parseInt(params.get(StringDecryptor.decodeString(new byte[]{}, 215)));
                SocialPlatform agent = getInstance()
                        .getAgent(type);

                if (agent != null) {
                    return agent.inviteEnable();
                }
            }

        return false;
    }

    /**
     * 该代理的初始化状态
     *
     * @param objectType
     * @return
     */
    public boolean isInited(int objectType) {
        // Returns false when no agent has the type, so callers cannot tell an unregistered agent
        // from one that is not yet initialized.
        SocialPlatform agent = getInstance()
                .getAgent(objectType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * @return
     */
    public boolean isLogined(int objectType) {
        // Same fallback as isInited: no agent means false.
        SocialPlatform agent = getInstance()
                .getAgent(objectType);
        if (agent != null) {
            return agent.isLogined();
        }

        return false;
    }

    /**
     * 返回该代理是否支持
     *
     * @param objectType
     */
    public boolean isSupportSocialAgent(int objectType) {
        // An agent that never registered reads as unsupported.
        SocialPlatform agent = getInstance()
                .getAgent(objectType);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    /**
     * Runs synchronously and does nothing when no agent has the type.
     */
    public void launchMiniProgram(int objectType, String originID, String url) {
        SocialPlatform agent = getInstance()
                .getAgent(objectType);
        if (agent != null) {
            agent.launchMiniProgram(originID, url);
        }
    }

    /**
     * 结合本地App跳转链接
     *
     * @param type
     * @param appUrl
     * @param pcUrl
     */
    public void launchPage(int type, String appUrl, String pcUrl) {
        // Only type 3 does anything; every other type is ignored.
        if (type == 3) {
            try {
                // getPackageInfo throws when the package is not installed, which jumps to the
                // catch block and opens the pcUrl fallback instead; the appUrl intent is built
                // only after that check passes.
                SdkCore
                        .getInstance().getContext()
                        .getPackageManager().getPackageInfo(
                                StringDecryptor.decodeString(new byte[]{}, 249),
                                0);
                // Both urls are appended to decoded prefixes before Uri.parse. Any exception here,
                // including one from startActivity, also leads to the fallback.
                Context context = SdkCore
                        .getInstance().getContext();
                Intent intent = new Intent(
                        StringDecoder.decode(new byte[]{}, 140),
                        Uri.parse(StringDecoder.decode(new byte[]{}, 139) + appUrl));
                context.startActivity(intent);
            } catch (Exception e) {
                // 无法通过应用打开时，改用pcUrl打开
                Context context = SdkCore
                        .getInstance().getContext();
                // An exception thrown by this second startActivity is not caught and reaches the
                // caller.
                Intent intent = new Intent(
                        StringDecryptor.decodeString(new byte[]{}, 224),
                        Uri.parse(StringDecoder.decode(new byte[]{}, 21) + pcUrl));
                context.startActivity(intent);
            }

        }
    }

    /**
     * 登录（SDK接口）<br>
     *
     * @param type 代理类型<br>
     */
    public void login(int type) {
        // Posted to the main handler; when no agent has the type, nothing happens and no callback
        // is made.
        final int agentType = type;

        MainHandler.post(new Runnable(){
            public void run(){

                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(new ResultCallback() {

                        @Override
                        public void onResult(ApiResult result) {

                           HashMap<String, String> map = new HashMap();
                           result.fillMap(map);
                        }
                    });
                }
            }});
    }


    /**
     * Same as login(int) but passes loginType through to the agent.
     */
    public void login(int type, int loginType) {
        final int agentType = type;
        final int finalLoginType = loginType;
        MainHandler.post(new Runnable() {
            public void run(){


                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(finalLoginType, new ResultCallback() {

                        @Override
                        public void onResult(ApiResult result) {

                            HashMap<String, String> map = new HashMap();
                            result.fillMap(map);
                        }
                    });
                }
            }});

    }


    /**
     * 登录（SDK接口）<br>
     *
     * @param type     代理类型<br>
     * @param callback
     */
    public void login(int type, final ResultCallback callback) {
        // Unlike the other login overloads, this one reports a missing agent by calling callback
        // with null, so callback must not be null and must handle a null result.
        final int agentType = type;

        MainHandler.post(new Runnable() {
            public void run(){


                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }});
    }

    /**
     * Posted to the main handler; a missing agent is silently ignored.
     */
    public void logout(int type) {
        final int agentType = type;

        MainHandler.post(new Runnable() {
            public void run(){


                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(agentType);

                if (agent != null) {
                    agent.logout();
                }
            }});

    }

    /**
     * 打开移动平台社区应用
     *
     * @param type
     */
    public void openApplication(int type) {
        // Posted to the main handler; nothing happens when no agent has the type.
        final int agentType = type;

        MainHandler.post(new Runnable() {
            public void run(){


                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(agentType);

                if (agent != null) {
                    agent.openApplication();
                }
            }});

    }

    /**
     * 打开微信客服页
     *
     * @param corpId       公众号corpId
     * @param url          拜访的具体页面
     * @param finishResult
     */
    public void openWxCustomer(final String corpId, final String url,
                               final ResultCallback finishResult) {
        // Always asks for agent type 1, whatever defaultAgentType holds; finishResult gets null
        // when that agent is missing, so it must not be null.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {

                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(
                                1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, finishResult);
                } else {
                    finishResult.onResult(null);
                }
            }
        });
    }

    /**
     * 注册微信appid回调，appid已设置时立即回调
     *
     * @param cb
     */

    public void registerWxConfigCallback(StringCallback cb) {

        // The queue is created even when cb is null.
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (cb == null) {
            return;
        }

        // When an appid is already set, the callback runs at once on the caller's thread and is
        // not queued; otherwise it waits for setWxAppid.
        if (!TextUtils.isEmpty(wxAppid)) {
            cb.onResult(wxAppid);
            return;
        }
        wxConfigCallbacks.add(cb);
    }

    /**
     * Runs synchronously, not through MainHandler; a missing agent is ignored.
     */
    public void setUserInfo(int type, HashMap<String, String> params) {
        SocialPlatform agent = SocialManager
                .getInstance().getAgent(type);

        if (agent != null) {
            agent.setUserInfo(params);
        }
    }


    /**
     * 设置微信appid，并通知已注册的回调
     */
    public void setWxAppid(final String appId) {
        // The field is written before the flush so queued callbacks receive the new value; a null
        // or empty appid still flushes and empties the queue. Example: two callbacks queued while
        // the appid was empty, then setWxAppid("x") delivers "x" to both and clears the list; a
        // third registration afterwards fires at once.
        this.wxAppid = appId;
        flushWxCallbacks();
    }

    /**
     * 分享（SDK接口）<br>
     *
     * @param params 必须包含用于选择代理的类型值
     */
    public void share(final HashMap<String, String> params) {
        // Same type lookup as invite: checks one decoded key, parses the value under a decoded key
        // as an int and passes the whole params map to the chosen agent.
        MainHandler.post(new Runnable() {
            public void run(){


            if (params != null
                    && params.get(StringDecoder.decode(new byte[]{}, 220)) != null) {
                int type = Integer.parseInt(params.get(StringDecryptor.decodeString(new byte[]{}, 217)));
                SocialPlatform agent = getInstance()
                        .getAgent(type);

                if (agent != null)
                    agent.share(params, new ResultCallback() {

                        @Override
                        public void onResult(ApiResult result) {
                            if (result != null) {
                                new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, 32));
                                result.getMessage();
                            }
                        }
                    });
            }
            }});
    }

    /**
     * 分享（SDK接口）<br>
     *
     * @param params 必须包含用于选择代理的类型值
     * @param result
     */
    public void share(final HashMap<String, String> params, final ResultCallback result) {
        // result is never called when params is null, the type key is missing or no agent has the
        // type.
        MainHandler.post(new Runnable() {
            public void run(){


            if (params != null
                    && params.get(StringDecryptor.decodeString(new byte[]{}, 12)) != null) {
                int type = Integer
                        .parseInt(params.get(StringDecryptor.decodeString(new byte[]{}, 139)));
                SocialPlatform agent = getInstance()
                        .getAgent(type);

                if (agent != null) {
                    agent.share(params, result);
                }
            }
            }});
    }

    /**
     * 带弹窗分享（SDK接口）
     *
     * @param params 必须包含用于选择代理的类型值
     */
    public void shareWithDialog(final HashMap<String, String> params) {
        // Same routing as share(params), but calls the agent's shareWithDialog.
        MainHandler.post(new Runnable(){
            public void run(){

            if (params != null
                    && params.get(StringDecryptor.decodeString(new byte[]{}, 27)) != null) {
                int type = Integer
                        .parseInt(params.get(StringDecoder.decode(new byte[]{}, 20)));
                SocialPlatform agent = getInstance()
                        .getAgent(type);

                if (agent != null)
                    agent.shareWithDialog(params, new ResultCallback() {

                        @Override
                        public void onResult(ApiResult result) {
                            if (result != null) {
                                new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, 85));
                                result.getMessage();
                            }
                        }
                    });
            }
            }});
    }


    /**
     * 带弹窗分享（SDK接口）
     *
     * @param params 必须包含用于选择代理的类型值
     * @param result
     */
    public void shareWithDialog(final HashMap<String, String> params, final ResultCallback result) {
        // As with share(params, result), result gets no call when no agent is found.
        MainHandler.post(new Runnable() {
            public void run(){


            if (params != null
                    && params.get(StringDecoder.decode(new byte[]{}, 206)) != null) {
                int type = Integer
                        .parseInt(params.get(StringDecryptor.decodeString(new byte[]{}, 93)));
                SocialPlatform agent = getInstance()
                        .getAgent(type);

                if (agent != null) {
                    agent.shareWithDialog(params, result);
                }
            }
            }});
    }



    /**
     * 更新用户信息，外部可调用<br>
     *
     * @param type      代理类型<br>
     * @param scopeType 为0时不指定范围
     */
    public void updateUserInfo(final int type, final int scopeType) {
        // scopeType 0 selects the updateUserInfo overload without a scope; any other value is
        // passed to the agent as the scope.
        final int agentType = type;
        MainHandler.post(new Runnable(){
            public void run(){

                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(agentType);
                if (agent != null) {
                    if (scopeType == 0)
                        agent.updateUserInfo(new ResultCallback() {

                            @Override
                            public void onResult(ApiResult result) {

                                HashMap<String, String> map = new HashMap();
                                result.fillMap(map);
                            }
                        });
                    else
                        agent.updateUserInfo(new ResultCallback() {

                            @Override
                            public void onResult(ApiResult result) {

                               HashMap<String, String> map = new HashMap();
                               result.fillMap(map);
                            }
                        }, scopeType);
                }
            }});
    }

    /**
     * 更新用户信息，外部可调用<br>
     *
     * @param type     代理类型<br>
     * @param callback
     */
    public void updateUserInfo(final int type, final ResultCallback callback) {
        // callback receives null when no agent has the type, so it must not be null.
        final int agentType = type;
        MainHandler.post(new Runnable(){
            public void run(){

                SocialPlatform agent = SocialManager
                        .getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }});
    }

    /**
     * Returns the live agents list, not a copy, which is how loadAgent's Runnable adds agents; any
     * change made through it affects the lifecycle loops and getAgent directly.
     */
    public static List<SocialPlatform> getAgents(SocialManager manager) {
        return manager.agents;
    }
}
