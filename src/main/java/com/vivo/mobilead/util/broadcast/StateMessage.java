/*
 * Holds a numeric state type and an action string, built either directly or from two extras of a
 * broadcast intent.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.strings.StringDecoder;

import android.content.Intent;

public class StateMessage {

    public int type;
    public String action;

    public StateMessage(int type, String action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    /**
     * A null intent leaves type 0 and action null, and a missing type extra also gives 0.
     */
    public StateMessage(Intent intent) {
        if (intent != null) {
            this.type = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 71), 0);
            this.action = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 131));
        }
    }


}
