/*
 * Builds an in-memory catalog from a JSON object. The constructor reads two counters and optional
 * Range, GroupList and item sections, each under a key produced by StringDecoder or
 * StringDecryptor. Items are stored twice: in a list that keeps input order and in a map keyed by
 * item name. Range, GroupList, Group and Item are inner (non-static) classes, so they are created
 * from within a Catalog instance.
 */
package app.catalog.model;

import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog {

    public String    className;
    public int total, limit;
    public Range meta, extra;
    public Catalog.GroupList groupList;
    public List<Item> items;
    public HashMap<String, Item> itemsHash;

    public Catalog(JSONObject json) {
        this.className = Catalog.class.getSimpleName();
        if (json == null) {
            DebugLog.debugTraced(this.className, StringDecoder.decode(new byte[]{}, 189));
            return;
        }

        try {

            total = json.optInt(StringDecoder.decode(new byte[]{-6, -106, -1, -100, -9, -88, -59, -92, -36}, 153));
            limit = json.optInt(StringDecryptor.decodeString(new byte[]{}, 174));
            // read but not kept
            json.optInt(StringDecryptor.decodeString(new byte[]{}, 135));
            json.optInt(StringDecryptor.decodeString(new byte[]{}, 110));

            // Each optional section is built only when its lookup returns a non-null value, so a
            // missing section leaves meta, extra or groupList null rather than empty.
            if (json.optJSONObject(StringDecryptor.decodeString(new byte[]{}, 43)) != null) {
                meta = new Catalog.Range(json.optJSONObject(StringDecoder.decode(new byte[]{}, 181)));
            }
            if (json.optJSONObject(StringDecryptor.decodeString(new byte[]{}, 48)) != null) {
                extra = new Catalog.Range(json.optJSONObject(StringDecryptor.decodeString(new byte[]{}, 200)));
            }
            if (json.optJSONArray(StringDecoder.decode(new byte[]{}, 87)) != null) {
                groupList = new Catalog.GroupList(json.optJSONArray(StringDecryptor.decodeString(new byte[]{}, 158)));
            }
            JSONArray json_items = json.optJSONArray(StringDecoder.decode(new byte[]{}, 154));
            JSONObject  json_item; Catalog.Item cat_item;

            // Both collections are created even when the JSON has no item array, so callers get
            // empty containers, not null, after a normal parse.
            items = new ArrayList<>();
            itemsHash = new HashMap<>();

            if (json_items != null && json_items.length() > 0) {
                for (int i = 0; i < json_items.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch then stops
                    // the loop, and items already added are kept.
                    json_item = json_items.getJSONObject(i);
                    cat_item   = new Catalog.Item(json_item);
                    // For duplicate names the map keeps the last item, while the list keeps every
                    // one. For two items named "a", items has size 2 and itemsHash has size 1.
                    itemsHash.put(cat_item.name, cat_item);
                    items.add( cat_item );
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    public int getLimit() {
        return this.limit;
    }

    public Range getMeta() {
        return this.meta;
    }

    public GroupList getGroupList() {
        return this.groupList;
    }

    public int getTotal() {
        return this.total;
    }

    public Range getExtra() {
        return this.extra;
    }


    public class Range {

        public int minValue, maxValue, stepSize,
                startOffset, endOffset, baseValue, scale;

        /**
         * Fields read with a second argument to optInt default to -1 when the key is absent.
         * minValue, baseValue and scale default to 0, so a missing bound can be told apart from a
         * zero one only for the -1 fields.
         */
        public Range(JSONObject json) {
            minValue    = json.optInt(StringDecoder.decode(new byte[]{}, 102));
            maxValue    = json.optInt(StringDecryptor.decodeString(new byte[]{}, 52), -1);
            stepSize    = json.optInt(StringDecryptor.decodeString(new byte[]{}, 237), -1);
            startOffset = json.optInt(StringDecoder.decode(new byte[]{}, 70), -1);
            endOffset   = json.optInt(StringDecoder.decode(new byte[]{}, 98), -1);
            baseValue   = json.optInt(StringDecryptor.decodeString(new byte[]{}, 230));
            scale       = json.optInt(StringDecryptor.decodeString(new byte[]{}, 75));


        }
    }

    public class GroupList {
        public List<Catalog.Group> groups;
        public HashMap<String, Catalog.Group> groupsHash;

        /**
         * Elements are added in array order. A non-object element ends the loop through the catch,
         * keeping the groups parsed before it.
         */
        public GroupList( JSONArray  json_array ) {
            JSONObject  json_item; Catalog.Group cat_item;
            groups = new ArrayList<>();
            groupsHash = new HashMap<>();
            try {

                for( int a = 0; a < json_array.length(); a++ ) {

                    json_item = json_array.getJSONObject(a);

                    cat_item = new Catalog.Group(json_item);
                    groups.add(cat_item);
                    // Groups with the same label all stay in groups, but groupsHash maps that
                    // label to the last one.
                    groupsHash.put(cat_item.label, cat_item);
                }
            }
            catch( Exception e )  {
                e.printStackTrace();
            }
        }
    }



    public class Group {

        public String label;
        public Catalog.Item item;

        /**
         * The item is parsed from the same JSON object as the label, so a group entry carries both
         * its label and all the Item fields.
         */
        public Group( JSONObject json) {
            label    = json.optString(StringDecoder.decode(new byte[]{}, 185));
            item     = new Catalog.Item(json);
        }
    }


    public class Item {

        public String name;
        public int    kind, level, priority, rank, cost, weight,
                depth, width, height, slot, count, index;


        /**
         * The -1 default applies to level through slot. kind, count and index fall back to 0, and
         * name falls back to an empty string.
         */
        public Item(JSONObject json) {
            name     = json.optString(StringDecryptor.decodeString(new byte[]{}, 1));
            kind     = json.optInt(StringDecoder.decode(new byte[]{}, 126));
            level    = json.optInt(StringDecryptor.decodeString(new byte[]{}, 4), -1);
            priority = json.optInt(StringDecryptor.decodeString(new byte[]{}, 11), -1);
            rank     = json.optInt(StringDecryptor.decodeString(new byte[]{}, 135), -1);
            cost     = json.optInt(StringDecryptor.decodeString(new byte[]{}, 140), -1);
            weight   = json.optInt(StringDecryptor.decodeString(new byte[]{}, 185), -1);
            depth    = json.optInt(StringDecoder.decode(new byte[]{}, 235), -1);
            width    = json.optInt(StringDecoder.decode(new byte[]{}, 191), -1);
            height   = json.optInt(StringDecryptor.decodeString(new byte[]{}, 60), -1);
            slot     = json.optInt(StringDecryptor.decodeString(new byte[]{}, 186), -1);
            count    = json.optInt(StringDecoder.decode(new byte[]{}, 60));
            index    = json.optInt(StringDecoder.decode(new byte[]{}, 43));
        }
    }
}
