/*
 * Stand-in for the host engine's start interface (com.android.hgj.start.IStart), which the game
 * activity implements so the engine can recognise it. The engine is not part of this project; the
 * interface declares nothing that the project's code calls.
 */
package com.android.hgj.start;

public interface IStart {
}
