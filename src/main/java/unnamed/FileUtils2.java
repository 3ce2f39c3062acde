package unnamed;

import android.content.Context;

import java.io.File;

/** File helpers of the SDK. */
public class FileUtils2 {

    /** The app's external files folder of the given type, or its internal files folder when there is no external storage. */
    public static File getExternalDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        return dir != null ? dir : context.getFilesDir();
    }
}
