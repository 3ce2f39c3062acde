/*
 * Builds storage path strings at class load by joining the external storage root, File.separator
 * and segments from StringDecryptor.decrypt, with the app package name inside packagePath.
 * initStoragePaths later reassigns the same four path fields under the app's Documents directory
 * when both the target SDK and the device are at API 30 or newer and the app lacks all-files
 * access. Code that reads the paths before that call sees the root-based values. The two nested
 * tables hold more decrypted strings, created when each interface is first initialized.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface StorageConstants {
    String externalRootString = StringDecryptor.decrypt("");
    String cacheDirString = StringDecryptor.decrypt("");
    String packageDirString = StringDecryptor.decrypt("");
    String logDirString = StringDecryptor.decrypt("");
    String pathSeparator = java.io.File.separator;
    /**
     * A class nested in an interface is implicitly public and static; its fields are not final so
     * that initStoragePaths can overwrite them.
     */
    class StoragePaths {
        public static String externalDir = Environment.getExternalStorageDirectory().getPath();
        public static String rootPath = externalDir + pathSeparator + StringDecryptor.decrypt("");
        public static String cachePath = rootPath + pathSeparator + StringDecryptor.decrypt("");
        public static String packagePath = rootPath + pathSeparator + AppUtils.getAppPackageName() + StringDecryptor.decrypt("");
        public static String logPath = rootPath + pathSeparator + StringDecryptor.decrypt("");

        @TargetApi(30)
        public static void initStoragePaths(Context context) {
            long l = System.currentTimeMillis();

            // The SDK_INT test must come before Environment.isExternalStorageManager, which exists
            // only from API 30; short-circuit && keeps older devices from reaching it.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {

                // Each path is built from the one before it, so all four are rebuilt in order;
                // changing externalDir alone would leave the others on the old root.
                externalDir = FileUtils2.getExternalDir(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                rootPath = externalDir + pathSeparator + StringDecryptor.decrypt("");
                cachePath = rootPath + pathSeparator + StringDecryptor.decrypt("");
                packagePath = rootPath + pathSeparator + AppUtils.getAppPackageName() + StringDecryptor.decrypt("");
                logPath = rootPath + pathSeparator + StringDecryptor.decrypt("");

            }
            // The elapsed time of the check is printed only when it exceeds the fixed threshold on
            // the next line.
            long ll = System.currentTimeMillis() - l;
            if (ll > 1742283424049L)
                System.out.println(ll + "");


        }
    }


    /**
     * Interface fields are implicitly public static final, so each decrypt call runs once, when
     * this table is first used.
     */
    interface StringTableShort {
        String text01 = StringDecryptor.decrypt("");
        String text02 = StringDecryptor.decrypt("");
        String text03 = StringDecryptor.decrypt("");
        String text04 = StringDecryptor.decrypt("");
        String text05 = StringDecryptor.decrypt("");
        String text06 = StringDecryptor.decrypt("");
        String text07 = StringDecryptor.decrypt("");
        String text08 = StringDecryptor.decrypt("");
        String text09 = StringDecryptor.decrypt("");
        String text10 = StringDecryptor.decrypt("");
        String text11 = StringDecryptor.decrypt("");
        String text12 = StringDecryptor.decrypt("");
    }

    interface StringTableLong {
        String text01 = StringDecryptor.decrypt("");
        String text02 = StringDecryptor.decrypt("");
        String text03 = StringDecryptor.decrypt("");
        String text04 = StringDecryptor.decrypt("");
        String text05 = StringDecryptor.decrypt("");
        String text06 = StringDecryptor.decrypt("");
        String text07 = StringDecryptor.decrypt("");
        String text08 = StringDecryptor.decrypt("");
        String text09 = StringDecryptor.decrypt("");
        String text10 = StringDecryptor.decrypt("");
        String text11 = StringDecryptor.decrypt("");
        String text12 = StringDecryptor.decrypt("");
        String text13 = StringDecryptor.decrypt("");
        String text14 = StringDecryptor.decrypt("");
        String text15 = StringDecryptor.decrypt("");
        String text16 = StringDecryptor.decrypt("");
        String text17 = StringDecryptor.decrypt("");
        String text18 = StringDecryptor.decrypt("");
        String text19 = StringDecryptor.decrypt("");
        String text20 = StringDecryptor.decrypt("");
        String text21 = StringDecryptor.decrypt("");
        String text22 = StringDecryptor.decrypt("");
        String text23 = StringDecryptor.decrypt("");
        String text24 = StringDecryptor.decrypt("");
        String text25 = StringDecryptor.decrypt("");
        String text26 = StringDecryptor.decrypt("");
        String text27 = StringDecryptor.decrypt("");
        String text28 = StringDecryptor.decrypt("");
    }
}
