package unnamed;

import com.google.protobuf.Empty;
import com.pipi.wallpaper.networkv2.NetConfigHelper;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

/**
 * Loads the SDK's ad strategies from the backend host (NetConfigHelper's setting) and hands them, built into a
 * Catalog by AdStrategyConverter.fromResponse, to the listener; a failed load goes to the error listener.
 * The SDK's protobuf answer has only a stand-in that reads nothing, so no strategy comes and the SDK stays without ads.
 */
public class AdScheduler {

    private static final AdScheduler INSTANCE = new AdScheduler();

    public static AdScheduler getInstance() {
        return INSTANCE;
    }

    public void loadConfig(Callbacks.JsonCallback<Catalog> listener, Callbacks.ErrorListener errorListener) {
        ProtoRequest.newRequest(AppBootstrap.getApp(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setMessage(Empty.getDefaultInstance())
                .setUrl(NetConfigHelper.INSTANCE.getHost() + "/loadStrategyConfig")
                .setListener(resp -> listener.onSuccess(AdStrategyConverter.fromResponse(resp)))
                .setErrorListener(errorListener)
                .build().execute();
    }
}
