package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S2 kind for the native view callbacks. */
public interface S2View {
}
