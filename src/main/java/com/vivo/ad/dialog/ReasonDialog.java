/*
 * Shows a feedback-reason picker as a rounded, window-positioned dialog whose content is a
 * DialogContainer holding a ListView backed by ReasonAdapter. Builder creates the dialog, passes
 * it the model and source, wraps its listeners and calls show. show only proceeds for a live
 * Activity with a non-empty reason list and feedback that has not been submitted. Tapping a reason
 * with children swaps the list to those children and inserts a header with a back control above
 * it; the back control, or the next show, restores the first-level list. Tapping a leaf dismisses
 * the dialog, shows a toast, notifies the listener, reports through AdReportUtil and marks the
 * feedback as submitted.
 */
package com.vivo.ad.dialog;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItemData;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.ArrayList;

/**
 * 反馈列表弹窗
 */
public class ReasonDialog extends Dialog {

  /**
   * Must be set through setData before show; show reads its reasons and feedback state, and
   * onReasonSelected writes the submitted flag.
   */
  private AdModel data;
  private OnReasonSelectedListener reasonListener;
  private Context context;
  /**
   * Passed unchanged to AdReportUtil.reportReason.
   */
  private String source;
  /**
   * Holds the list alone, or the header at index 0 followed by the list, so a child count of 2
   * means the header is attached.
   */
  private DialogContainer container;
  /**
   * Created by createHeaderView, so it stays null until the first drill into a child list.
   */
  private TextView titleView;
  private ListView listView;
  private ReasonAdapter adapter;

  public ReasonDialog(@NonNull Context context, int gravity, float offsetY) {
    super(context);
    this.context = context;
    // All views are built here, so the container, list and adapter exist before show or any click
    // handler can run.
    initWindow(gravity, offsetY);
  }

