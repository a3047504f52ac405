package com.vivo.mobilead.unified.base.view.panel.listener;

import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.view.panel.touch.TouchInfo;

/**
 * A choice in a panel over a reward video: 501 leave without the reward, 502 play on, 503 the ad's
 * download, 504 leave with the reward, 505 a click on the ad.
 */
public interface PanelActionListener {
    void onAction(int code, TouchInfo touchInfo, ClickType clickType);
}
