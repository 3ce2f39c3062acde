/*
 * Supplies ExoPlayer extractors: the default set comes from a static Mp4Extractor method, and
 * URI-based selection is delegated to ExtractorFactories with this instance passed in.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import java.util.Map;

public final class ExtractorFactoryImpl implements ExtractorProvider {
    @Override
    public final Extractor[] getDefaultExtractors() {
        return Mp4Extractor.玩想转玩转畅玩();
    }

    @Override
    public Extractor[] getExtractors(Uri uri, Map map) {
        return ExtractorFactories.getExtractors(this, uri, map);
    }

    /**
     * Shared instance; the class holds no instance fields, so one copy serves all callers.
     */
    public static final ExtractorFactoryImpl INSTANCE = new ExtractorFactoryImpl();
}
