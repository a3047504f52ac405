/*
 * Lets each kind of virtual view be created through one factory call, given the framework context
 * and cache.
 */
package com.vivo.mobilead.unified.base.interactive;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Builds one kind of virtual view. */
public interface IBuilder {
    ViewBase build(VafContext context, ViewCache viewCache);
}
