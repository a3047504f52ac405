/*
 * Stores everything in MmkvStore as JSON-array text under prefixed keys: a string list per cache
 * key, a record list per order key, and an index of every order key ever recorded.
 * addOrderListener appends a record and adds its key to that index, and refresh walks the index to
 * collect each waiting record. refresh runs only after scheduleRefresh has stored a context, and
 * one run at a time; reset can stop a run between handler calls.
 */
package app.dialog;

import app.asset.loader.MmkvStore;
import app.callback2.RequestHandler;
import app.instrument.model.ConfigRecord;
import app.instrument.model.OwnerTitle;
import app.sdk.pay.model.AccountValue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pay code's order records across runs (in MmkvStore): plain item lists by key, and
 * finished orders (title = order remark, owner = transaction number) by key that still wait to
 * be reported. Once a refresh is scheduled, every resume (and a switch to a market pay type)
 * hands each waiting order to the registered handlers, which report and remove it.
 */
public class OrderManager {

    /**
     * The prefixes keep item lists and order records for the same key apart: key "a" lives at
     * "order_cache.a" and "order_records.a".
     */
    private static final String CACHE_PREFIX = "order_cache.";
    private static final String RECORD_PREFIX = "order_records.";
    private static final String RECORD_KEYS = "order_record_keys";

    private static final OrderManager INSTANCE = new OrderManager();

    private final List<RequestHandler> handlers = new ArrayList<>();
    private Context context;
    /**
     * True while a refresh is handing orders on; a second call returns at once instead of sending
     * the same orders again.
     */
    private boolean refreshing = false;

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(RequestHandler handler) {
        // Null handlers and handlers equal to one already registered are ignored.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** Turns the refresh on: from now on waiting orders are handed on at each resume. */
    public void scheduleRefresh(Context context) {
        // The application context is kept, so no activity is held; passing null turns the refresh
        // off again.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void retryPendingRequest() {
        refresh();
    }

    public void checkMarketOrders() {
        refresh();
    }

    /** Ends a refresh that is under way (the activity left the front). */
    public void reset() {
        refreshing = false;
    }

    private void refresh() {
        List<RequestHandler> current;
        List<String[]> waiting = new ArrayList<>();
        synchronized (this) {
            if (context == null || refreshing) {
                return;
            }
            refreshing = true;
            // The handlers and waiting orders are copied so the lock can be released before
            // handlers run. Handlers may call synchronized methods such as removeOrderListener,
            // and changes they make do not alter this pass.
            current = new ArrayList<>(handlers);
            for (String key : allRecordKeys()) {
                JSONArray records = readArray(RECORD_PREFIX + key);
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.optJSONObject(i);
                    if (record != null) {
                        // Only the title (order remark) is handed on; records that are not JSON
                        // objects are skipped.
                        waiting.add(new String[]{key, record.optString("title")});
                    }
                }
            }
        }
        for (String[] order : waiting) {
            for (RequestHandler handler : current) {
                // Checked before every handler call, so reset stops the run after the current call
                // finishes.
                if (!refreshing) {
                    return;
                }
                // Every order goes to every handler: 2 waiting orders and 3 handlers make 6 calls.
                handler.handle(new ConfigRecord(true), new AccountValue(order[1]));
            }
        }
        // Cleared after a full pass so the next resume can run again.
        refreshing = false;
    }

    public synchronized boolean hasCachedItem(String key, String item) {
        JSONArray items = readArray(CACHE_PREFIX + key);
        for (int i = 0; i < items.length(); i++) {
            // A null item matches nothing, because "".equals(null) and any string's equals(null)
            // are false.
            if (items.optString(i).equals(item)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void appendCachedItem(String key, String item) {
        // Keeps each list free of duplicates; a null item is never stored.
        if (item == null || hasCachedItem(key, item)) {
            return;
        }
        JSONArray items = readArray(CACHE_PREFIX + key);
        items.put(item);
        MmkvStore.putString(CACHE_PREFIX + key, items.toString());
    }

    public synchronized void removeFromCache(String key, String item) {
        JSONArray items = readArray(CACHE_PREFIX + key);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            // Drops every copy equal to item and writes the list back even when nothing was
            // removed.
            if (!items.optString(i).equals(item)) {
                kept.put(items.optString(i));
            }
        }
        MmkvStore.putString(CACHE_PREFIX + key, kept.toString());
    }

    /** Same as removeFromCache (the pay channels' name for it). */
    public void removeOrderFromCache(String key, String item) {
        removeFromCache(key, item);
    }

    public synchronized void addOrderListener(String key, OwnerTitle order) {
        if (order == null) {
            return;
        }
        JSONArray records = readArray(RECORD_PREFIX + key);
        JSONObject record = new JSONObject();
        try {
            // A null title or owner is stored as "", so it later matches a lookup for "".
            record.put("title", order.getTitle() == null ? "" : order.getTitle());
            record.put("owner", order.getOwner() == null ? "" : order.getOwner());
        } catch (JSONException e) {
            return;
        }
        records.put(record);
        MmkvStore.putString(RECORD_PREFIX + key, records.toString());
        // Recording the key is what lets refresh find this order at all.
        rememberRecordKey(key);
    }

    /** The waiting order under key whose title or owner is value; null if none. */
    public synchronized OwnerTitle findOrderListener(String key, String value) {
        JSONArray records = readArray(RECORD_PREFIX + key);
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            // Returns the first match in insertion order; value can be either field, and a null
            // value matches nothing.
            if (record != null && (record.optString("title").equals(value) || record.optString("owner").equals(value))) {
                return new OwnerTitle.OwnerTitleBuilder()
                        .setTitle(record.optString("title"))
                        .setOwner(record.optString("owner"))
                        .build();
            }
        }
        return null;
    }

    /** Drops the waiting orders under key whose owner (transaction number) is owner. */
    public synchronized void removeOrderListener(String key, String owner) {
        JSONArray records = readArray(RECORD_PREFIX + key);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            // Drops all records with that owner, and also any entry that is not a JSON object; the
            // key stays listed in the index even when its list becomes empty.
            if (record != null && !record.optString("owner").equals(owner)) {
                kept.put(record);
            }
        }
        MmkvStore.putString(RECORD_PREFIX + key, kept.toString());
    }

    private void rememberRecordKey(String key) {
        // A linear scan keeps the key index free of duplicates.
        JSONArray keys = readArray(RECORD_KEYS);
        for (int i = 0; i < keys.length(); i++) {
            if (keys.optString(i).equals(key)) {
                return;
            }
        }
        keys.put(key);
        MmkvStore.putString(RECORD_KEYS, keys.toString());
    }

    private List<String> allRecordKeys() {
        List<String> keys = new ArrayList<>();
        JSONArray array = readArray(RECORD_KEYS);
        for (int i = 0; i < array.length(); i++) {
            keys.add(array.optString(i));
        }
        return keys;
    }

    private static JSONArray readArray(String storeKey) {
        // A missing key, empty text or text that does not parse all give an empty array, so a
        // corrupt entry reads as empty and is overwritten by the next write.
        String text = MmkvStore.getString(storeKey, "");
        if (text == null || text.length() == 0) {
            return new JSONArray();
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
