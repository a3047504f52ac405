/*
 * Forwards analytics events to the AnalyticsManager singleton as string events with a parameter
 * map, with the two shorter event overloads building that map and handing it to the map-based one.
 * The lifecycle and payment callbacks do nothing, and init always reports success.
 */
package com.evtelin;

import app.analytics.AnalyticsManager;
import app.analytics2.AnalyticsProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class EventTracker extends AnalyticsProvider {
   @Override
   public void event(Context context, String eventName) {
      // Passes an empty value, so the map built by the next overload stays empty.
      this.event(context, eventName, "");
   }

   @Override
   public void event(Context context, String eventName, String value) {
      try {
         HashMap<String, String> params = new HashMap<>();
         // The value is stored under the event name only when one is given
         if (!TextUtils.isEmpty(value)) {
            params.put(eventName, value);
         }

         // Any Throwable raised while building or recording the event is caught and printed here,
         // so callers of the two shorter overloads never see it; calling the map overload directly
         // has no such guard.
         this.event(context, eventName, params);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   @Override
   public void event(Context context, String eventName, HashMap<String, String> params) {
      AnalyticsManager.getInstance().recordStringEvent(eventName, params);
   }

   @Override
   public boolean init(Context context) {
      // Succeeds without any setup, so nothing has to run before events are sent.
      return true;
   }

   @Override
   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
   }

   @Override
   public void onCreate(Activity activity) {
   }

   @Override
   public void onDestroy(Activity activity) {
   }

   @Override
   public void onPause(Activity activity) {
   }

   @Override
   public void onResume(Activity activity) {
   }

   @Override
   public void pay(double amount, double total, int type) {
   }

   @Override
   public void pay(double amount, String item, int quantity, double price, int source) {
   }
}
