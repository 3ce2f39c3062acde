/*
 * Turns a server JSON object into config objects by writing it back to text and letting fastjson
 * bind that text to the target class.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** 把服务端的 JSON 应答解析为配置对象（字段与 {@link ConfigManager} 缓存配置时所用相同）。 */
public final class ConfigParser {

    private ConfigParser() {
    }

    public static ConfigResponse parseResponse(JSONObject json) {
        ConfigResponse response = JSON.parseObject(json.toString(), ConfigResponse.class);
        // When parsing yields null, a new default object is returned instead.
        return response != null ? response : new ConfigResponse();
    }

    public static ConfigPayload2 parsePayload(JSONObject json) {
        ConfigPayload2 payload = JSON.parseObject(json.toString(), ConfigPayload2.class);
        return payload != null ? payload : new ConfigPayload2();
    }
}
