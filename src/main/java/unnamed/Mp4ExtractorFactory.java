/*
 * Supplies ExoPlayer extractors: the URI-and-headers variant hands this factory to
 * ExtractorFactories.getExtractors, and the no-argument variant returns the array built by
 * FragmentedMp4Extractor.转转转畅转想畅转畅想.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

public final class Mp4ExtractorFactory implements vr {
    public static final Mp4ExtractorFactory INSTANCE = new Mp4ExtractorFactory();

    @Override
    public Extractor[] 想想想想畅转转玩玩转(Uri uri, Map responseHeaders) {
        return ExtractorFactories.getExtractors(this, uri, responseHeaders);
    }

    @Override
    public final Extractor[] 转想玩畅想() {
        return FragmentedMp4Extractor.转转转畅转想畅转畅想();
    }
}
