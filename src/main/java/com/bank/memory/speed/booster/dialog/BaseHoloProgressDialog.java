/*
 * Shows a non-cancelable progress dialog built in code: a dark framed panel with an indeterminate
 * spinner beside a message line. The constructor builds the views, shows the dialog at once and
 * then puts the built panel into its window. Callers change the text with setMessage and close the
 * dialog with dismiss. Pixel sizes come from the held Activity, so it has to be set before any
 * view is built.
 */
package com.bank.memory.speed.booster.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bank.memory.speed.booster.utils.ViewUtil;

import java.lang.ref.SoftReference;

public class BaseHoloProgressDialog {
    private AlertDialog dialog;
    /**
     * Held through a SoftReference, so this dialog does not keep the Activity strongly reachable;
     * getActivity returns null once the reference is cleared.
     */
    private SoftReference<Activity> activity;
    private LinearLayout layout;
    /**
     * The horizontal row inside the scroll view that holds the spinner and the message;
     * getScrollView assigns it.
     */
    private LinearLayout scroll;
    private TextView message_tv;

    private LinearLayout.LayoutParams wrapWrapParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams fillWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams wrapFillParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

    public BaseHoloProgressDialog(Activity activity) {
        // Must run first: dpi and the child views below all read the Activity through getActivity.
        setActivity(activity);

        layout = new LinearLayout(activity);
        layout.setLayoutParams(fillWrapParams);
        layout.setBackgroundResource(android.R.drawable.alert_dark_frame);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setMinimumWidth(dpi(300));
        // getScrollView also assigns the scroll row, so this call has to come before the spinner
        // and message are added to that row.
        layout.addView(getScrollView());
        ProgressBar bar = new ProgressBar(getActivity());
        bar.setIndeterminate(true);
        bar.setPadding(dpi(5), dpi(5), dpi(5), dpi(5));
        scroll.addView(bar);
        message_tv = new TextView(getActivity());
        message_tv.setPadding(dpi(10), dpi(10), dpi(10), dpi(10));
        message_tv.setText("Loading");
        scroll.addView(message_tv);

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        // show comes before setContentView because the alert installs its own default content when
        // it is first created; setting the panel afterwards replaces that layout.
        dialog.show();
        dialog.getWindow().setContentView(layout);
    }

    private int dpi(int dp) {
        return ViewUtil.dpi(getActivity(), dp);
    }

    private ScrollView getScrollView() {
        ScrollView scroller = new ScrollView(getActivity());
        scroll = new LinearLayout(getActivity());
        scroll.setOrientation(LinearLayout.HORIZONTAL);
        scroll.setGravity(Gravity.CENTER_VERTICAL);
        scroll.setLayoutParams(fillWrapParams);
        scroll.setPadding(dpi(10), dpi(10), dpi(10), dpi(10));
        scroller.addView(scroll);
        return scroller;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new SoftReference<>(activity);
    }

    public void setMessage(String message) {
        message_tv.setText(message);
    }

    /**
     * Makes the spinner-and-message row visible; nothing in this class hides it.
     */
    public void setScroll() {
        scroll.setVisibility(View.VISIBLE);
    }

}
