/*
 * Converts dp sizes to pixels by screen density, and attaches a centered placeholder text that a
 * ListView shows when its adapter is empty.
 */
package com.bank.memory.speed.booster.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtil {

  public static float density(Context context) {
    return context.getResources().getDisplayMetrics().density;
  }

  /**
   * dpi转px
   */
  public static int dpi(Context context, int dp) {
    // Truncates, e.g. 3 dp at density 1.5 gives 4 px.
    return (int) (dp * density(context));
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
    // Inserted at the list's own index with its layout params, so it takes the list's place. The
    // list must already have a ViewGroup parent.
    viewGroup.addView(textView, viewGroup.indexOfChild(listView));
    listView.setEmptyView(textView);
  }
}
