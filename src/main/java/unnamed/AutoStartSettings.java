/*
 * Picks a system settings screen for this app based on the lowercased device manufacturer, and
 * starts it for a result. openAutoStartSettings tests the manufacturer against several names in a
 * fixed order and hands off to one private builder. Each builder tries one or more explicit
 * component names and keeps the first one that isResolvable finds through the package manager. If
 * none resolves, it falls back to defaultIntent, which targets this app's package through a URI. A
 * failed start is retried once with defaultIntent.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class AutoStartSettings {
   /**
    * Read once when the class loads; every contains check then runs against this lowercased value.
    */
   private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

   private static android.content.Intent defaultIntent(android.content.Context context) {
       // The URI is built from a scheme and this app's package name, with no fragment.
       android.content.Intent result = new android.content.Intent(StringDecryptor.decrypt(""));
       result.setData(android.net.Uri.fromParts(StringDecryptor.decrypt(""), context.getPackageName(), null));
       return result;
   }

   // Picks an intent by device manufacturer; falls back to the default intent if starting it fails.
   public static void openAutoStartSettings(android.content.Context context, int i) {
       android.content.Intent intent;
       // The tests run outermost first, so a manufacturer string that contains more than one name
       // takes the first branch reached.
       if (!manufacturer.contains(StringDecryptor.decrypt(""))) {
           if (!manufacturer.contains(StringDecryptor.decrypt(""))) {
               if (manufacturer.contains(StringDecryptor.decrypt(""))) {
                   intent = packageClassFallbackIntent(context);
               } else if (manufacturer.contains(StringDecryptor.decrypt(""))) {
                   intent = packageAndClassIntent(context);
               } else if (manufacturer.contains(StringDecryptor.decrypt(""))) {
                   intent = packageClassIntent(context);
               } else {
                   intent = defaultIntent(context);
               }
           } else {
               intent = packageOnlyIntent(context);
           }
       } else {
           intent = classOnlyIntent(context);
       }
       try {
           // Nothing is started when the context is not an Activity, because
           // startActivityForResult needs one.
           if (context instanceof Activity) {
               ((Activity) context).startActivityForResult(intent, i);
           }
       } catch (Exception e) {
           // This is reached only when a start from an Activity threw, so the cast holds; an
           // exception from this second start reaches the caller.
           android.content.Intent intent2 = defaultIntent(context);
           ((Activity) context).startActivityForResult(intent2, i);
       }
   }

   /**
    * Sets an action and an explicit component, and passes this app's package as an extra; the
    * intent is used only if that component resolves.
    */
   private static android.content.Intent packageClassIntent(android.content.Context context) {
        android.content.Intent result = new android.content.Intent(StringDecryptor.decrypt(""));

        result.putExtra(StringDecryptor.decrypt(""), context.getPackageName());
        result.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (isResolvable(context, result)) {
            return result;
        }
        return defaultIntent(context);
   }

   /**
    * Tries the action alone first, then two explicit components in turn. The same intent is
    * reused, so the action and extra stay set on each attempt.
    */
   private static android.content.Intent packageOnlyIntent(android.content.Context context) {
       android.content.Intent intent = new android.content.Intent(StringDecryptor.decrypt(""));
       intent.putExtra(StringDecryptor.decrypt(""), context.getPackageName());
       if (isResolvable(context, intent)) {
           return intent;
       }
       intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
       if (isResolvable(context, intent)) {
           return intent;
       }
       intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
       if (isResolvable(context, intent)) {
           return intent;
       }
       return defaultIntent(context);
   }

   /**
    * Has no action or extra, only an explicit component, which must resolve to be used.
    */
   private static android.content.Intent classOnlyIntent(android.content.Context context) {
       android.content.Intent intent = new android.content.Intent();
       intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
       if (isResolvable(context, intent)) {
           return intent;
       }
       return defaultIntent(context);
   }

   /**
    * Carries the package extra with no action, and tries two components in order before the
    * default.
    */
   private static android.content.Intent packageAndClassIntent(android.content.Context context) {
       android.content.Intent intent = new android.content.Intent();
       intent.putExtra(StringDecryptor.decrypt(""), context.getPackageName());
       intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
       if (isResolvable(context, intent)) {
           return intent;
       }
       intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
       if (isResolvable(context, intent)) {
           return intent;
       }
       return defaultIntent(context);
   }

   /**
    * MATCH_DEFAULT_ONLY limits matches to activities that accept the default category; a non-empty
    * result means a start should find a target.
    */
   private static boolean isResolvable(android.content.Context context, android.content.Intent intent) {
       return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
   }

   /**
    * Same approach as packageAndClassIntent: a package extra, then two components tried in order,
    * then the default.
    */
   private static android.content.Intent packageClassFallbackIntent(android.content.Context context) {
       String packageName = context.getPackageName();
       android.content.Intent intent = new android.content.Intent();
       intent.putExtra(StringDecryptor.decrypt(""), packageName);
       intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
       if (isResolvable(context, intent)) {
           return intent;
       }
       intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
       if (isResolvable(context, intent)) {
           return intent;
       }
       return defaultIntent(context);
   }
}
