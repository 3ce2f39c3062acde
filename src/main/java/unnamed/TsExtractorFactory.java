/*
 * Supplies extractors for TS media: getDefaultExtractors returns the array built by a static
 * TsExtractor method, and createExtractors passes this factory with the URI and headers to
 * ExtractorsFactoryDefaults.getExtractors.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

/**
 * Extractors factory backed by {@link TsExtractor}.
 */
public final class TsExtractorFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] getDefaultExtractors() {
        return TsExtractor.畅转玩想转畅转想玩玩();
    }
    public static final TsExtractorFactory INSTANCE = new TsExtractorFactory();
    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // The URI and response headers are passed through unchanged; this factory itself is handed
        // over so the shared helper can call its methods.
        return ExtractorsFactoryDefaults.getExtractors(this, uri, responseHeaders);
    }
}
