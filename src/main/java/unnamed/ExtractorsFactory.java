package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

/**
 * A factory to create an array of {@link Extractor}s.
 */
public interface ExtractorsFactory {

    ExtractorsFactory 想想想想畅转转玩玩转 = ExtractorFactory.DEFAULT;

    /**
     * Returns an array of {@link Extractor} instances.
     *
     * @param uri      The URI of the media stream.
     * @param responseHeaders The response headers associated with the media stream.
     * @return The {@link Extractor} array.
     */
    Extractor[] 想想想想畅转转玩玩转(Uri uri, Map<String, List<String>> responseHeaders);

    /**
     * Returns an array of {@link Extractor} instances.
     *
     * @return The {@link Extractor} array.
     */
    Extractor[] 转想玩畅想();
}
