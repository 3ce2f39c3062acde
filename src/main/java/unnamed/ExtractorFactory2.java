/*
 * A shared, stateless ExtractorsFactory. Requests that carry a URI go through the
 * ExtractorFactories helper with this instance. The default set comes from a static AmrExtractor
 * method.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

public final class ExtractorFactory2 implements ExtractorsFactory {
    public static final ExtractorFactory2 INSTANCE = new ExtractorFactory2();

    @Override
    public Extractor[] getExtractors(Uri uri, Map map) {
        return ExtractorFactories.getExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] getDefaultExtractors() {
        return AmrExtractor.玩想转玩转畅玩();
    }
}
