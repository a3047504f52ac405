/*
 * Fetches a list of orders from a server and passes it to a registered handler, and sends lists of
 * transaction numbers back through a command or a report request. requestMissOrders posts device,
 * package and login identifiers, and its parser hands the returned array to handleMissOrders.
 * handleMissOrders builds OrderResultInfo objects, reports an event, stores their transaction
 * numbers in transNos and then calls the handler. containsAnyTransNo later checks caller lists
 * against that stored set. sendCompleteOrders and reportOrders send at most 100 joined numbers.
 */
package com.vivo.sdkplugin.order;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.devinfo.DeviceInfoReporter;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.network.CookieHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {

   /**
    * Receives each parsed batch of orders; when it is null, handleMissOrders ignores all input.
    */
   private MissOrderEventHandler orderHandler;

    /**
     * Supplies the package name, version and device identifiers for every command and request.
     */
    private Context context;

    /**
     * Holds the last list passed to saveTransNos. Each save replaces the contents rather than
     * merging, and containsAnyTransNo reads it.
     */
    private final List<String> transNos = new ArrayList<>();

    public MissOrderManager(Context context, MissOrderEventHandler orderHandler){
        this.context = context;
        this.orderHandler = orderHandler;
    }

    /**
     * Returns null for a null or empty list. Otherwise it concatenates at most the first 100
     * entries, skips null or empty ones, and puts the decoded separator only between kept entries.
     * Example: ["A", "", "B"] gives A, separator, B, and a 150-entry list uses only entries 0 to
     * 99. If every entry is empty the result is "", which callers reject just like null.
     */
    private String joinTransNos(List<String> transNos){

        if(transNos == null || transNos.isEmpty()){
            return null;
        }
        int size = Math.min(transNos.size(), 100);
        StringBuffer buffer = new StringBuffer();

        String token = StringDecryptor.decodeString(new byte[] { }, 125);

        for(int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                // Checking the buffer length, not the index, keeps skipped empty entries from
                // leaving a leading or doubled separator.
                if(buffer.length() > 0) {
                    buffer.append(token);
                }
                buffer.append(transNos.get(i));
            }
        }
        return buffer.toString();
    }

    /**
     * Returns true when the given list shares at least one element with the saved list. Returns
     * false when either list is null or empty, or when the comparison throws, which is logged.
     * Example: saved [A, B] and given [B, C] gives true.
     */
    public boolean containsAnyTransNo(List<String> transNos){
        if(this.transNos.size() != 0 && transNos != null && transNos.size() != 0){
            try {
                return !Collections.disjoint(transNos, this.transNos);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[] { }, 247), StringDecoder.decode(new byte[] { }, 171), e);
            }
        }
        return false;
    }

    /**
     * Sends nothing when joining yields null or empty. Otherwise the command carries the joined
     * string and is addressed with this app's package name.
     */
    public void sendCompleteOrders(List<String> transNos){
        String orders = joinTransNos(transNos);
        if(!TextUtils.isEmpty(orders)){
            SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
            sendCompleteOrderCommand.setParams(orders);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), sendCompleteOrderCommand);
        }
    }
    /**
     * A null list leaves the saved numbers untouched, while an empty list clears them. Elements
     * are copied into the field's own list, so later changes to the caller's list do not alter it.
     */
    public void saveTransNos(List<String> transNos){
           if(transNos != null){
               try {
                   this.transNos.clear();
                   this.transNos.addAll(transNos);
               } catch (Exception e) {
                   LOG.e(StringDecoder.decode(new byte[] { }, 179), StringDecryptor.decodeString(new byte[] { }, 185), e);
               }
           }
    }

    /**
     * Returns before any request when joining yields no usable numbers. The request runs through
     * DataRequester with listener callbacks; both outcomes are only logged, and the parser ignores
     * the response body.
     */
    public void reportOrders(List<String> transNos, String missOrderID) {

        String orders = joinTransNos(transNos);
        if(TextUtils.isEmpty(orders)) {
            return;
        }

        HashMap<String, String> exps = new HashMap<String, String>();
        DeviceInfoReporter.fillIdentifiers(exps, context);

        String packageVersinoName = Helpers.formatPackageVersion(context);
        exps.put(StringDecoder.decode(new byte[] { }, 204), packageVersinoName);

        exps.put(StringDecoder.decode(new byte[] { }, 218), StringDecoder.decode(new byte[] { }, 105));

        String packageName = context.getPackageName();
        exps.put(StringDecoder.decode(new byte[] { }, 86), packageName);

        // The IMEI is added only below Android 10 (Q), so on newer systems the map lacks that key.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            String uuid = Device.getImei(context);
            exps.put(StringDecoder.decode(new byte[] { }, 224), uuid);
        }

        String productName = Device.getProductName();
        exps.put(StringDecryptor.decodeString(new byte[] { }, 54), productName);

        exps.put(StringDecryptor.decodeString(new byte[] { }, 126), orders);

        // The order identifier comes from parsed cookie data for the order info URL, and its key
        // is left out when nothing is parsed.
        RequestParams orderParams = CookieHelper.parseOrderInfo(UrlConstants.ORDER_INFO_URL);
        if(orderParams != null){
            String orderOpenId = orderParams.getIdentifier();
            exps.put(StringDecoder.decode(new byte[] { }, 216), orderOpenId);
        }

        exps.put(StringDecryptor.decodeString(new byte[] { }, 198), missOrderID);

        DataRequester.request(UrlConstants.MISS_ORDER_REPORT_URL, exps, new DataLoadListener() {

                     @Override
                     public void onDataLoadFailed(LoadError error) {
                         LOG.d(StringDecoder.decode(new byte[] { }, 21), StringDecoder.decode(new byte[] { }, 149));
                     }

                     @Override
                     public void onDataLoadSucceeded(DataResult result) {
                         LOG.d(StringDecoder.decode(new byte[] { }, 3), StringDecryptor.decodeString(new byte[] { }, 164));
                     }

                 },new DataParser() {
                     @Override
                     public DataResult parseData(JSONObject jo) {
                         return new DataResult();
                     }
                 }
        );
    }

    /**
     * Sends a query command with no parameters, under this app's package name.
     */
    public void queryOrders(){
        QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryOrderCommand);
    }

    /**
     * Builds the same base parameters as reportOrders, except that the identifier comes from
     * LoginManager's login info rather than cookie data. The missOderID value is added last.
     */
    public void requestMissOrders(String interfaceName, String missOderID){

        HashMap<String, String> exps = new HashMap<String, String>();
        DeviceInfoReporter.fillIdentifiers(exps, context);

        String packageVersinoName = Helpers.formatPackageVersion(context);
        exps.put(StringDecryptor.decodeString(new byte[] { }, 138), packageVersinoName);

        exps.put(StringDecryptor.decodeString(new byte[] { }, 191), StringDecryptor.decodeString(new byte[] { }, 105));

        String packageName = context.getPackageName();
        exps.put(StringDecoder.decode(new byte[] { }, 89), packageName);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            String uuid = Device.getImei(context);
            exps.put(StringDecryptor.decodeString(new byte[] { }, 173), uuid);
        }

        String productName = Device.getProductName();
        exps.put(StringDecoder.decode(new byte[] { }, 61), productName);

        // When no login info exists, the identifier key is omitted and the request is still sent.
        RequestParams loginParams = LoginManager.getInstance().getLoginInfo();
        if(loginParams != null){
            String openid = loginParams.getIdentifier();
            exps.put(StringDecryptor.decodeString(new byte[] { }, 254), openid);
        }

        exps.put(StringDecoder.decode(new byte[] { }, 232), missOderID);

        DataRequester.request(UrlConstants.MISS_ORDER_QUERY_URL, exps, new DataLoadListener() {

                     @Override
                     public void onDataLoadFailed(LoadError error) {
                         LOG.d(StringDecoder.decode(new byte[] { }, 211), StringDecoder.decode(new byte[] { }, 214));

                     }

                     @Override
                     public void onDataLoadSucceeded(DataResult arg0) {
                         LOG.d(StringDecoder.decode(new byte[] { }, 6), StringDecryptor.decodeString(new byte[] { }, 141));
                     }

                 },
                 new DataParser() {
                 @Override
                 public DataResult parseData(JSONObject jo) throws JSONException {
                     // The response's array is turned back into a JSON string and passed to
                     // handleMissOrders, so parsing and handler dispatch happen inside this
                     // parser. Returning null means the success listener receives a null result.
                     JSONArray array = jo.getJSONArray(StringDecoder.decode(new byte[] { }, 198));
                     if(array == null){
                         LOG.e(StringDecryptor.decodeString(new byte[] { }, 179), StringDecryptor.decodeString(new byte[] { }, 37));
                         return null;
                     }
                     String json = array.toString();
                     handleMissOrders(json);
                     return null;
                 }
             }
        );
    }


    /**
     * Expects a JSON array of objects, each holding the three string fields read below. A missing
     * field or malformed text throws JSONException, which abandons the whole batch: nothing is
     * reported, saved or passed to the handler. Empty input returns at once.
     */
    public void handleMissOrders(String json){

        if(TextUtils.isEmpty(json)) {
            return;
        }

        if(orderHandler != null) {

            try {
                List<OrderResultInfo> orders = new ArrayList<>();
                List<String> missOrderNos = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(json);
                StringBuilder builder = new StringBuilder();
                for(int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    OrderResultInfo result = new OrderResultInfo.Builder()
                            .cpOrderNumber(obj.getString(StringDecoder.decode(new byte[] { }, 218)))
                            .transNo(obj.getString(StringDecoder.decode(new byte[] { }, 79)))
                            .build();
                    orders.add(result);
                    missOrderNos.add(result.getTransNo());

                    // Joins a third field from each object with a decoded separator, omitted after
                    // the last element. Example: three objects give v0, separator, v1, separator,
                    // v2.
                    builder.append(obj.getString(StringDecryptor.decodeString(new byte[] { }, 211)));
                    if(i < jsonArray.length() - 1){
                        builder.append(StringDecoder.decode(new byte[] { }, 76));
                    }
                }

                // An empty array returns here, so no event is reported and the saved numbers are
                // kept.
                if(orders.isEmpty()) {
                    return;
                }

                // The batch is reported first, and its numbers are saved before the handler runs.
                // This lets containsAnyTransNo already match this batch when process is called.
                ReportHelper.reportEvent(context, StringDecryptor.decodeString(new byte[] { }, 56), new String[] { builder.toString() });
                saveTransNos(missOrderNos);
                orderHandler.process(orders);
            } catch (JSONException e) {

                String tag = StringDecryptor.decodeString(new byte[] { }, 34);
                String msg = e.getMessage();
                LOG.e(tag, msg);
            }
        }
    }
}
