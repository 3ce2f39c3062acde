package unnamed;

/** EventBus event: the SDK's global config was applied (null when none could be had). */
public class ConfigEvent {
    public final AdConfig2 config;

    public ConfigEvent(AdConfig2 config) {
        this.config = config;
    }
}
