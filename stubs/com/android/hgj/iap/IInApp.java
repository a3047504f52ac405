/*
 * Stand-in for the host engine's in-app purchase marker interface (com.android.hgj.iap.IInApp): an activity
 * implementing it is the one the purchase channels start from. The engine is not part of this project; the
 * interface declares nothing that the project's code calls. (com.vivo.pay.VivoPayChannel named it
 * com.android.hgj.inapp.IInApp: the same marker, pointed here.)
 */
package com.android.hgj.iap;

public interface IInApp {
}
