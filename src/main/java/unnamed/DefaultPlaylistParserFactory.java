/*
 * Supplies HLS playlist parsers: each call returns a new HlsPlaylistParser, either standalone or
 * built from a base playlist and an optional earlier media playlist.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

/** Default {@link HlsPlaylistParserSupplier} implementation. */
public final class DefaultPlaylistParserFactory implements HlsPlaylistParserSupplier {
  @Override
  public ParsingTask.Parser<ParsedPlaylist> createPlaylistParser() {
    return new HlsPlaylistParser();
  }

  /**
   * previousMediaPlaylist may be null, and it is passed to the parser unchanged.
   */
  @Override
  public ParsingTask.Parser<ParsedPlaylist> createPlaylistParser(
      BasePlaylist basePlaylist, @Nullable HlsMediaPlaylist previousMediaPlaylist) {
    return new HlsPlaylistParser(basePlaylist, previousMediaPlaylist);
  }
}
