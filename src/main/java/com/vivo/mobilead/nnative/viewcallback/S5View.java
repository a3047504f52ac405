package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S5 kind for the native view callbacks. */
public interface S5View {
}
