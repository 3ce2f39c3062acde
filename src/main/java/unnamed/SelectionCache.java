/*
 * Keeps static lists of selected, preview and extra LocalMedia, plus the folder list and the
 * current folder, that live for the whole process. Getters return the live lists, so any change a
 * caller makes goes straight into this shared state. Setters clear the target list and then copy
 * the given items in. Only the methods on the selected list are synchronized.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public final class SelectionCache {

    public static final int REQUEST_CODE = 200;

    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int INVALID_POSITION = -1;

    private static final ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    private static final ArrayList<LocalMedia> previewMedia = new ArrayList<>();

    private static final ArrayList<LocalMedia> extraMedia = new ArrayList<>();

    private static final ArrayList<LocalMediaFolder> folders = new ArrayList<>();

    private static LocalMediaFolder currentFolder;


    public static int getSelectedCount() {
        return selectedMedia.size();
    }

    /**
     * Returns the path of the first selected item, or an empty string when nothing is selected.
     */
    public static String getFirstPath() {
        if (selectedMedia.size() > 0) {
            return selectedMedia.get(0).getPath();
        }
        return "";
    }

    public static ArrayList<LocalMediaFolder> getFolders() {
        return folders;
    }

    /**
     * A null list leaves the existing folders untouched.
     */
    public static void setFolders(List<LocalMediaFolder> folderList) {
        if (folderList != null) {
            clearFolders();
            folders.addAll(folderList);
        }
    }

    public static void clearFolders() {
        if (folders.size() > 0) {
            folders.clear();
        }
    }

    public static void setCurrentFolder(LocalMediaFolder folder) {
        currentFolder = folder;
    }

    public static LocalMediaFolder getCurrentFolder() {
        return currentFolder;
    }

    public static synchronized ArrayList<LocalMedia> getSelectedMedia() {
        return selectedMedia;
    }

    public static ArrayList<LocalMedia> getPreviewMedia() {
        return previewMedia;
    }

    /**
     * dataList must not be null: addAll throws NullPointerException, and by then the previous
     * contents have already been cleared.
     */
    public static void setPreviewMedia(ArrayList<LocalMedia> dataList) {
        clearPreviewMedia();
        previewMedia.addAll(dataList);
    }

    public static void clearPreviewMedia() {
        if (previewMedia.size() > 0) {
            previewMedia.clear();
        }
    }

    public static ArrayList<LocalMedia> getExtraMedia() {
        return extraMedia;
    }

    /**
     * A null list keeps the previous extra media.
     */
    public static void setExtraMedia(ArrayList<LocalMedia> list) {
        if (list != null) {
            clearExtraMedia();
            extraMedia.addAll(list);
        }
    }

    public static void clearExtraMedia() {
        if (extraMedia.size() > 0) {
            extraMedia.clear();
        }
    }

    public static synchronized void clearSelectedMedia() {
        if (selectedMedia.size() > 0) {
            selectedMedia.clear();
        }
    }

    /**
     * Appends without checking for duplicates, so adding the same item twice counts it twice in
     * getSelectedCount.
     */
    public static synchronized void addSelectedMedia(LocalMedia media) {
        selectedMedia.add(media);
    }

    /**
     * list must not be null; its items are appended after any already selected.
     */
    public static synchronized void addAllSelected(ArrayList<LocalMedia> list) {
        selectedMedia.addAll(list);
    }


}
