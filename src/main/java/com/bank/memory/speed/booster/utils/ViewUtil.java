package com.bank.memory.speed.booster.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtil {
  public ViewUtil() {
  }

  public static float density(Context context) {
    DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
    return localDisplayMetrics.density;
  }

  /**
   * dpi转px
   */
  public static int dpi(Context paramContext, int paramInt) {
    float f = density(paramContext);
    int i = (int) (paramInt * f);
    return i;
  }

  /**
   * listview空数据时提示
   */
  public static void setEmptyText(Context context, ListView listView, int id) {
    TextView textView = new TextView(context);
    textView.setLayoutParams(listView.getLayoutParams());
    textView.setGravity(Gravity.CENTER);
    textView.setVisibility(View.GONE);
    textView.setText(context.getString(id));
    ViewGroup viewGroup = (ViewGroup) listView.getParent();
    viewGroup.addView(textView, viewGroup.indexOfChild(listView));
    listView.setEmptyView(textView);
  }
}
