package com.vivo.mobilead.unified.base.view.overlay.panel;

import com.vivo.mobilead.model.click.ClickType;

/**
 * What an ad's web view tells its owner: a refresh tick of an interactive page, a download/action click on the page
 * (its result type, whether it counts as a click, the click kind), the page loaded, and a load error.
 */
public interface WebCallback {
    void onRefresh();

    void onDownloadClick(int type, boolean clickFlag, ClickType clickType);

    void onPageFinished(String url);

    void onLoadError();
}
