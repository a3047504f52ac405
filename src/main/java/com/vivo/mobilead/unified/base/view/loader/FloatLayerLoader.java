package com.vivo.mobilead.unified.base.view.loader;

/**
 * Loads the content of an ad's float layers (the layers in the tree only pass it along).
 */
public interface FloatLayerLoader {
}
