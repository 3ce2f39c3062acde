package unnamed;

import android.content.Context;

import com.google.protobuf.Empty;
import com.pipi.wallpaper.networkv2.NetConfigHelper;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

/**
 * Loads the SDK's global ad config (frequency caps, prices, ad-source ids) from the backend host (NetConfigHelper's
 * setting) and hands it, built by AdConfigConverter.buildGlobalConfig, to the callback; a failed load reports its error.
 * The SDK's protobuf answer has only a stand-in that reads nothing, so no config comes and the SDK stays without ads.
 */
public class ConfigLoader {

    private static volatile ConfigLoader instance;
    private final Context context;

    private ConfigLoader(Context context) {
        this.context = context;
    }

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader(context);
                }
            }
        }
        return instance;
    }

    public void load(BidCallback<AdConfig2> callback) {
        ProtoRequest.newRequest(context, GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setMessage(Empty.getDefaultInstance())
                .setUrl(NetConfigHelper.INSTANCE.getHost() + "/loadAdConfig")
                .setListener(resp -> callback.onSuccess(AdConfigConverter.buildGlobalConfig(resp)))
                .setErrorListener(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build().execute();
    }
}
