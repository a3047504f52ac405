package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of the S3 kind for the native view callbacks. */
public interface S3View {
}
