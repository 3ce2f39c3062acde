/*
 * Contract that turns an AudioFormat into a descriptive string.
 */
package unnamed;

public interface Describer {

    String describe(AudioFormat audioFormat);
}
