/*
 * Stand-in for the host engine's start interface (com.android.hgj.start.IStart), which the game
 * activity implements so the engine can recognise it. The engine is not part of this project; the
 * interface declares nothing that the project's code calls.
 * It extends the engine's in-app marker (com.android.hgj.iap.IInApp): the engine's start activity is
 * the activity purchases start from, and the pay code (PayManager.activityOnCreate,
 * VivoPayChannel.init) looks for that activity as an IInApp; the game activity is the only one the
 * engine starts. The marker passes no licence or purchase check: a payment still ends unpaid in the
 * VivoUnionSDK stand-in.
 */
package com.android.hgj.start;

import com.android.hgj.iap.IInApp;

public interface IStart extends IInApp {
}
