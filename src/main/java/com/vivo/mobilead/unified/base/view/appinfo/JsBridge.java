package com.vivo.mobilead.unified.base.view.appinfo;

/**
 * Base of the script interfaces of an ad's interactive page: the page's methods are the subclass's.
 */
public class JsBridge {
}
