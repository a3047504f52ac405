/*
 * Decides whether the current network can reach a probe URL over HTTP and remembers the outcome
 * together with the network it was taken on. Two lazily created instances differ only by mode:
 * mode 1 probes only on a connected Wi-Fi network, mode 2 on any network, and the mode is also
 * passed to the connection factory. isReachable reuses a success while the network name (Wi-Fi
 * SSID, else a digit code from the SIM operator) is unchanged; otherwise it calls startProbe and
 * waits on a shared lock for the result. startProbe's runnable calls isNetworkUsable and doProbe,
 * which loops over connection attempts, following redirects and retrying timeouts, with a
 * ProbeState carrying the URL and redirect count between attempts. The volatile state field and
 * the lock are shared by callers and the runnable, which stores the final state and wakes any
 * waiters.
 */
package com.vivo.ic.dm.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.HttpConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Checks whether the active network can reach a probe address and caches a success
 * per network (Wi-Fi SSID or SIM operator code).
 */
public class NetworkProber {

    /**
     * Has the same value as the initial state, so a comparison with it is true only before the
     * first probe starts; after that the state holds RUNNING, FAILED or SUCCEEDED.
     */
    public static final int STATE_IDLE=0;
    private static final int STATE_NONE=0;
    private static final int STATE_RUNNING=1;
    private static final int STATE_FAILED=2;
    private static final int STATE_SUCCEEDED=3;
    /**
     * Upper bound on redirects followed within one probe; handleRedirect stops following once the
     * count reaches it.
     */
    public static final int MAX_REDIRECTS=7;
    /**
     * Applied to both the connect and read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS=6000;
    /**
     * Number of socket timeouts doProbe tolerates, counted together with redirects, before it
     * gives up.
     */
    private static final int MAX_RETRIES=3;
    private static final int MAX_CONNECT_ATTEMPTS=6;
    private static NetworkProber instance;
    private static NetworkProber secondaryInstance;
    private int mode;
    private static final String[] PROBE_PATTERNS={};
    public static final String LOG_TAG= StringDecoder.decode(new byte[]{}, 127);
    /**
     * Guards the transition to a final state and the wait/notify handshake between isReachable and
     * the probe runnable.
     */
    private final Object lock=new Object();
    private static final String PROBE_KEY= StringDecoder.decode(new byte[]{}, 152);
    private static final String CONNECT_TAG= StringDecryptor.decodeString(new byte[]{}, 38 );

    /**
     * Set in the constructor or built lazily in isNetworkUsable; once set to an empty string,
     * every later probe returns false without another lookup.
     */
    public String probeUrl=null;

    /**
     * Volatile so that threads reading it outside the lock see the runnable's write.
     */
    private volatile int state=STATE_NONE;
    /**
     * Network name recorded when the last probe finished; isReachable compares it with the current
     * name to decide whether a cached success still applies.
     */
    private String ssid=null;

    private NetworkProber(int mode){
        this.mode=mode;
        // Any failure of the reflective lookup falls back to the default argument, so value is
        // never null here.
        String value = invokeReflective(StringDecryptor.decodeString(new byte[]{}, 165 ),
                StringDecoder.decode(new byte[]{}, 119));
        // When the lookup matches this constant, probeUrl stays null and is built on demand from
        // the package config in isNetworkUsable.
        if(!value.equals(StringDecryptor.decodeString(new byte[]{}, 140 ))){
            probeUrl= StringDecoder.decode(new byte[]{}, 211);
        }
    }

    /**
     * Runs a probe only if none has been started on this instance yet.
     */
    public void startIfIdle(Context context){
        if(state==STATE_IDLE){
            startProbe(context);
        }
    }

