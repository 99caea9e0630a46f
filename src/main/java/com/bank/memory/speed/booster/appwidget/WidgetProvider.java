/*
 * On each widget update, builds one RemoteViews from the widget1 layout. A tap on its image opens
 * the WidgetAnimation activity, and the same view is applied to every widget id passed in.
 */
package com.bank.memory.speed.booster.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bank.memory.speed.booster.R;

// The home-screen widget: a tap on it opens the one-tap boost screen
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, WidgetAnimation.class);
        // With request code 0 and no flags, every update builds an equal intent, so the system
        // returns the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
        views.setOnClickPendingIntent(R.id.imgwidget, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
