package com.vivo.mobilead.model;

/**
 * Where a deep-linked app should lead back to; passed along with an ad's clicks (nothing in the tree builds one or
 * reads it yet).
 */
public class BackUrlInfo {
}
