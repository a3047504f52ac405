/*
 * Stand-in for vivo VirtualView's ViewCache: the cache a virtual view is built with. It keeps the attributes
 * given as expressions (to be filled from data later); the stand-in fills none.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    private final List<Object[]> expressions = new ArrayList<>();

    /** type: the kind of value the expression gives (0 int, 1 size, 2 text, 3 colour, 8 flags). */
    public void put(ViewBase view, int key, String expression, int type) {
        expressions.add(new Object[]{view, key, expression, type});
    }
}
