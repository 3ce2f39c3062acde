/*
 * A single shared factory that passes itself, the URI and the response headers to
 * ExtractorFactories for lookup, and leaves plain extractor creation to ExtractorProvider.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class SingletonExtractorsFactory implements ExtractorsFactory {

  public static final SingletonExtractorsFactory INSTANCE = new SingletonExtractorsFactory();

  @Override
  public Extractor[] getExtractors(Uri uri, Map responseHeaders) {
    return ExtractorFactories.getExtractors(this,uri,responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    return ExtractorProvider.createExtractors();
  }
}
