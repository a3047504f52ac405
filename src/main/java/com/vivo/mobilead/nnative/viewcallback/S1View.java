package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S1 kind for the native view callbacks. */
public interface S1View {
}
