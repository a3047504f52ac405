package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S4 kind for the native view callbacks. */
public interface S4View {
}
