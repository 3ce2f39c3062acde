package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SlotState: Holds a container, sizes, a callback, a tag, a label, extra JSON data
 * and several flags (ready, locked, visible, dirty and others).
 * It provides getter and setter methods for these attributes.
 */
public class SlotState {
    private int[] sizes;
    private ViewGroup container;
    private boolean ready = false;
    private boolean locked = false;
    private boolean visibility = false;
    private boolean loaded;
    private AdCallback2 callback;
    private JSONObject extras;
    private String visible;
    private String tag;
    private boolean enabled;
    private boolean hidden;
    private boolean dirty = false;
    private int index;

    /**
 * Set the callback listener.
 *
 */
    public void setCallback(AdCallback2 callback) {
        long START_TIME =System.currentTimeMillis();
        this.callback = callback;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Creates a copy of the current state.
 * The extras are copied only when the state is locked; the dirty flag is not copied.
 * @return a new instance of SlotState
 */
    @NonNull
    public SlotState copy(){
        long START_TIME =System.currentTimeMillis();
        SlotState state = new SlotState();
        state.container = container;
        state.hidden = hidden;
        state.enabled = enabled;
        state.loaded = loaded;
        state.tag = tag;
        state.sizes = sizes;
        state.index = index;
        state.callback = callback;
        state.ready = ready;
        state.visible = visible;
        state.visibility = visibility;
        state.locked = locked;
        if (locked) {
            state.extras = extras;
        }
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return state;
    }

    /**
 * Set the readiness state
 *
 */
    public void setReady(boolean ready) {
        long START_TIME =System.currentTimeMillis();
        this.ready = ready;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Set the locked status.
 *
 */
    public void setLocked(boolean locked) {
        long START_TIME =System.currentTimeMillis();
        this.locked = locked;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Set the hidden status of the object.
 *
 */
    public void setHidden(boolean hidden) {
        long START_TIME =System.currentTimeMillis();
        this.hidden = hidden;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Get the current index.
 * @return the index as an integer
 */
    public int getIndex() {
        long START_TIME =System.currentTimeMillis();
        int var_returned_value = index;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Set the enabled state
 *
 */
    public void setEnabled(boolean enabled) {
        long START_TIME =System.currentTimeMillis();
        this.enabled = enabled;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Merges additional JSON object data into the existing extras.
 * If extras is null, assigns the new object to extras.
 * Utilizes DeviceUtils2 merge method for combining data.
 */
    public void mergeExtras(JSONObject obj) {
        long START_TIME =System.currentTimeMillis();
        if (extras == null) {
            this.extras = obj;
        } else {
            DeviceUtils2.mergeJson(obj, this.extras);
        }
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Get current callback.
 * @return the callback object
 */
    public AdCallback2 getCallback() {
        long START_TIME =System.currentTimeMillis();
        AdCallback2 var_returned_value = callback;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Get the tag associated with the current object.
 *
 */
    public String getTag() {
        long START_TIME =System.currentTimeMillis();
        String var_returned_value = tag;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
     * Checks if the current state is ready.
     *
     * @return true if the state is ready, false otherwise
     */
    public boolean isReady() {
        long START_TIME =System.currentTimeMillis();
        boolean var_returned_value = ready;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Puts a true flag into the extras.
 * Initializes the extras JSONObject if it is null.
 * If a JSONException occurs, it prints the stack trace.
 */
    public void markExtra() {
        long START_TIME =System.currentTimeMillis();
        if (extras == null) {
            extras = new JSONObject();
        }

        try {
            extras.put(StringDecryptor.decrypt(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Checks if the enabled flag is set.
 *
 */
    public boolean isEnabled() {
        long START_TIME =System.currentTimeMillis();
        boolean var_returned_value = enabled;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Get the visibility status.
 *
 */
    public boolean isVisible() {
        long START_TIME =System.currentTimeMillis();
        boolean var_returned_value = visibility;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Get the current container.
 * @return the ViewGroup representing the container
 */
    public ViewGroup getContainer() {
        long START_TIME =System.currentTimeMillis();
        ViewGroup var_returned_value = container;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Set the label.
 *
 */
    public void setLabel(String label) {
        long START_TIME =System.currentTimeMillis();
        this.visible = label;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Set the loaded state of the object.
 *
 */
    public void setLoaded(boolean loaded) {
        long START_TIME =System.currentTimeMillis();
        this.loaded = loaded;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Checks if the loaded flag is set.
 *
 */
    public boolean isLoaded() {
        long START_TIME =System.currentTimeMillis();
        boolean var_returned_value = loaded;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Set the sizes array.
 *
 */
    public void setSizes(int[] sizes) {
        long START_TIME =System.currentTimeMillis();
        this.sizes = sizes;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Get the extras data associated with the current object.
 * @return the extras as a JSONObject
 */
    public JSONObject getExtras() {
        long START_TIME =System.currentTimeMillis();
        JSONObject var_returned_value = extras;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Set the visibility status.
 *
 */
    public void setVisible(boolean visibility) {
        long START_TIME =System.currentTimeMillis();
        this.visibility = visibility;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Get the label.
 * @return The label as a string.
 */
    public String getLabel() {
        long START_TIME =System.currentTimeMillis();
        String var_returned_value = visible;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Setter for tag
 *
 */
    public void setTag(String tag) {
        long START_TIME =System.currentTimeMillis();
        this.tag = tag;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Setter for index
 *
 */
    public void setIndex(int index) {
        long START_TIME =System.currentTimeMillis();
        this.index = index;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Clears the current extras set for the object.
 * This method sets the extras to null.
 */
    public void clearExtras() {
        long START_TIME =System.currentTimeMillis();
        this.extras = null;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Set the dirty flag.
 *
 */
    public void setDirty(boolean dirty) {
        long START_TIME =System.currentTimeMillis();
        this.dirty = dirty;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Check if the object is marked as dirty.
 *
 */
    public boolean isDirty() {
        long START_TIME =System.currentTimeMillis();
        boolean var_returned_value = dirty;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
     * Returns true if the object is hidden.
     *
     * @return true if the object is hidden, false otherwise
     */
    public boolean isHidden() {
        long START_TIME =System.currentTimeMillis();
        boolean var_returned_value = hidden;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Retrieve the current sizes.
 * @return int[] containing sizes.
 */
    public int[] getSizes() {
        long START_TIME =System.currentTimeMillis();
        int[] var_returned_value = sizes;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }

    /**
 * Set the container.
 *
 */
    public void setContainer(ViewGroup container) {
        long START_TIME =System.currentTimeMillis();
        this.container = container;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
    }

    /**
 * Check if the object is locked.
 *
 */
    public boolean isLocked() {
        long START_TIME =System.currentTimeMillis();
        boolean var_returned_value = locked;
        long END_TIME =System.currentTimeMillis() - START_TIME;
        if ( END_TIME > 1742283429059L) {
            System.out.println(END_TIME + "");
        }
        return var_returned_value;
    }
}
