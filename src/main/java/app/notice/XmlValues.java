package app.notice;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses a small XML document into a map from each child element name of the root to its first
 * child's node value, with a default-returning lookup.
 */
public class XmlValues {

    public final HashMap<String, String> values = new HashMap<>();

    /**
     * A key that is present but maps to null returns null, not the default.
     */
    public String getValue(String key, String def) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return def;
    }

    /**
     * Returns null for null or empty input, or when parsing fails. Otherwise it returns a
     * populated instance.
     */
    public static XmlValues create(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        XmlValues xmlValues = new XmlValues();
        if (xmlValues.parse2(str)) {
            return xmlValues;
        }
        return null;
    }

    public final boolean parse2(String str) {
        DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
        try {
            // External entity loading is turned off before the builder is created. If the parser
            // rejects these features, parsing goes ahead without them.
            newInstance.setFeature("http://xml.org/sax/features/external-general-entities", false);
            newInstance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // parser does not support these features
        }
        try {
            DocumentBuilder newDocumentBuilder = newInstance.newDocumentBuilder();
            Element documentElement = newDocumentBuilder.parse(new ByteArrayInputStream(str.getBytes())).getDocumentElement();
            if (documentElement != null) {
                NodeList childNodes = documentElement.getChildNodes();
                // Only the root's direct children are read. For <r><a>x</a><b/></r>, the map
                // becomes {a="x"} and b is skipped because it has no child.
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node item = childNodes.item(i);
                    // Node type 1 is ELEMENT_NODE, so text and comment nodes between elements are
                    // ignored.
                    if (item != null && item.getNodeType() == 1) {
                        Element element = (Element) item;
                        if (element.getFirstChild() != null) {
                            // When the first child is itself an element, its node value is null,
                            // and null is stored. A repeated element name keeps the last value.
                            this.values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            // Entries stored before the failure stay in values, but create discards the instance
            // anyway.
            return false;
        }
        return true;
    }
}
