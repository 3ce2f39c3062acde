/*
 * Deprecated final subclass of BasePlaylist that adds no fields or behaviour of its own. Its
 * single constructor forwards all twelve arguments, in the same order, to the parent constructor.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;
import java.util.Map;

@Deprecated
public final class LegacyHlsPlaylist extends BasePlaylist {

  @Deprecated
  public LegacyHlsPlaylist(
      String baseUri,
      List<String> tags,
      List<BasePlaylist.Track> tracks,
      List<BasePlaylist.Rendition> partTracks,
      List<BasePlaylist.Rendition> audios,
      List<BasePlaylist.Rendition> videos,
      List<BasePlaylist.Rendition> closedCaptions,
      @Nullable AudioFormat muxedAudioFormat,
      @Nullable List<AudioFormat> muxedCaptionFormats,
      boolean hasIndependentSegments,
      Map<String, String> variableDefinitions,
      List<DrmInitData> sessionKeyDrmInitData) {
    // muxedAudioFormat and muxedCaptionFormats may be null, as their annotations allow; any
    // handling they need happens in BasePlaylist, not here.
    super(
        baseUri,
        tags,
        tracks,
        partTracks,
        audios,
        videos,
        closedCaptions,
        muxedAudioFormat,
        muxedCaptionFormats,
        hasIndependentSegments,
        variableDefinitions,
        sessionKeyDrmInitData);
  }

}
