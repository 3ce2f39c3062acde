/*
 * Marker interface that adds no members to NativeAdMarker.
 */
package unnamed;

public interface BaiduAdMarker extends NativeAdMarker {
}
