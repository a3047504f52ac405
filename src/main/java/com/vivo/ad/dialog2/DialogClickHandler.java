package com.vivo.ad.dialog2;

/**
 * What an ad dialog shows and how its clicks go (the subclass dialogs read it; nothing in the tree builds one yet).
 */
public class DialogClickHandler {
}
