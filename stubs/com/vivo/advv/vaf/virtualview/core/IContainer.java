/* Stand-in for vivo VirtualView's IContainer: a native view that holds a tree of virtual views. */
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
