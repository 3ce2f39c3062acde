/*
 * Stateless singleton that returns extractor arrays: the URI variant hands this factory to
 * ExtractorFactories.defaultExtractors, and the default list comes from a static FlacExtractor
 * method.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

public final class FlacExtractorsFactory implements vr {
    public static final FlacExtractorsFactory INSTANCE = new FlacExtractorsFactory();

    @Override
    public Extractor[] getExtractors(Uri uri, Map map) {
        return ExtractorFactories.defaultExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] getDefaultExtractors() {
        return FlacExtractor.畅转想转();
    }
}
