package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S9 kind for the native view callbacks. */
public interface S9View {
}
