/*
 * Builds the parameter map for a device registration report and sends it through DataRequester.
 * reportDeviceInfo has fillParams add the product name, a persisted UUID, timestamps, app and SDK
 * versions, package and identifier data and, if asked, a channel id. fillParams then calls
 * fillIdentifiers, which adds the identifiers returned by Device only when the API level, a
 * blocked-type list and a stored preference flag allow it. The lazily created singleton keeps the
 * application context, which the UUID lookup and storage use. It also owns a background
 * HandlerThread and exposes that thread's Handler to callers.
 */
package com.vivo.unionsdk.devinfo;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.auth.PluginInitializer;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigStorage;
import com.vivo.unionsdk.config.OaidIdInfo;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceInfoReporter {
    /**
     * fillIdentifiers compares the map's type entry against these values, and a match means no
     * identifiers are added; the list is built once when the class loads.
     */
    private static final List<String> blockedParamKeys = new ArrayList<String>() {
        {
            add(ByteStringDecoder.decode(new byte[]{}, 111));
            add(StringDecryptor.decodeString(new byte[]{}, 254));
            add(StringDecryptor.decodeString(new byte[]{}, 32));
            add(StringDecryptor.decodeString(new byte[]{}, 184));
            add(ByteStringDecoder.decode(new byte[]{}, 48));
            add(ByteStringDecoder.decode(new byte[]{}, 8));
            add(StringDecryptor.decodeString(new byte[]{}, 15));
            add(StringDecryptor.decodeString(new byte[]{}, 92));
            add(ByteStringDecoder.decode(new byte[]{}, 9));
            add(ByteStringDecoder.decode(new byte[]{}, 118));
            add(StringDecryptor.decodeString(new byte[]{}, 78));
            add(StringDecryptor.decodeString(new byte[]{}, 246));
        }
    };
    /**
     * Cache for getUuid; it stays empty until the first call and is then reused for the life of
     * the singleton.
     */
    private String uuid;
    private static DeviceInfoReporter instance;

    private Context context;
    private Handler handler;

    private DeviceInfoReporter(Context context) {
        this.context=context;
        // The thread is started before getLooper, because getLooper returns null for an unstarted
        // thread and otherwise waits until its looper is ready; nothing here quits it, so it lives
        // as long as the singleton.
        HandlerThread thread=new HandlerThread(StringDecryptor.decodeString(new byte[]{}, 51));
        thread.start();
        handler=new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create one instance; it keeps the application
     * context, and later calls ignore their context argument.
     */
    public static synchronized DeviceInfoReporter getInstance(Context context){
        if(instance==null){
            instance=new DeviceInfoReporter(context.getApplicationContext());
        }

        return instance;
    }

    public Handler getHandler(){
        return handler;
    }

    /**
     * Fills params in place and posts them with no callbacks; the request path depends only on
     * whether regMsgType is zero, and regMsgType is also sent as a parameter.
     */
    public static void reportDeviceInfo(HashMap<String,String>params,Context context,int regMsgType,String packageName,String identifier,String openId,boolean needChannelId){
        fillParams(params,context,regMsgType,packageName,identifier,openId,needChannelId);

        DataRequester.request(regMsgType==0? StringDecryptor.decodeString(new byte[]{}, 247):
                StringDecryptor.decodeString(new byte[]{}, 186),params,null,null);
    }

    public String getUuid(){
        // Checks memory first, then ChannelStore, and generates and saves a random UUID only when
        // both are empty, so a saved value survives restarts.
        if(TextUtils.isEmpty(uuid)){
            uuid=ChannelStore.getInstance(context).getSavedUuid();
            if(TextUtils.isEmpty(uuid)){
                uuid=UUID.randomUUID().toString();
                ChannelStore.getInstance(context).saveUuid(uuid);
            }
        }
        return uuid;
    }

    private static void fillParams(HashMap<String,String >res,Context context,int type,String packageName,String identifer,String openId,boolean needChannelId){
        if(res==null){
            res=new HashMap<>();
        }

        String identifer2;
        // With no identifier given, a registration found for packageName supplies the identifier
        // and replaces openId with its package name; otherwise the registry's selected package
        // becomes the identifier and openId is kept.
        if(TextUtils.isEmpty(identifer)){
            RequestParams requestParams=PluginRegistry.getInstance().findRegistration(packageName);
            if(requestParams!=null){
                identifer2=requestParams.getIdentifier();
                openId=requestParams.getPackageName();
            }else {
                identifer2=PluginRegistry.getInstance().getSelectedPackage();
            }
        }else {
            identifer2=identifer;
        }

        String key=Device.getProductName();
        res.put(StringDecryptor.decodeString(new byte[]{}, 113),key);

        String uuidVal=getInstance(context).getUuid();
        res.put(ByteStringDecoder.decode(new byte[]{}, 104),uuidVal);

        key=String.valueOf(System.currentTimeMillis());
        res.put(ByteStringDecoder.decode(new byte[]{}, 17),key);

        key=StringDecryptor.decodeString(new byte[]{}, 69);

        try{
            // Date.toString gives text in the device's default time zone; any failure is only
            // logged, and this entry is then left out.
            res.put(key,String.valueOf(new Date(System.currentTimeMillis())));

        }catch (Throwable t){
            key=t.toString();
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 15),key);
        }

        key= Helpers.formatPackageVersion(context);
        res.put(ByteStringDecoder.decode(new byte[]{}, 7),key);

        String val=String.valueOf(type);
        res.put(ByteStringDecoder.decode(new byte[]{}, 145),val);

        res.put(ByteStringDecoder.decode(new byte[]{}, 136),packageName);

        res.put(ByteStringDecoder.decode(new byte[]{}, 73),
                StringDecryptor.decodeString(new byte[]{}, 174));

        res.put(StringDecryptor.decodeString(new byte[]{}, 146),identifer2);

        res.put(ByteStringDecoder.decode(new byte[]{}, 31),openId);

        // The version code of one fixed package is sent only while PluginInitializer reports
        // enabled.
        if(PluginInitializer.getInstance().isEnabled()){
            val=""+Helpers.getAppVersionCode(context,StringDecryptor.decodeString(new byte[]{}, 254));
            res.put(StringDecryptor.decodeString(new byte[]{}, 110),val);
        }

        val=String.valueOf(Build.VERSION.SDK_INT);
        res.put(ByteStringDecoder.decode(new byte[]{}, 158),val);

        val= StringDecryptor.decodeString(new byte[]{}, 46)+DynamicClientHelper.getInstance().getVersionName();
        res.put(ByteStringDecoder.decode(new byte[]{}, 88),val);

        // The channel id is written only on request; otherwise any value the caller left under
        // that key stays.
        if(needChannelId){
            val=ChannelInfoManager.getInstance().getChannelId();
            res.put(ByteStringDecoder.decode(new byte[]{}, 9),val);
        }

        fillIdentifiers(res,context);
    }

    /**
     * Changes hashMap in place and may return early without adding anything; the type entry it
     * checks is never written by fillParams, so it has to come from the caller's map.
     */
    public static void fillIdentifiers(HashMap<String,String>hashMap,Context context){
        String identifierType=hashMap.get(ByteStringDecoder.decode(new byte[]{}, 121));
        if(!TextUtils.isEmpty(identifierType)&&blockedParamKeys.contains(identifierType)){
            LOG.i(StringDecryptor.decodeString(new byte[]{}, 133),ByteStringDecoder.decode(new byte[]{}, 239));
            return;
        }

        String val=hashMap.get(StringDecryptor.decodeString(new byte[]{}, 94));
        // For two particular type values, a further entry must be non-empty, or the method returns
        // before any identifier is added.
        if(TextUtils.equals(identifierType,StringDecryptor.decodeString(new byte[]{}, 47))||
                TextUtils.equals(identifierType,StringDecryptor.decodeString(new byte[]{}, 211))){
            if(TextUtils.isEmpty(val)){
                LOG.i(ByteStringDecoder.decode(new byte[]{}, 13),ByteStringDecoder.decode(new byte[]{}, 88));
                return;
            }

        }
        // Identifiers are read only on API 28 and above; below that, neither they nor the empty
        // placeholders are written.
        if(Build.VERSION.SDK_INT>=28){
            IdInfo dpIds=Device.getDeviceAvalidIds(context);
            if(dpIds!=null){
                String vaidValue=dpIds.getVaid();
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 155),vaidValue);

                String value;
                // Only an OaidIdInfo carries this value; for any other IdInfo it starts empty and
                // falls back to the value saved in ConfigStorage, which defaults to an empty
                // string.
                if(dpIds instanceof OaidIdInfo){
                    value=((OaidIdInfo)dpIds).getOaid();
                }else {
                    value="";
                }

                if(TextUtils.isEmpty(value)){
                    value=new ConfigStorage(context).getString(StringDecryptor.decodeString(new byte[]{}, 225),"");
                }

                hashMap.put(StringDecryptor.decodeString(new byte[]{}, 154),value);
            }else {
                hashMap.put(StringDecryptor.decodeString(new byte[]{}, 21),"");
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 162),"");
            }
        }
        // The IMEI is added only when a stored default-preference flag is true and the API level
        // is below 29; a null context skips this step.
        if(context!=null&&PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ByteStringDecoder.decode(new byte[]{}, 226),false)&&Build.VERSION.SDK_INT<29){
            String imeiVal=Device.getImei(context);
            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 166),imeiVal);
        }
    }
}
