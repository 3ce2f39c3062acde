package unnamed;

/**
 * A listener with a single callback.
 */
public interface Listener {
  void onReady();
}