  /**
   * 检查数据与反馈状态后展示
   */
  @Override
  public void show() {
    // Anything other than a non-finishing Activity makes show do nothing, not even a toast;
    // showToast's Activity cast depends on reaching it through this check.
    if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
      return;
    }
    // 没有数据
    if (data == null || data.getFeedbackReasons() == null || data.getFeedbackReasons().size() == 0) {
      return;
    }
    // 已经提交过反馈
    if (data.getFeedbackState() != null && data.getFeedbackState().isSubmitted()) {
      showToast();
      return;
    }
    // Runs before super.show, so a dialog that was closed while showing a child list reopens on
    // the first-level list.
    updateItems();
    super.show();
  }

  /**
   * 展示二次弹窗的header
   */
  private View headerView;

  private void showToast() {
    if (((Activity) context).isFinishing()) {
      return;
    }
    Toast toast =
        Toast.makeText(context, StringDecoder.decode(new byte[]{}, 89), Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * 移除头部并展示一级列表
   */
  private void updateItems() {
    // Removes the header only while it is attached; setItems then restores the first-level reasons
    // and clears header mode.
    if (headerView != null && container.getChildCount() == 2) {
      container.removeView(headerView);
    }
    adapter.setItems(data.getFeedbackReasons());
  }

  /**
   * 展示二级列表
   */
  private void showHeader(String title, ArrayList<AdItemData> children) {
    // A branch with no children or no title is ignored, so the tap changes nothing.
    if (children == null || children.size() == 0 || TextUtils.isEmpty(title)) {
      return;
    }
    if (headerView == null) {
      headerView = createHeaderView();
    }
    titleView.setText(title);
    // Drilling again while the header is already shown only updates the title, so the header is
    // never added twice.
    if (headerView.getParent() == null) {
      container.addView(headerView, 0, new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    adapter.setHeaderItems(children);
  }

  /**
   * 初始化窗口
   */
  private void initWindow(int gravity, float offsetY) {
    // requestWindowFeature has to come before setContentView, and the constructor calls this
    // method before any content is set.
    setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    Window window = this.getWindow();
    if (window != null) {
      // offsetY is in dp; it is converted to pixels and applied as the window's y offset relative
      // to the gravity.
      window.getAttributes().y = DensityUtils.dp2px(context, offsetY);
      window.setGravity(gravity);
      // A transparent window background lets the rounded white drawable supply the dialog's
      // visible shape.
      window.setBackgroundDrawable(new ColorDrawable(0));
    }
    if (context instanceof Activity) {
      this.setOwnerActivity((Activity) context);
    }

    //初始化背景
    GradientDrawable bg = new GradientDrawable();
    bg.setShape(GradientDrawable.RECTANGLE);
    bg.setColor(0xFFffffff);
    bg.setCornerRadius(DensityUtils.dp2px(context, 10));
    //Dialog容器
    container = new DialogContainer(context, DensityUtils.dp2px(context, 249));
    container.setOrientation(LinearLayout.VERTICAL);
    container.setBackground(bg);

    //列表，布局
    adapter = new ReasonAdapter(context);
    listView = new ListView(context);
    // The same rounded drawable object backs both the container and the list.
    listView.setBackground(bg);
    // Rows draw their own dividers, and the adapter hides the last one, so ListView's divider is
    // switched off.
    listView.setDividerHeight(0);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdItemData item = adapter.getItem(position);
        if (item == null) {
          return;
        }
        // A leaf submits at once; a branch replaces the list with its children under a header.
        if (item.getChildren() == null || item.getChildren().size() == 0) {
          onReasonSelected(item);
        } else {
          showHeader(item.getTitle(), item.getChildren());
        }
      }
    });
    container.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));

    //Dialog装载
    setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320),
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * 创建二级列表头部：返回按钮、标题与分割线
   */
  private View createHeaderView() {
    RelativeLayout rootView = new RelativeLayout(context);
    // Only right padding is set; the back control's 20.33dp left padding lines it up with the row
    // text.
    rootView.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
    int padding = DensityUtils.dp2px(context, 10.0f);

    RelativeLayout backLayout = new RelativeLayout(context);
    // Needs an id because the title is laid out RIGHT_OF it.
    backLayout.setId(ViewIdUtils.generateViewId());
    backLayout.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);
    ImageView backIcon = new ImageView(context);
    backIcon.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecryptor.decrypt(new byte[]{}, 223)));
    backLayout.addView(backIcon, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f),
        DensityUtils.dp2px(context, 13.27f)));
    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    backParams.addRule(RelativeLayout.ALIGN_LEFT);
    backParams.addRule(RelativeLayout.CENTER_VERTICAL);
    rootView.addView(backLayout, backParams);
    // 返回一级列表
    backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Going back reuses updateItems, which detaches the header and reloads the first-level
        // reasons.
        updateItems();
      }
    });

    // Assigned here, so showHeader creates the header before it sets the title text.
    titleView = new TextView(context);
    titleView.setId(ViewIdUtils.generateViewId());
    titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 36)));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
    titleView.setSingleLine();
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setGravity(Gravity.CENTER);
    titleView.setPadding(DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 15.33f),
        DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 16.67f));
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    titleParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
    titleParams.rightMargin = DensityUtils.dp2px(context, 17.67f);
    rootView.addView(titleView, titleParams);

    ImageView divider = new ImageView(context);
    divider.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 164))));
    RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
    // Sits under the title, and its 20.33dp left margin matches the rows' side padding.
    dividerParams.addRule(RelativeLayout.BELOW, titleView.getId());
    dividerParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
    rootView.addView(divider, dividerParams);
    return rootView;
  }

  /**
   * Must be called before show, or show returns without displaying anything.
   */
  public void setData(AdModel data, String source) {
    this.data = data;
    this.source = source;
  }

  public void setReasonListener(OnReasonSelectedListener l) {
    this.reasonListener = l;
  }

  /**
   * 点击事件
   */
  private void onReasonSelected(AdItemData item) {
    // 如果没有子选择，则关闭本弹窗，提交申请
    this.dismiss();
    showToast();
    if (this.reasonListener != null) {
      this.reasonListener.onReasonSelected(item.getCode());
    }
    //上报
    AdReportUtil.reportReason(data, item.getCode(), source);
    data.getFeedbackState().setSubmitted(true);
  }

  /**
   * 反馈监听
   */
  public interface OnReasonSelectedListener {
    void onReasonSelected(String reasonCode);
  }

  /**
   * Collects settings, and each showAt call builds a fresh dialog from them.
   */
  public static class Builder {

    private Context context;
    private AdModel data;
    private String source;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private OnReasonSelectedListener reasonListener;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setData(AdModel data) {
      this.data = data;
      return this;
    }

    public Builder setSource(String source) {
      this.source = source;
      return this;
    }

    public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
      return this;
    }

    public Builder setShowListener(DialogInterface.OnShowListener showListener) {
      this.showListener = showListener;
      return this;
    }

    public Builder setReasonListener(OnReasonSelectedListener reasonListener) {
      this.reasonListener = reasonListener;
      return this;
    }

    public void show() {
      // Centred, with no vertical offset.
      this.showAt(Gravity.CENTER, 0);
    }

    public void showAt(int gravity, float offsetY) {
      ReasonDialog dialog = new ReasonDialog(context, gravity, offsetY);
      dialog.setData(data, source);
      // The listeners are passed in wrapped rather than handed to the dialog directly.
      dialog.setOnDismissListener(
          new DismissListenerWrapper<>(dismissListener));
      dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
      dialog.setReasonListener(reasonListener);
      dialog.show();
    }
  }
}
