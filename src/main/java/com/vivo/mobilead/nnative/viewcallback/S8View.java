package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S8 kind for the native view callbacks. */
public interface S8View {
}
