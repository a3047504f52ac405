package com.vivo.advv.vaf.virtualview.core;

/** Stand-in for vivo VirtualView's ViewCache: the cache a virtual view is built with. */
public class ViewCache {
}