    public boolean isReachable(Context context){
        // Without an initialised download manager startProbe would return at once, so the method
        // answers false instead of waiting.
        if(!DownloadManager.getInstance().isInit()){
            return false;
        }

        String networkName = getNetworkName(context);
        // A success is reused only while the network has not changed; a failed or running state
        // always triggers startProbe, which returns at once if a probe is already running.
        if(ssid==null || !ssid.equals(networkName) || state!= STATE_SUCCEEDED){
            startProbe(context);
            // Wait a bounded time for the probe started above to report a result
            synchronized(lock){
                if(state== STATE_FAILED ||state==STATE_SUCCEEDED){
                }else{
                    try{
                        // After 5000 ms without a result the state is still RUNNING, so the method
                        // returns false.
                        lock.wait(5000);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
        }

        if(state==STATE_SUCCEEDED){
            return true;
        }
        return false;
    }

    /**
     * Double-checked lazy creation of the mode 1 instance.
     */
    public static NetworkProber getInstance(){
        if(instance==null){
            synchronized(NetworkProber.class){
                if(instance==null){
                    instance=new NetworkProber(1);
                }
            }
        }
        return instance;
    }

    /**
     * Same lazy creation for the mode 2 instance.
     */
    public static NetworkProber getSecondaryInstance(){
        if(secondaryInstance==null){
            synchronized(NetworkProber.class){
                if(secondaryInstance==null){
                    secondaryInstance=new NetworkProber(2);
                }
            }
        }
        return secondaryInstance;
    }

    private String getNetworkName(Context context){
        String wifiSsid=getWifiSsid(context);
        // An empty or missing SSID means the active network is not Wi-Fi, so the SIM operator code
        // becomes the cache key.
        return (!TextUtils.isEmpty(wifiSsid))?wifiSsid:getCarrierCode(context);
    }

    private String getCarrierCode(Context context){
        if (context == null) {
            return null;
        }
        try{
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 172));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String simOperator = telephonyManager.getSimOperator();
            // Operator strings shorter than five characters give "0", as do a missing
            // TelephonyManager and a failure while reading the digits.
            if (simOperator != null && simOperator.length() >= 5){
                StringBuilder tmp = new StringBuilder();
                // Only the first six characters are scanned. Digits are collected until a
                // non-digit follows them; leading non-digits are skipped. Example: "ab1234x5"
                // scans "ab1234" and yields "1234".
                int limit = 6;
                try{
                    int length = simOperator.length();
                    if (length > limit) {
                        length = limit;
                    }
                    for (int i = 0; i < length; i++) {
                        if (Character.isDigit(simOperator.charAt(i))) {
                            tmp.append(simOperator.charAt(i));
                        } else if (tmp.length() > 0) {
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return String.valueOf(0);
                }
                return tmp.toString();
            }else{
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception escapes the outer try, so the caller gets null instead of
        // "0".
        return null;
    }

    private String getWifiSsid(Context context){
        if(context==null){
            return null;
        }
        try{
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 184));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Only a Wi-Fi active network yields an SSID; every other type returns null here.
            if (activeNetInfo == null
                    || ConnectivityManager.TYPE_WIFI != activeNetInfo
                    .getType()) {
                return null;
            }
            // The WifiManager is fetched from the application context, not the given one.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(StringDecoder.decode(new byte[]{}, 254));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isNetworkUsable(Context context,int mode){
        // Builds the URL once, from a package config value placed between two fixed parts; without
        // that value the URL becomes empty.
        if(probeUrl==null){
            PackageConfigCache packageConfigCache = PackageConfigCache.getInstance();
            String asset = packageConfigCache.getValue(
                    StringDecryptor.decodeString(new byte[]{}, 52 ), null);
            if(asset==null){
                probeUrl="";
            }else{
                probeUrl=StringDecoder.decode(new byte[]{}, 237) + asset + StringDecoder.decode(new byte[]{}, 189);
            }
        }

        if(TextUtils.isEmpty(probeUrl)){
            return false;
        }
        // Mode 2 probes regardless of the network type
        if(mode==2){
            return doProbe(mode);
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(StringDecryptor.decodeString(new byte[]{}, 9 ));
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Mode 1 never probes on mobile data, and it also requires the active network to be Wi-Fi
        // in the CONNECTED state.
        if(activeNetInfo!=null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
            return false;
        }
        if(activeNetInfo==null || activeNetInfo.getState()!= NetworkInfo.State.CONNECTED
                || activeNetInfo.getType()!=ConnectivityManager.TYPE_WIFI){
            return false;
        }
        return doProbe(mode);
    }

    /**
     * Loads a class by name and calls its static one-String method with key; any Throwable, or a
     * null or empty result, yields defaultValue.
     */
    private static String invokeReflective(String key, String defaultValue){
        String result=null;
        try{
            Class<?> clazz=Class.forName(StringDecryptor.decodeString(new byte[]{}, 7 ));
            Method method=clazz.getMethod(StringDecryptor.decodeString(new byte[]{}, 74 ),String.class);
            result=(String)method.invoke(null,key);
        }catch(Throwable t){
            t.printStackTrace();
        }
        if(result!=null && result.length()!=0){
            return result;
        }else{
            return defaultValue;
        }
    }

    private boolean doProbe(int networkMode){
        // Fresh per probe, so redirect counts never carry over from an earlier probe.
        ProbeState state = new ProbeState();
        state.originalUrl = probeUrl;
        state.currentUrl = probeUrl;
        boolean result = false;
        try {
            int connectRetries = 0;
            boolean responseOk = false;
            boolean shouldAbort = false;
            // connectRetries counts redirects and timeouts together. Redirects alone stop at
            // MAX_REDIRECTS (7), but a timeout after two or more redirects raises the count to at
            // least MAX_RETRIES (3) and ends the loop at once.
            while(!shouldAbort && connectRetries<10){
                HttpURLConnection connection=null;
                try{
                    connection=openConnection(state.currentUrl,networkMode);
                    if(connection==null){
                        // A null connection from the factory returns without writing the result
                        // log line below.
                        return false;
                    }
                    responseOk=readProbeResponse(state,connection);
                    // Any completed read, whether true or false, ends the loop; only a redirect or
                    // a timeout repeats it.
                    shouldAbort = true;
                }catch(RedirectException e){
                    VLog.i(StringDecryptor.decodeString(new byte[]{}, 25 )
                            ,StringDecryptor.decodeString(new byte[]{}, 12 )+connectRetries);
                    connectRetries++;
                }catch(SocketTimeoutException e){
                        VLog.i(StringDecryptor.decodeString(new byte[]{}, 47 )
                                , StringDecoder.decode(new byte[]{}, 167)+connectRetries);
                    if(++connectRetries>=MAX_RETRIES){
                        shouldAbort=true;
                        responseOk=false;
                    }
                }finally{
                    if(connection!=null){
                        // Each attempt's connection is released before the next attempt opens a
                        // new one.
                        connection.disconnect();
                    }
                }
            }
            result = responseOk;
        } catch (Exception e) {
            String msg=StringDecryptor.decodeString(new byte[]{}, 41 )+e;
            VLog.i(StringDecryptor.decodeString(new byte[]{}, 29 ),msg);
            e.printStackTrace();
        }
        String resultMsg= StringDecoder.decode(new byte[]{}, 68) +result+ StringDecryptor.decodeString(new byte[]{}, 59 )+this.mode;
        VLog.i(StringDecryptor.decodeString(new byte[]{}, 133 ),resultMsg);
        return result;
    }

    private HttpURLConnection openConnection(String url,int mode) throws IOException{
        HttpURLConnection connection=(HttpURLConnection)HttpConnectionFactory
                .getInstance().openConnection(new URL(url), null, mode);
        if(connection==null){
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(StringDecryptor.decodeString(new byte[]{}, 139 ),
                StringDecoder.decode(new byte[]{}, 238));
        connection.setRequestProperty(StringDecryptor.decodeString(new byte[]{}, 50 ),
                StringDecoder.decode(new byte[]{}, 242));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    private boolean readProbeResponse(ProbeState state,HttpURLConnection connection) throws RedirectException{
        int status;
        InputStream in = null;
        boolean result = false;
        BufferedReader reader = null;
        try {
            try{
                status = connection.getResponseCode();
                String msg=StringDecryptor.decodeString(new byte[]{}, 94 )+status;
                VLog.d(StringDecryptor.decodeString(new byte[]{}, 8 ),msg);
                // Only 200 and 204 are read as a body. Codes 301, 302, 303 and 307 go to
                // handleRedirect, which either throws to restart the loop or returns, after which
                // the method returns false like any other status.
                if(status!=204 && status!=200){
                    if(status==301 || status==302 || status==303 || status==307){
                        handleRedirect(state,connection,status);
                    }
                }else{
                    in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(
                        in, StringDecoder.decode(new byte[]{}, 9)));
                    StringBuilder builder = new StringBuilder();
                    String textSep=null;
                    // Lines are joined without separators, so lines "ab" and "cd" become "abcd"
                    // and a pattern cannot match across a line break.
                    while ((textSep = reader.readLine()) != null) {
                        builder.append(textSep);
                    }
                    String probeResponse=builder.toString();
                    VLog.d(StringDecoder.decode(new byte[]{}, 177), StringDecryptor.decodeString(new byte[]{}, 48 )+probeResponse);
                    if (!TextUtils.isEmpty(probeResponse)) {
                        // The result is true on the first pattern found anywhere in the body,
                        // matched case-insensitively; an empty body is never matched.
                        for (String regex : PROBE_PATTERNS) {
                            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                            Matcher match = pattern.matcher(probeResponse);
                            if (match.find()) {
                                result=true;
                                VLog.d( StringDecoder.decode(new byte[]{}, 220), StringDecryptor.decodeString(new byte[]{}, 174 ) +match.group());
                                break;
                            }
                        }
                    }
                }
                return result;
            }catch (SSLPeerUnverifiedException e){
                String sslTrying=StringDecryptor.decodeString(new byte[]{}, 133 );
                String msg=StringDecryptor.decodeString(new byte[]{}, 6 )+e;
                VLog.i(sslTrying,msg);
                result=false;
                return result;
            }catch (IOException e){
                String msg= StringDecryptor.decodeString(new byte[]{}, 57 );
                VLog.i(msg,StringDecryptor.decodeString(new byte[]{}, 118 )+e);
                e.printStackTrace();
                return false;
            }
        } finally {
            // The stream is closed before the reader that wraps it; a failure closing one does not
            // stop the other from being closed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleRedirect(ProbeState state,HttpURLConnection connection,int statusCode) throws RedirectException{
        VLog.i( StringDecoder.decode(new byte[]{}, 89), StringDecryptor.decodeString(new byte[]{}, 216 ) +statusCode);
        // Because the check comes before the increment, counts 0 to 6 are followed, so at most
        // seven redirects happen per probe.
        if(state.redirectCount>= MAX_REDIRECTS){
            return;
        }
        String URI_PATTERN=StringDecoder.decode(new byte[]{}, 8);
        String path=connection.getHeaderField(URI_PATTERN);
        if(TextUtils.isEmpty(path)){
            return;
        }

        String msg= StringDecoder.decode(new byte[]{}, 9) +path;
        VLog.d(StringDecoder.decode(new byte[]{}, 157),msg);

        String url = null;
        try {
            URI originalUrl = new URI(state.originalUrl);
            URI locationUrl = new URI(path);
            URI resolved = originalUrl.resolve(locationUrl);
            url = resolved.toString();
        } catch (URISyntaxException e) {
            String resolveError= StringDecoder.decode(new byte[]{}, 243) +path
                    + StringDecoder.decode(new byte[]{}, 6) +state.originalUrl;
            VLog.d(StringDecoder.decode(new byte[]{}, 191),resolveError);
            // An unparsable location ends redirect handling, and the caller treats the response as
            // a failure.
            return;
        }
        // The count and URL are updated before throwing, so doProbe's next attempt uses the new
        // URL.
        state.redirectCount++;
        state.currentUrl = url;
        throw new RedirectException();
    }

    /** Signals that the probe should be retried against {@link ProbeState#currentUrl}. */
    public static class RedirectException extends Throwable{

        /**
         * Private, so only NetworkProber itself creates and throws it.
         */
        private RedirectException(){}
    }

    public void startProbe(final Context context){
        if(!DownloadManager.getInstance().isInit()){
            return;
        }

        // A second caller does not start a parallel probe; isReachable then waits for the running
        // one's notify.
        if(state== STATE_RUNNING){
            String msg=StringDecryptor.decodeString(new byte[]{}, 183 )+this.mode;
            VLog.i(StringDecoder.decode(new byte[]{}, 15),msg);
            return;
        }
        // Set before the runnable is created, so isReachable sees RUNNING even while the probe is
        // only queued.
        state= STATE_RUNNING;
        Runnable runnable=new Runnable(){
            @Override
            public void run(){
                final boolean networkUsable=isNetworkUsable(context,mode);
                synchronized(lock){
                    state=networkUsable? STATE_SUCCEEDED: STATE_FAILED;
                    // The network name is read after the probe ends, so the cached result is keyed
                    // to the network at completion.
                    ssid=getNetworkName(context);
                    String msg=StringDecryptor.decodeString(new byte[]{}, 137 )+ssid
                            +StringDecryptor.decodeString(new byte[]{}, 233 )+state;
                    VLog.i(StringDecryptor.decodeString(new byte[]{}, 111 ),msg);
                    // Wakes every isReachable caller blocked in lock.wait.
                    lock.notifyAll();
                }
            }
        };

        // Network access must not run on the main thread
        if(Looper.myLooper()==Looper.getMainLooper()){
            // On the main thread the probe is posted to the ThreadManager; on any other thread it
            // runs inline and the caller blocks for its full length, up to several 6000 ms
            // timeouts.
            ThreadManager.getInstance().post(runnable,
                    StringDecryptor.decodeString(new byte[]{}, 221 ));
        }else{
            runnable.run();
        }
    }

    /**
     * Carries per-probe data between loop iterations: originalUrl stays fixed for redirect
     * resolution, while currentUrl and redirectCount are updated by handleRedirect.
     */
    public static class ProbeState{
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;

        private ProbeState(){}
    }
}
