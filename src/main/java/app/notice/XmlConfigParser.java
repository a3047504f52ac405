/*
 * Pull-parses an XML string into three results: a map of values from one block, a list of items
 * split from one tag's text, and a list of names read from one tag's attribute. parse skips work
 * when the string equals the one parsed last, and it resets values but not items or names. Because
 * of this, the two lists keep growing across different documents. Tag names are matched against
 * decoded strings, so the element vocabulary is not visible here.
 */
package app.notice;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {
    /**
     * Null until a values-block start tag is seen in the current parse.
     */
    public HashMap<String, String> values;
    /**
     * Recorded even when parsing fails partway, so a failing document is not retried right away.
     */
    public String lastXml;
    /**
     * Never cleared, so the entries from every distinct document parsed are kept here.
     */
    public final ArrayList<String> items = new ArrayList();
    public final ArrayList<String> names = new ArrayList();

    public void parse(String xml) {
        // the same document is not parsed twice in a row
        if (this.lastXml == null || !this.lastXml.equals(xml)) {
            this.values = null;
            XmlPullParser xmlPullParser = Xml.newPullParser();
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
            try {
                xmlPullParser.setInput(inputStream, StringDecryptor.decodeString(new byte[]{}, 174));
                int eventType = xmlPullParser.getEventType();
                // Five different start tags each begin a new list, and one end tag appends the
                // latest attribute holder to it. The list is local and is not kept after parse
                // returns.
                ArrayList list = null;
                boolean inValuesBlock = false;
                AttributeHolder attributeHolder = null;
                // The event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
                // END_TAG.
                while (eventType != 1) {
                    if (eventType != 2) {
                        if (eventType == 3) {
                            String name = xmlPullParser.getName();
                            if (StringDecryptor.decodeString(new byte[]{}, 130).equals(name)) {
                                if (list != null) {
                                    list.add(attributeHolder);
                                }
                            } else if (StringDecoder.decode(new byte[]{}, 48).equals(name)) {
                                // This end tag closes the values block, so later start tags are
                                // matched against the other names again.
                                inValuesBlock = false;
                            }
                        }
                    } else {
                        String name = xmlPullParser.getName();
                        if (StringDecryptor.decodeString(new byte[]{}, 30).equals(name)) {
                            list = new ArrayList<AttributeHolder>();
                        } else if (StringDecoder.decode(new byte[]{}, 113).equals(name)) {
                            list = new ArrayList<AttributeHolder>();
                        } else if (StringDecoder.decode(new byte[]{}, 103).equals(name)) {
                            list = new ArrayList<AttributeHolder>();
                        } else if (StringDecryptor.decodeString(new byte[]{}, 183).equals(name)) {
                            list = new ArrayList<AttributeHolder>();
                        } else if (StringDecryptor.decodeString(new byte[]{}, 151).equals(name)) {
                            list = new ArrayList<AttributeHolder>();
                        } else if (StringDecoder.decode(new byte[]{}, 238).equals(name)) {
                            // Every attribute of the tag is copied. If an attribute name repeats,
                            // the later value overwrites the earlier one.
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            int count = xmlPullParser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                hashMap.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                            }
                            attributeHolder = new AttributeHolder(hashMap);
                        } else if (StringDecoder.decode(new byte[]{}, 192).equals(name)) {
                            this.values = new HashMap<String, String>();
                            inValuesBlock = true;
                        } else if (inValuesBlock) {
                            // nextText moves the parser onto the matching end tag, so that end tag
                            // never reaches the END_TAG branch.
                            String nextText = xmlPullParser.nextText();
                            this.values.put(name, nextText);
                        } else if (StringDecoder.decode(new byte[]{}, 127).equals(name)) {
                            String nextText = xmlPullParser.nextText();
                            // Empty text adds nothing. Otherwise each piece of the split,
                            // including empty middle pieces, is appended.
                            if (nextText.length() > 0) {
                                String[] split = nextText.split(StringDecryptor.decodeString(new byte[]{}, 115));
                                if (split.length > 0) {
                                    Collections.addAll(this.items, split);
                                }
                            }
                        } else if (StringDecryptor.decodeString(new byte[]{}, 133).equals(name)) {
                            // Reads one decoded attribute name in no namespace. Tags without that
                            // attribute are skipped.
                            String attributeValue = xmlPullParser.getAttributeValue(null, StringDecryptor.decodeString(new byte[]{}, 225));
                            if (attributeValue != null) {
                                this.names.add(attributeValue);
                            }
                        }
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
            this.lastXml = xml;
        }
    }

}
