/*
 * Collects Variable bindings while the XML element is read and, once its closing tag arrives, runs
 * one content resolver query and copies the chosen cells into scene variables through the host.
 * The query attributes are read first because the parser then moves on to the children, and the
 * bindings list is filled by parse before query reads it.
 */
package app.ui.binding;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;

/**
 * Binds scene variables to one content provider query. Attributes: uri, columns (comma separated),
 * where (selection with ? placeholders), args (their values, comma separated), order. Each
 * Variable child (name, column, row [default 0]) gets that cell as text once the query has run.
 */
public class ContentProviderBinderParser {
    public AnimationConfig host;
    public ArrayList<String[]> bindings = new ArrayList<>();

    public ContentProviderBinderParser(AnimationConfig host) {
        this.host = host;
    }

    public boolean parse(XmlPullParser xrp, String tag) {
        String uri = xrp.getAttributeValue(null, "uri");
        String columns = xrp.getAttributeValue(null, "columns");
        String where = xrp.getAttributeValue(null, "where");
        String args = xrp.getAttributeValue(null, "args");
        String order = xrp.getAttributeValue(null, "order");
        try {
            int event;
            while ((event = xrp.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && xrp.getName().equals("Variable")) {
                    // A missing row attribute is stored as "0", so the first row of the result is
                    // used.
                    String row = xrp.getAttributeValue(null, "row");
                    bindings.add(new String[]{xrp.getAttributeValue(null, "name"),
                            xrp.getAttributeValue(null, "column"), row != null ? row : "0"});
                } else if (event == XmlPullParser.END_TAG && xrp.getName().equals(tag)) {
                    // Columns and args are split at every comma without trimming, so "a, b" passes
                    // " b" with its space. If the document ends before the closing tag, no query
                    // runs and parse returns false.
                    query(uri, columns == null ? null : columns.split(","), where,
                            args == null ? null : args.split(","), order);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void query(String uri, String[] columns, String where, String[] args, String order) {
        if (uri == null) {
            return;
        }
        try (Cursor cursor = host.context.getContentResolver().query(Uri.parse(uri), columns, where, args, order)) {
            if (cursor == null) {
                return;
            }
            for (String[] binding : bindings) {
                // A row that is not a number throws and ends the loop for every later binding,
                // while a row past the cursor's end or an unknown column only skips that binding.
                int row = Integer.parseInt(binding[2]);
                int column = cursor.getColumnIndex(binding[1]);
                if (binding[0] != null && column >= 0 && cursor.moveToPosition(row)) {
                    host.setVariable(binding[0], cursor.getString(column));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
