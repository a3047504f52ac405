package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S14 kind for the native view callbacks. */
public interface S14View {
}
