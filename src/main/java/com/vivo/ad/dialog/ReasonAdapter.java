/*
 * Shows feedback reasons as list rows whose views are built in code rather than inflated.
 * getItemViewType sorts each item into one of three layouts: an arrowed card for items with
 * children, a title-and-description row, or a plain title row. Header mode forces the plain row
 * for every item. Each layout tags its root with a ViewHolder so a recycled row is rebound without
 * being rebuilt. setItems and setHeaderItems replace the whole list and switch header mode, and
 * header mode also changes the plain row's padding.
 */
package com.vivo.ad.dialog;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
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
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.ArrayList;

public class ReasonAdapter extends BaseAdapter {

  /**
   * Used to build every view and to convert dp sizes to pixels.
   */
  private Context context;
  /**
   * Owned by the adapter: the setters copy entries in, so the caller's list object is never held.
   */
  private ArrayList<AdItemData> items = new ArrayList<>();
  /**
   * True after setHeaderItems and false after setItems; read by getItemViewType and
   * createPlainView.
   */
  private boolean headerMode = false;

  public ReasonAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public AdItemData getItem(int position) {
    // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids change whenever the list is replaced.
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // 1. 头
    // 2. 带描述
    // 3. 包含子布局
    return 4;
  }

  @Override
  public int getItemViewType(int position) {
    AdItemData item = getItem(position);
    // Checked first, so children and descriptions are ignored in header mode and every
    // second-level row gets type 1.
    if (headerMode) {
      return 1;
    }
    // Example: an item with two children gives 3, one with no children but a description gives 2,
    // and one with neither gives 0.
    if (item.getChildren() != null && item.getChildren().size() > 0) {
      return 3;
    } else if (!TextUtils.isEmpty(item.getDescription())) {
      return 2;
    } else {
      return 0;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    // Types 0 and 1 both fall through to createPlainView; keeping them as separate types stops
    // header rows and first-level rows from recycling each other's views.
    if (getItemViewType(position) == 3) {
      view = createCardView(position, convertView);
    } else if (getItemViewType(position) == 2) {
      view = createSubtitleView(position, convertView);
    } else {
      view = createPlainView(position, convertView);
    }
    // Every create method tags its root with a ViewHolder, so this cast holds. With 3 items,
    // position 2 hides its divider; INVISIBLE still keeps the 0.5dp space, so row height does not
    // change.
    ViewHolder holder = (ViewHolder) view.getTag();
    if (position == getCount() - 1) {
      holder.divider.setVisibility(View.INVISIBLE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
    return view;
  }

  public void setItems(ArrayList<AdItemData> items) {
    // Null or empty input is ignored: the old list, the mode and the displayed rows all stay as
    // they were.
    if (items != null && items.size() > 0) {
      this.headerMode = false;
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  /**
   * Same replacement as setItems, but the adapter enters header mode, so every row renders as a
   * plain row with the tighter padding.
   */
  public void setHeaderItems(ArrayList<AdItemData> items) {
    if (items != null && items.size() > 0) {
      this.headerMode = true;
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  //包含子布局
  private View createCardView(int position, View convertView) {
    View view;
    ViewHolder holder;
    // ListView only hands back a convertView of the same view type, so a recycled view here always
    // carries a card-layout holder.
    if (convertView == null) {
      RelativeLayout rootView = new RelativeLayout(context);
      rootView.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

      ImageView icon = new ImageView(context);
      // A generated id is needed because the title and subtitle use LEFT_OF it and the divider
      // uses BELOW it.
      icon.setId(ViewIdUtils.generateViewId());
      icon.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecryptor.decrypt(new byte[]{}, 109)));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f),
          DensityUtils.dp2px(context, 13.27f));
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      // The divider sits below this icon, so the icon's top and bottom margins decide where the
      // card's divider lands.
      layoutParams.topMargin = DensityUtils.dp2px(context, 25.67f);
      layoutParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
      layoutParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
      rootView.addView(icon, layoutParams);

      TextView title = new TextView(context);
      title.setId(ViewIdUtils.generateViewId());
      title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 98)));
      title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
      title.setEllipsize(TextUtils.TruncateAt.END);
      title.setSingleLine();
      title.setPadding(0, DensityUtils.dp2px(context, 14.00f), 0, 0);
      RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      title_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      title_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      // LEFT_OF the arrow keeps a long title from running under it; the text is cut to one line
      // with an ellipsis at the end.
      title_params.addRule(RelativeLayout.LEFT_OF, icon.getId());
      rootView.addView(title, title_params);

      TextView subtitle = new TextView(context);
      subtitle.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 69)));
      subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
      subtitle.setSingleLine();
      subtitle.setEllipsize(TextUtils.TruncateAt.END);
      subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
      RelativeLayout.LayoutParams subtitle_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      subtitle_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      subtitle_params.addRule(RelativeLayout.LEFT_OF, icon.getId());
      // BELOW the title stacks the description under it, and it shares the same right-hand limit
      // at the arrow.
      subtitle_params.addRule(RelativeLayout.BELOW, title.getId());
      rootView.addView(subtitle, subtitle_params);

      ImageView divider = new ImageView(context);
      divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 99)));
      RelativeLayout.LayoutParams divider_params = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
      divider_params.addRule(RelativeLayout.BELOW, icon.getId());
      rootView.addView(divider, divider_params);

      // Card and description rows fill subtitleView; plain rows leave it null.
      holder = new ViewHolder();
      holder.titleView = title;
      holder.subtitleView = subtitle;
      holder.divider = divider;
      rootView.setTag(holder);
      view = rootView;
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }

    // Binding runs for fresh and recycled views alike, so stale text from an earlier item is
    // always overwritten.
    AdItemData item = getItem(position);
    holder.titleView.setText(item.getTitle());
    holder.subtitleView.setText(item.getDescription());
    return view;
  }

  //带描述
  private View createSubtitleView(int position, View convertView) {
    View view;
    ViewHolder holder;
    if (convertView == null) {
      // A vertical stack of title, description and a bottom divider, with the same 20.33dp side
      // padding as the other layouts.
      LinearLayout rootView = new LinearLayout(context);
      rootView.setOrientation(LinearLayout.VERTICAL);
      rootView.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

      TextView title = new TextView(context);
      title.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 109)));
      title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
      title.setEllipsize(TextUtils.TruncateAt.END);
      title.setSingleLine();
      title.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
      rootView.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));

      TextView subtitle = new TextView(context);
      subtitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 10)));
      subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
      subtitle.setSingleLine();
      subtitle.setEllipsize(TextUtils.TruncateAt.END);
      subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
      rootView.addView(subtitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));

      // The last child, so it draws as a 0.5dp rule under the description.
      ImageView divider = new ImageView(context);
      divider.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 125)));
      rootView.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          DensityUtils.dp2px(context, 0.5f)));
      holder = new ViewHolder();
      holder.titleView = title;
      holder.subtitleView = subtitle;
      holder.divider = divider;
      rootView.setTag(holder);
      view = rootView;
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }
    // Binds the same two fields as the card layout, but there is no arrow.
    AdItemData item = getItem(position);
    holder.titleView.setText(item.getTitle());
    holder.subtitleView.setText(item.getDescription());
    return view;
  }

  //一般布局
  private View createPlainView(int position, View convertView) {
    View view;
    ViewHolder holder;
    if (convertView == null) {
      // Only a title and a divider; its vertical padding is set at bind time instead.
      LinearLayout rootView = new LinearLayout(context);
      rootView.setOrientation(LinearLayout.VERTICAL);
      rootView.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

      TextView title = new TextView(context);
      title.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 163)));
      title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
      title.setSingleLine();
      title.setGravity(Gravity.LEFT);
      title.setEllipsize(TextUtils.TruncateAt.END);
      rootView.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));

      ImageView divider = new ImageView(context);
      divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 17)));
      rootView.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          DensityUtils.dp2px(context, 0.5f)));

      holder = new ViewHolder();
      holder.titleView = title;
      holder.divider = divider;
      rootView.setTag(holder);
      view = rootView;
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }
    // Padding is applied on every bind: header rows get 14.33dp top and bottom, first-level rows
    // 19.33dp top and 20.33dp bottom.
    AdItemData item = getItem(position);
    holder.titleView.setText(item.getTitle());
    if (headerMode) {
      holder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0,
          DensityUtils.dp2px(context, 14.33f));
    } else {
      holder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0,
          DensityUtils.dp2px(context, 20.33f));
    }
    return view;
  }

  /**
   * Filled by the create methods and stored as the row's tag; subtitleView stays null for plain
   * rows, and getView relies on divider being set in every layout.
   */
  public static class ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView divider;
  }
}
