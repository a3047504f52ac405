/*
 * Supplies the rows of an Android list of AdItemData entries, building each row in code: a
 * RelativeLayout with an icon on the left, a title with an optional description, an arrow on the
 * right and a divider along the bottom. setItems replaces the backing list and asks the list to
 * redraw. getView hands each row to bindView, which creates the row views once, keeps them in a
 * ViewHolder stored as the row's tag, and rebinds them when the row is reused. Icons load
 * asynchronously through ImageLoader. When setFooterClickable has been set, the last row is turned
 * into a clickable footer, read each time a row is bound.
 */
package com.vivo.ad.dialog;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItemData;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

public class AdItemListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: setItems copies entries into this list instead of keeping the caller's
     * list, so later changes to that list are not seen here.
     */
    private ArrayList<AdItemData> items = new ArrayList<>();
    private Context context;
    /**
     * When true, the last row is bound as a clickable footer instead of normal item content; it is
     * only read while binding.
     */
    private boolean sourceFooterClickable;
    /**
     * Chooses how an icon without a bitmap is hidden: 0 keeps it INVISIBLE so its 20dp slot still
     * sits left of the text, and any other value makes it GONE so its slot collapses.
     */
    private int sourceType;

    public AdItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItemData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null or empty input changes nothing except sourceType: the old items stay and no redraw is
     * requested. A non-empty list replaces the contents, and notifyDataSetChanged makes visible
     * rows rebind.
     */
    public void setItems(ArrayList<AdItemData> items, int sourceType) {
        this.sourceType = sourceType;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    /**
     * A null convertView means a fresh row: all child views are created and cached in a new
     * ViewHolder. Otherwise the holder comes from the tag, and every visible property is reset
     * below, because a recycled row still shows the previous item's state.
     */
    private View bindView(int position, View convertView) {
        View rootView = convertView;
        final ViewHolder holder;
        if (rootView == null) {
            rootView = new RelativeLayout(context);
            // Each row has a fixed height of 67.6dp; the arrow, icon and text are all centred
            // vertically within it.
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6f)));
            ImageView arrow = new ImageView(context);
            arrow.setId(ViewIdUtils.generateViewId());
            arrow.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecryptor.decodeString(new byte[]{}, 118)));
            // The arrow is 7.67 by 13.27 dp, pinned to the right edge with 20.53dp of space on
            // each side.
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            buttonParams.rightMargin = DensityUtils.dp2px(context, 20.53f);
            ((RelativeLayout) rootView).addView(arrow, buttonParams);
            final ImageView icon = new ImageView(context);
            icon.setId(ViewIdUtils.generateViewId());
            final RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20f), DensityUtils.dp2px(context, 20f));
            iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
            iconLp.leftMargin = DensityUtils.dp2px(context, 19f);
            // Starts hidden so that no empty placeholder shows before a bitmap arrives.
            icon.setVisibility(View.INVISIBLE);
            ((RelativeLayout) rootView).addView(icon, iconLp);
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            container.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(context);
            title.setId(ViewIdUtils.generateViewId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            container.addView(title);
            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 241)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            container.addView(desc);
            // Copies the MATCH_PARENT size into RelativeLayout params so the text column can be
            // placed right of the icon, 17dp after it, with a 46dp right margin toward the arrow.
            final RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(container.getLayoutParams());
            containerLp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            containerLp.leftMargin = DensityUtils.dp2px(context, 17f);
            containerLp.rightMargin = DensityUtils.dp2px(context, 46f);
            ((RelativeLayout) rootView).addView(container, containerLp);
            ImageView split = new ImageView(context);
            split.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 119)));
            RelativeLayout.LayoutParams splitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            splitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) rootView).addView(split, splitParams);
            // All six children are cached here, so a reused row skips creating and looking up
            // views.
            holder = new ViewHolder();
            holder.title = title;
            holder.desc = desc;
            holder.divider = split;
            holder.arrow = arrow;
            holder.root = rootView;
            holder.icon = icon;
            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }
        final AdItemData itemData = getItem(position);
        // Resets the icon's hidden state on every bind before the URL check below decides whether
        // a load starts.
        if (sourceType == 0) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(itemData.getTitle());
        // Black is restored each time because the footer branch below recolours the title.
        holder.title.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(itemData.getDescription())) {
            holder.desc.setText(itemData.getDescription());
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }
        final String iconUrl = itemData.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            // The tag guards against a recycled row receiving another row's icon
            holder.icon.setTag(iconUrl);
            holder.icon.setVisibility(View.INVISIBLE);
            // Both callbacks run later and may find the holder bound to another item, so each
            // compares the holder's current tag with the iconUrl captured for this bind.
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // For example, a row bound to URL A and rebound to URL B before A finishes has
                    // tag B, so A's bitmap is dropped and only B's result is shown.
                    Object tag = holder.icon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, iconUrl)) {
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed(VivoAdError error) {
                    Object tag = holder.icon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, iconUrl)) {
                        // A failed load hides the icon in the same way as a bind with no icon:
                        // INVISIBLE for sourceType 0, GONE otherwise.
                        if (sourceType == 0) {
                            holder.icon.setVisibility(View.INVISIBLE);
                        } else {
                            holder.icon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any load still pending for an earlier URL fail the tag check.
            holder.icon.setTag(null);
        }

        // The arrow shows only for items with a non-empty children list; INVISIBLE rather than
        // GONE keeps the row's layout unchanged.
        if ((itemData.getChildren() != null) && itemData.getChildren().size() > 0) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider under it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Clickability is reset on each bind so that a recycled former footer row does not stay
        // clickable.
        holder.root.setClickable(false);
        // The footer row replaces the item's title with a fixed decoded text and colour, tints the
        // icon, and hides the description, arrow and divider. The icon's visibility still comes
        // from the URL handling above.
        if (position == getCount() - 1 && sourceFooterClickable) {
            holder.root.setClickable(true);
            holder.icon.setColorFilter(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 71)));
            holder.title.setText(StringDecoder.decode(new byte[]{}, 190));
            holder.title.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{},33)));
            holder.desc.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // Normal rows reset the tint to black, undoing any footer tint left on a recycled
            // view.
            holder.icon.setColorFilter(Color.BLACK);
        }

        return rootView;
    }

    /**
     * Only stores the flag and does not notify the list, so rows already on screen change at their
     * next bind.
     */
    public void setFooterClickable(boolean footerClickable) {
        this.sourceFooterClickable = footerClickable;
    }

    /**
     * Per-row cache of the child views; root is the row view itself, whose clickability the footer
     * logic toggles.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView divider;
        public ImageView arrow;
        public ImageView icon;
        public View root;
    }
}
