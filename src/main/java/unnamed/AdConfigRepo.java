package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;

/** Reads the preset ad configuration (AdConfig, JSON) the app ships in its assets; null when there is none. */
public class AdConfigRepo {

    private static final String ASSET_NAME = "ad_preset_config.json";

    public AdConfig load(Context context) {
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            return JSON.parseObject(in, AdConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
