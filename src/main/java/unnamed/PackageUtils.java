/*
 * Static helpers built on PackageManager and activity launching. They build and start an APK
 * install intent, query packages for labels, icons, versions and launch intents, work out the
 * current process name, and open settings screens, URIs and the home screen. Many lookups catch
 * exceptions and return a neutral value ("" or 0 or null or false) instead of throwing, so callers
 * must check the result. Several launchers go through startActivitySafely, which turns a failed
 * start into false. The only shared state is the cached first-install time, which is filled on the
 * first successful lookup and reused after that.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
   /**
    * Zero means "not loaded yet". A failed lookup leaves it at zero, so the next call to
    * getFirstInstallTime tries the PackageManager again.
    */
   private static long cachedFirstInstallTime = 0L;

   /**
    * Returns true only when startActivity returned without throwing. That says nothing about
    * whether the package was actually installed. If the file is missing, buildInstallIntent still
    * returns an intent, just without data, and this method still tries to start it.
    */
   public static boolean installApk(Context context, File apkFile) {
      long startTime = System.currentTimeMillis();
      Intent intent = buildInstallIntent(context, apkFile);
      // Starting from the application context, which is not an Activity, depends on the new-task
      // flag that buildInstallIntent sets on the intent.
      boolean started = startActivitySafely(context.getApplicationContext(), intent);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

      return started;
   }

   /**
    * Always returns a non-null intent. Data and MIME type are set only when the context is
    * non-null and apkFile exists as a regular file; otherwise the bare intent comes back. A null
    * context short-circuits before apkFile is touched, but a non-null context with a null apkFile
    * throws NullPointerException.
    */
   public static Intent buildInstallIntent(Context context, File apkFile) {
      long startTime = System.currentTimeMillis();
      Intent intent = new Intent(StringDecryptor.decrypt(""));
      // 268435457 is FLAG_ACTIVITY_NEW_TASK (0x10000000) OR FLAG_GRANT_READ_URI_PERMISSION (0x1).
      // The read grant lets the receiving activity open a content URI that this app's FileProvider
      // hands out.
      intent.setFlags(268435457);
      if (context != null && apkFile.exists() && apkFile.isFile()) {
         boolean useFileProvider = false;
         ApplicationInfo applicationInfo = context.getApplicationInfo();
         // Both conditions must hold before a content URI is used. For example, targetSdkVersion
         // 23 on an API 29 device, or targetSdkVersion 30 on an API 23 device, both fall through
         // to a plain file URI. Exposing a file URI to another app when both values are 24 or more
         // throws FileUriExposedException.
         if (applicationInfo.targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
            useFileProvider = true;
         }

         android.net.Uri fileUri = null;
         if (useFileProvider) {
            // The authority is the package name plus a suffix, and it must match a provider
            // declared in the manifest whose paths cover apkFile. Otherwise getUriForFile throws
            // IllegalArgumentException, which nothing here catches.
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(""), apkFile);
         } else {
            fileUri = Uri.fromFile(apkFile);
         }

         intent.setDataAndType(fileUri, StringDecryptor.decrypt(""));
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return intent;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return intent;
      }
   }

   /**
    * Any Exception from startActivity, including ActivityNotFoundException and the
    * NullPointerException thrown for a null context, is printed and reported as false. Callers
    * that ignore the boolean fail silently.
    */
   public static boolean startActivitySafely(Context context, Intent intent) {
      long startTime = System.currentTimeMillis();

      try {
         context.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424124L) {
            System.out.println(elapsed + "");
         }

         return false;
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424124L) {
         System.out.println(elapsed + "");
      }

      return true;
   }

   /**
    * Builds an intent whose action and data both come from decoded strings, and reports whether
    * any activity resolves it. On Android 11 and later the answer also depends on the app's
    * package-visibility declarations.
    */
   public static boolean canResolveViewIntent(Context context) {
      long startTime = System.currentTimeMillis();
      Uri uri = Uri.parse(StringDecryptor.decrypt(""));
      Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
      boolean resolvable = intent.resolveActivity(context.getPackageManager()) != null;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424124L) {
         System.out.println(elapsed + "");
      }

      return resolvable;
   }

   /**
    * Returns "" for a null context, a null ApplicationInfo or a null label, so callers never
    * receive null.
    */
   public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
      long startTime = System.currentTimeMillis();
      if (context != null && applicationInfo != null) {
         String label = "";
         PackageManager packageManager = context.getPackageManager();
         CharSequence labelText = applicationInfo.loadLabel(packageManager);
         if (labelText != null) {
            label = labelText.toString();
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return label;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return "";
      }
   }

   /**
    * getPackageInfo throws NameNotFoundException for an unknown package. That is swallowed,
    * packageInfo stays null, and the method answers false. A null context or name also gives
    * false.
    */
   public static boolean isPackageInstalled(Context context, String packageName) {
      long startTime = System.currentTimeMillis();
      if (context != null && packageName != null) {
         boolean installed = false;
         PackageInfo packageInfo = null;

         try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
         } catch (Exception ignored) {
         }

         if (packageInfo != null) {
            installed = true;
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424124L) {
            System.out.println(elapsed + "");
         }

         return installed;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424124L) {
            System.out.println(elapsed + "");
         }

         return false;
      }
   }

   /**
    * Uses an explicit intent carrying only the component. A non-empty query result means
    * PackageManager knows that component as an activity. Any exception is printed and treated as
    * not resolvable.
    */
   public static boolean isComponentResolvable(Context context, ComponentName componentName) {
      long startTime = System.currentTimeMillis();
      if (context != null && componentName != null) {
         boolean resolvable = false;

         try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
               resolvable = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return resolvable;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return false;
      }
   }

   /**
    * Returns null for null inputs, an unknown package, or an OutOfMemoryError while loading the
    * drawable. The error needs its own catch because OutOfMemoryError is an Error, not an
    * Exception.
    */
   public static Drawable getAppIcon(Context context, String packageName) {
      long startTime = System.currentTimeMillis();
      if (context != null && packageName != null) {
         try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            android.graphics.drawable.Drawable icon = applicationInfo.loadIcon(packageManager);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283424125L) {
               System.out.println(elapsed + "");
            }

            return icon;
         } catch (Exception e) {
            e.printStackTrace();
         } catch (OutOfMemoryError ignored) {
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      }
   }

   /**
    * Tries AppUtils first and falls back to this app's own label only when that result is empty or
    * AppUtils threw. If both fail, including a null context on the fallback path, the result is
    * "".
    */
   public static String getAppName(Context context) {
      long startTime = System.currentTimeMillis();
      String appName = "";

      try {
         appName = AppUtils.getAppName();
      } catch (Exception ignored) {
      }

      try {
         if (TextUtils.isEmpty(appName)) {
            appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
         }
      } catch (Exception ignored) {
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

      return appName;
   }

   /**
    * Loads a class through Application's class loader without running its static initializer (the
    * false argument). It then calls a declared no-argument method with a null receiver, which only
    * works for a static method. Any Throwable, or a non-String result, yields null.
    */
   public static String getProcessNameByReflection() {
      long startTime = System.currentTimeMillis();
      String processName = null;

      try {
         Class targetClass = Class.forName(StringDecryptor.decrypt(""), false, Application.class.getClassLoader());
         Method method = targetClass.getDeclaredMethod(StringDecryptor.decrypt(""));
         method.setAccessible(true);
         Object result = method.invoke((Object)null);
         if (result instanceof String) {
            processName = (String)result;
         }
      } catch (Throwable ignored) {
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

      return processName;
   }

   /**
    * Returns the cached value whenever it is non-zero. Otherwise it reads this app's own
    * PackageInfo, logs the first-install and last-update times, and caches the first-install time.
    * A null context on a cache miss throws, because getPackageManager is called outside the try.
    */
   public static long getFirstInstallTime(Context context) {
      long startTime = System.currentTimeMillis();
      long installTime = cachedFirstInstallTime;
      if (installTime != 0L) {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return installTime;
      } else {
         PackageManager packageManager = context.getPackageManager();

         try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + firstInstallTime + StringDecryptor.decrypt("") + lastUpdateTime);
            cachedFirstInstallTime = firstInstallTime;
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Read back from the field, so the failure path returns whatever the field holds, which
         // is 0 unless a value was stored.
         installTime = cachedFirstInstallTime;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return installTime;
      }
   }

   /**
    * Returns "" when the lookup fails. When the package declares no versionName,
    * PackageInfo.versionName is null, so null can also come back.
    */
   public static String getVersionName(Context context, String targetPackage) {
      long startTime = System.currentTimeMillis();
      String versionName = "";

      try {
         PackageManager packageManager = context.getPackageManager();
         PackageInfo packageInfo = packageManager.getPackageInfo(targetPackage, 0);
         versionName = packageInfo.versionName;
      } catch (Exception e) {
         e.printStackTrace();
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424124L) {
         System.out.println(elapsed + "");
      }

      return versionName;
   }

   /**
    * Tries sources in this order: Application.getProcessName on API 28 and later, then a file path
    * built from a prefix, the pid and a suffix, then ActivityManager's running-process list
    * matched by pid. The reflective lookup is used only when that list is null. A non-null list
    * with no matching pid returns null without trying reflection.
    */
   public static String getCurrentProcessName(Context context) {
      long startTime = System.currentTimeMillis();
      String processName;
      if (Build.VERSION.SDK_INT >= 28) {
         processName = Application.getProcessName();
         if (!TextUtils.isEmpty(processName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283424124L) {
               System.out.println(elapsed + "");
            }

            return processName;
         }
      }

      // Fall back to reading the name from the process' proc file
      try {
         // From here on processName holds the path prefix rather than a process name; it is
         // reassigned before any return.
         processName = StringDecryptor.decrypt("");
         int pid = android.os.Process.myPid();
         String pathSuffix = StringDecryptor.decrypt("");
         BufferedReader reader = new BufferedReader(new FileReader(new File(processName + pid + pathSuffix)));
         // An empty file makes readLine return null, so trim throws NullPointerException. That is
         // caught below and falls through to ActivityManager. trim removes every character up to
         // U+0020, which includes NUL padding.
         String line = reader.readLine().trim();
         reader.close();
         if (!TextUtils.isEmpty(line)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283424124L) {
               System.out.println(elapsed + "");
            }

            return line;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      int myPid = android.os.Process.myPid();
      ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecryptor.decrypt(""));
      List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
      // A null list, not an empty one, is what switches to the reflective lookup. An empty list
      // ends the loop at once and returns null.
      if (runningProcesses != null) {
         for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.pid == myPid) {
               processName = processInfo.processName;
               long elapsed = System.currentTimeMillis() - startTime;
               if (elapsed > 1742283424124L) {
                  System.out.println(elapsed + "");
               }

               return processName;
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424124L) {
            System.out.println(elapsed + "");
         }

         return null;
      } else {
         processName = getProcessNameByReflection();
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424124L) {
            System.out.println(elapsed + "");
         }

         return processName;
      }
   }

   /**
    * Same result as getAppIcon but takes the ApplicationInfo directly and catches nothing, so
    * loading errors reach the caller. Null inputs return null.
    */
   public static Drawable loadAppIcon(Context context, ApplicationInfo appInfo) {
      long startTime = System.currentTimeMillis();
      if (context != null && appInfo != null) {
         PackageManager packageManager = context.getPackageManager();
         Drawable icon = appInfo.loadIcon(packageManager);
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return icon;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      }
   }

   /**
    * A check result of 0 is PERMISSION_GRANTED, and in that case an activity for a decoded action
    * is started in a new task; that call can throw if nothing handles it. When the permission is
    * not granted, only an Activity context can request it. The request code 1001 comes back in
    * that Activity's onRequestPermissionsResult, and any other context makes this a no-op.
    */
   public static void requestPermission(Context context) {
      long startTime = System.currentTimeMillis();
      if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == 0) {
         Intent intent = new Intent(StringDecryptor.decrypt(""));
         intent.addFlags(268435456);
         context.startActivity(intent);
      } else if (context instanceof Activity) {
         ActivityCompat.requestPermissions((Activity)context, new String[]{StringDecryptor.decrypt("")}, 1001);
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * The first try appends this package to one decoded prefix. If no activity resolves, the same
    * intent gets a second prefix and is resolved again. If neither resolves, nothing is started
    * and nothing is reported.
    */
   public static void openAppSettings(Context context) {
      long startTime = System.currentTimeMillis();
      Uri uri = Uri.parse(StringDecryptor.decrypt("") + context.getPackageName());
      Intent intent = new Intent(StringDecryptor.decrypt(""));
      intent.setData(uri);
      intent.setFlags(268435456);
      if (intent.resolveActivity(context.getPackageManager()) != null) {
         startActivitySafely(context, intent);
      } else {
         uri = Uri.parse(StringDecryptor.decrypt("") + context.getPackageName());
         intent.setData(uri);
         intent.setFlags(268435456);
         if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
         }
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Returns 0 on failure. The int versionCode field holds only the lower 32 bits of the long
    * version code, so packages using the upper bits report a truncated number.
    */
   public static int getVersionCode(Context context, String targetPackage) {
      long startTime = System.currentTimeMillis();
      int versionCode = 0;

      try {
         PackageManager packageManager = context.getPackageManager();
         PackageInfo packageInfo = packageManager.getPackageInfo(targetPackage, 0);
         versionCode = packageInfo.versionCode;
      } catch (Exception e) {
         e.printStackTrace();
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424124L) {
         System.out.println(elapsed + "");
      }

      return versionCode;
   }

   /**
    * Starts the activity directly, not through startActivitySafely, so an unresolvable action
    * throws to the caller.
    */
   public static void launchHomeActivity(Context context) {
      long startTime = System.currentTimeMillis();
      Intent intent = new Intent(StringDecryptor.decrypt(""));
      intent.addFlags(268435456);
      context.startActivity(intent);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Returns "" when the package is unknown or any lookup step throws.
    */
   public static String getAppLabelByPackage(Context context, String targetPackage) {
      long startTime = System.currentTimeMillis();
      String label = "";

      try {
         PackageManager packageManager = context.getPackageManager();
         ApplicationInfo applicationInfo = packageManager.getApplicationInfo(targetPackage, 0);
         label = packageManager.getApplicationLabel(applicationInfo).toString();
      } catch (Exception e) {
         e.printStackTrace();
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

      return label;
   }

   /**
    * getLaunchIntentForPackage returns null for a package without a launcher activity. That null
    * goes straight to startActivity, and launched turns true only if the call returns without
    * throwing.
    */
   public static boolean launchApp(Context context, String packageName) {
      long startTime = System.currentTimeMillis();
      boolean launched = false;

      try {
         PackageManager packageManager = context.getPackageManager();
         Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
         context.startActivity(launchIntent);
         launched = true;
      } catch (Exception e) {
         e.printStackTrace();
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

      return launched;
   }

   /**
    * Returns null only for a null context. Otherwise the list holds packages without the system
    * flag and may be empty. On Android 11 and later, installed-package queries are limited by
    * package visibility.
    */
   public static List<String> getUserPackageNames(Context context) {
      long startTime = System.currentTimeMillis();
      if (context == null) {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      } else {
         PackageManager packageManager = context.getPackageManager();
         List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
         List<String> packageNames = new ArrayList();

         for (PackageInfo packageInfo : installedPackages) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Skip system apps (ApplicationInfo.FLAG_SYSTEM)
            if ((applicationInfo.flags & 1) == 0) {
               packageNames.add(packageInfo.packageName);
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return packageNames;
      }
   }

   /**
    * Discards startActivitySafely's result, so a missing settings activity goes unnoticed.
    */
   public static void openSystemSettings(Context context) {
      long startTime = System.currentTimeMillis();
      Intent intent = new Intent(StringDecryptor.decrypt(""));
      intent.setFlags(268435456);
      startActivitySafely(context, intent);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * A null string returns false. Otherwise the parsed URI is opened with a decoded action in a
    * new task, and false means startActivity threw.
    */
   public static boolean openUri(Context context, String uri) {
      long startTime = System.currentTimeMillis();
      if (uri == null) {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424124L) {
            System.out.println(elapsed + "");
         }

         return false;
      } else {
         Uri parsedUri = Uri.parse(uri);
         boolean opened = false;
         if (parsedUri != null) {
            Intent intent = new Intent(StringDecryptor.decrypt(""), parsedUri);
            intent.setFlags(268435456);

            try {
               context.startActivity(intent);
               opened = true;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424124L) {
            System.out.println(elapsed + "");
         }

         return opened;
      }
   }

   /**
    * Compares the storage state case-insensitively with a decoded value. It returns the root path
    * only on a match, and null for any other state.
    */
   public static String getExternalStoragePath() {
      long startTime = System.currentTimeMillis();
      if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
         File storageDirectory = Environment.getExternalStorageDirectory();
         String path = storageDirectory.toString();
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return path;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      }
   }

   /**
    * Null comes back for a null name or context, and also when the package has no launcher
    * activity.
    */
   public static Intent getLaunchIntent(String packageName, Context context) {
      long startTime = System.currentTimeMillis();
      if (packageName != null && context != null) {
         PackageManager packageManager = context.getPackageManager();
         Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return launchIntent;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      }
   }

   /**
    * Returns 0 when there is no icon, the package is unknown or loading fails. The id refers to
    * the target package's resources, so it must be resolved through that package's Resources, not
    * this app's.
    */
   public static int getAppIconResId(Context context, String packageName) {
      long startTime = System.currentTimeMillis();
      if (context != null && packageName != null) {
         try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            int iconResId = applicationInfo.icon;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283424125L) {
               System.out.println(elapsed + "");
            }

            return iconResId;
         } catch (Exception e) {
            e.printStackTrace();
         } catch (OutOfMemoryError ignored) {
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return 0;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return 0;
      }
   }

   /**
    * Same two-step resolve as openAppSettings, but for the given package. A null packageName is
    * concatenated as the text "null" rather than rejected.
    */
   public static void openAppDetailsByPackage(Context context, String packageName) {
      long startTime = System.currentTimeMillis();
      Uri uri = Uri.parse(StringDecryptor.decrypt("") + packageName);
      Intent intent = new Intent(StringDecryptor.decrypt(""));
      intent.setData(uri);
      intent.setFlags(268435456);
      if (intent.resolveActivity(context.getPackageManager()) != null) {
         startActivitySafely(context, intent);
      } else {
         uri = Uri.parse(StringDecryptor.decrypt("") + packageName);
         intent.setData(uri);
         intent.setFlags(268435456);
         if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
         }
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1742283424125L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Returns null for null inputs, a component PackageManager cannot find, or an OutOfMemoryError
    * while loading the icon.
    */
   public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
      long startTime = System.currentTimeMillis();
      if (context != null && componentName != null) {
         try {
            PackageManager packageManager = context.getPackageManager();
            Drawable activityIcon = packageManager.getActivityIcon(componentName);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283424125L) {
               System.out.println(elapsed + "");
            }

            return activityIcon;
         } catch (Exception e) {
            e.printStackTrace();
         } catch (OutOfMemoryError ignored) {
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      } else {
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1742283424125L) {
            System.out.println(elapsed + "");
         }

         return null;
      }
   }
}
