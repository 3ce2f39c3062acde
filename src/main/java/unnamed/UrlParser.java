/*
 * Decodes the '%'-escaped octets of an address with Android's Uri.decode, which reads them as
 * UTF-8.
 */
package unnamed;

import android.net.Uri;

/** 服务端下发的授权地址是 URL 编码过的，这里还原。 */
public final class UrlParser {

    private UrlParser() {
    }

    public static String parseUrl(String url) {
        return Uri.decode(url);
    }
}
