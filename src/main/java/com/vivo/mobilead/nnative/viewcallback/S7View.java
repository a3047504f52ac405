package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S7 kind for the native view callbacks. */
public interface S7View {
}
