package com.vivo.mobilead.unified.base.view.interact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.InteractionView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.unified.base.view.AdActionButton;
import com.vivo.mobilead.util.ViewIdUtils;

/**
 * Adds the action button of an ad's interaction.
 */
public final class InteractionViewHelper {
    private InteractionViewHelper() {
    }

    /**
     * Adds a button with the ad's action text to the parent at the index (-1: at the end); a tap on it is a widget
     * click told to the listener. Returns the button's view id. interactionView: the interaction the button belongs
     * to (the button does not need it).
     */
    public static int addButtonView(final InteractionListener listener, int index, AdModel adModel, Context context,
            ViewGroup parent, InteractionView interactionView) {
        AdActionButton button = new AdActionButton(context);
        button.initView();
        button.setText(adModel);
        int id = ViewIdUtils.generateViewId();
        button.setId(id);
        button.setOnADWidgetClickListener(new com.vivo.mobilead.unified.base.callback.AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (listener != null) {
                    listener.onWidgetClick(view, clickInfo.setClickType(ClickType.WIDGET));
                }
            }
        });
        parent.addView(button, index);
        return id;
    }
}
