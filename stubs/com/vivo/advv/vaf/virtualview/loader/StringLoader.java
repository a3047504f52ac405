/* Stand-in for vivo VirtualView's StringLoader: gives the id of an attribute name (its hash code). */
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
