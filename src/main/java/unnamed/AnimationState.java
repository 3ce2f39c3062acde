/*
 * Holds mutable animation parameters (start scale, offset, progress, active flag, r56 callback,
 * tag and config). The fields are public and the accessors read or write them directly, so direct
 * field access and getters or setters always see the same state.
 */
package unnamed;

public class AnimationState {
    /**
     * Starts at 0.2 until setStartScale changes it, while offset and progress start at 0 and
     * active starts false.
     */
    public float startScale = 0.2f;
    public float offset = 0.0f;
    public float progress = 0.0f;
    public boolean active = false;
    public r56 callback = null;
    public Object tag = null;
    /**
     * Each instance creates its own AnimationConfig, so states share a config only when setConfig
     * hands the same object to several of them.
     */
    public AnimationConfig config = new AnimationConfig();
    public float getProgress() {
        
        return progress;
    }

    public Object getTag() {
        return tag;
    }

    public float getOffset() {
        return offset;
    }

    public void setProgress(float progress) {
        
        this.progress = progress;
    }

    public void setCallback(r56 callback) {
        this.callback = callback;}

    public void setStartScale(float v) {
        
        startScale = v;
    }

    public void setActive(boolean active) {
        
        this.active = active;
    }

    public float getStartScale() {
        
        return startScale;
    }

    public void setConfig(AnimationConfig config) {this.config = config;}

    public boolean isActive() {
        
        return active;
    }

    public AnimationConfig getConfig() {
        
        return config;
    }

    public void setTag(Object tag) {
        
        this.tag = tag;
    }

    public r56 getCallback() {
        
        return callback;
    }

    public void setOffset(float offset) {
        
        this.offset = offset;
    }
}
