/*
 * Holds one key constant, resolved by StringDecryptor.decrypt when the class initializes.
 */
package unnamed;

public interface ExtraKeys {

    interface Keys {

        String KEY = StringDecryptor.decrypt("");
    }
}
