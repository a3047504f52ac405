/*
 * Builds a ManifestInfo for the running app by parsing its own installed APK through reflection.
 * loadManifest looks up the app's source path, creates an instance of a class named by a decoded
 * string, and calls one of two decoded methods on it depending on whether the SDK level is below
 * 21. From the returned object it reads five decoded fields in a fixed order: two activity lists,
 * a service list, a list of name strings and a Bundle. Each value goes to a helper that copies its
 * entries into the ManifestInfo. Any reflection failure is logged and yields null.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ManifestInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PackageReader {
  public static ManifestInfo loadManifest(Context context) {
    ApplicationInfo appInfo = null;
    try {
      // Flags 0 request only the base ApplicationInfo, and only its sourceDir is used below; a
      // missing package leaves appInfo null, so the method returns null.
      appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
    }
    if (appInfo == null) {
      return null;
    }
    try {
      ManifestInfo entry = new ManifestInfo();
      // Below SDK 21 the reflected class is built with the APK path as its constructor argument
      // and a four-argument method is used; from 21 on, the no-argument constructor and a
      // two-argument method are used. For example, on SDK 19 hasSplit is true and the constructor
      // receives appInfo.sourceDir.
      boolean hasSplit = Build.VERSION.SDK_INT < 21;
      Class[] paramTypes = hasSplit ? new Class[] {String.class} : null;
      Object[] paramValues = hasSplit ? new Object[] {appInfo.sourceDir} : null;
      String className = StringDecryptor.decodeString(new byte[] {}, 135);
      Object target = PackageReader.instantiate(className, paramTypes, paramValues);
      Method method;
      if (hasSplit) {
        String methodName = StringDecoder.decode(new byte[] {}, 125);
        method = PackageReader.findDeclaredMethod(target, methodName, new Class[] {File.class, String.class, DisplayMetrics.class, Integer.TYPE});
      } else {
        String methodName = StringDecoder.decode(new byte[] {}, 229);
        method = PackageReader.findDeclaredMethod(target, methodName, new Class[] {File.class, Integer.TYPE});
      }
      DisplayMetrics metrics = new DisplayMetrics();
      // Default metrics fill the DisplayMetrics parameter, which only the pre-21 method takes.
      metrics.setToDefaults();
      Object result;
      if (hasSplit) {
        // The trailing 0 fills the int parameter that both method forms take.
        result = method.invoke(target, new Object[] {new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0});
      } else {
        result = method.invoke(target, new Object[] {new File(appInfo.sourceDir), 0});
      }
      String activitiesName = StringDecoder.decode(new byte[] {}, 214);
      Field activitiesField = PackageReader.findDeclaredField(result, activitiesName);
      Object activities = activitiesField.get(result);
      // The first activity list goes to primary components and the second to secondary ones,
      // chosen by the Boolean flag of addActivities.
      PackageReader.addActivities(entry, activities, false);
      String secondaryActivitiesName = StringDecoder.decode(new byte[] {}, 123);
      Field secondaryActivitiesField = PackageReader.findDeclaredField(result, secondaryActivitiesName);
      Object secondaryActivities = secondaryActivitiesField.get(result);
      PackageReader.addActivities(entry, secondaryActivities, true);
      String servicesName = StringDecoder.decode(new byte[] {}, 18);
      Field servicesField = PackageReader.findDeclaredField(result, servicesName);
      Object services = servicesField.get(result);
      PackageReader.addServices(entry, services);
      String namesFieldName = StringDecoder.decode(new byte[] {}, 108);
      Field namesField = PackageReader.findDeclaredField(result, namesFieldName);
      Object names = namesField.get(result);
      // The cast does not check element types; a list of non-strings fails while addComponentNames
      // iterates, and that failure is caught below.
      PackageReader.addComponentNames(entry, (ArrayList)names);
      String bundleName = StringDecoder.decode(new byte[] {}, 229);
      Field bundleField = PackageReader.findDeclaredField(result, bundleName);
      Object bundle = bundleField.get(result);
      PackageReader.addBundle(entry, (Bundle)bundle);
      return entry;
    } catch (Exception e) {
      String logTag = StringDecryptor.decodeString(new byte[] {}, 51);
      String logMessage = StringDecryptor.decodeString(new byte[] {}, 202);
      LOG.e(logTag, logMessage, e);
    }
    return null;
  }

  /**
   * Uses getField, so it finds only public fields, including inherited ones, unlike
   * findDeclaredField.
   */
  private static Field findPublicField(Object localComponent, String name) throws NoSuchFieldException {
    Class receiverClass = localComponent.getClass();
    Field field = receiverClass.getField(name);
    field.setAccessible(true);
    return field;
  }

  /**
   * Each element's info field is read as an ActivityInfo and its public filter list is read as
   * well; name, theme and filters are copied into a new ActivityEntry, and secondary picks which
   * ManifestInfo list receives it. A null list adds nothing.
   */
  private static void addActivities(ManifestInfo entry, Object activities, Boolean secondary) throws IllegalAccessException, NoSuchFieldException {
    ArrayList activityList = (ArrayList)activities;
    if (activityList == null) {
      return;
    }
    for (Object activity : activityList) {
      String infoFieldName = StringDecryptor.decodeString(new byte[] {}, 132);
      Field infoField = PackageReader.findDeclaredField(activity, infoFieldName);
      Object info = infoField.get(activity);
      ActivityEntry entry2 = new ActivityEntry(((ActivityInfo)info).name);
      entry2.setTheme(((ActivityInfo)info).theme);
      String filtersFieldName = StringDecoder.decode(new byte[] {}, 225);
      Field filtersField = PackageReader.findPublicField(activity, filtersFieldName);
      Object filtersObj = filtersField.get(activity);
      ArrayList filters = (ArrayList)filtersObj;
      // A null filter list leaves the entry without filters, but the entry is still added.
      if (filters != null) {
        for (IntentFilter filter : (ArrayList<IntentFilter>) filters) {
          entry2.addIntentFilter(filter);
        }
      } 
      if (secondary.booleanValue()) {
        entry.addSecondaryComponent(entry2);
        continue;
      } 
      entry.addComponent(entry2);
    } 
  }

  /**
   * Each service becomes a plain ComponentEntry holding its ServiceInfo name and is stored as a
   * secondary component, never a primary one.
   */
  private static void addServices(ManifestInfo entry, Object services) throws IllegalAccessException, NoSuchFieldException {
    ArrayList serviceList = (ArrayList)services;
    if (serviceList == null) {
      return;
    }

    for (Object service : serviceList) {
      String infoFieldName = StringDecoder.decode(new byte[] {}, 129);
      Field infoField = PackageReader.findDeclaredField(service, infoFieldName);
      Object info = infoField.get(service);
      ComponentEntry componentEntry = new ComponentEntry(((ServiceInfo)info).name);
      entry.addSecondaryComponent(componentEntry);
    }


  }

  /**
   * Each string becomes a primary ComponentEntry; duplicates are not filtered here.
   */
  private static void addComponentNames(ManifestInfo entry, ArrayList<String> names) {
    if (names == null) {
      return;
    }

    for (String name : names) {
      ComponentEntry componentEntry = new ComponentEntry(name);
      entry.addComponent(componentEntry);
    }
  }

  private static void addBundle(ManifestInfo entry, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    entry.addBundle(bundle);
  }

  /**
   * Null argument types select the no-argument declared constructor and null arguments call it
   * with an empty array; loadManifest passes both nulls together or both non-null.
   */
  private static Object instantiate(String type, Class<?>[] initArgsTypes, Object[] initArgs) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    Class localClass = Class.forName(type);
    Constructor constructor;
    if (initArgsTypes == null) {
      constructor = localClass.getDeclaredConstructor(new Class[0]);
    } else {
      constructor = localClass.getDeclaredConstructor(initArgsTypes);
    } 
    if (initArgs == null) {
      return constructor.newInstance(new Object[0]);
    }
    return constructor.newInstance(initArgs);
  }

  /**
   * Looks only at methods declared on the runtime class itself, not inherited ones, and makes the
   * method accessible so a private one can be invoked.
   */
  private static Method findDeclaredMethod(Object obj, String name, Class<?>... paramType) throws NoSuchMethodException {
    Class cls = obj.getClass();
    Method method = cls.getDeclaredMethod(name, paramType);
    method.setAccessible(true);
    return method;
  }

  /**
   * Searches fields declared on the runtime class, private ones included, and makes the result
   * accessible so get can read it.
   */
  private static Field findDeclaredField(Object localComponent, String name) throws NoSuchFieldException {
    Class receiverClass = localComponent.getClass();
    Field field = receiverClass.getDeclaredField(name);
    if (field == null) {
      field = receiverClass.getField(name);
    }
    field.setAccessible(true);
    return field;
  }
}
