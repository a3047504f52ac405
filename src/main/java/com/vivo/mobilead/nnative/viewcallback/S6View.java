package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S6 kind for the native view callbacks. */
public interface S6View {
}
