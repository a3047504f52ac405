/*
 * Holds a map of XML attributes that XmlConfigParser builds for each matching tag.
 */
package app.notice;

import java.util.HashMap;

public class AttributeHolder {

    public AttributeHolder(HashMap<String, String> attributes) {
    }
}
