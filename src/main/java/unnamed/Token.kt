/*
 * Tokens come only from five factory methods, each wrapping the decoded form of a fixed string,
 * since the private constructor blocks any other value.
 */
package unnamed

class Token private constructor(val value: String) {

    companion object Factory {
        fun createVariantA(): Token {
            return Token(StringDecoder.decrypt("Aw=="))
        }

        fun createVariantB(): Token {
            return Token(StringDecoder.decrypt("BQ=="))
        }

        fun createVariantC(): Token {
            return Token(StringDecoder.decrypt("AA=="))
        }

        fun createVariantD(): Token {
            return Token(StringDecoder.decrypt("Ag=="))
        }

        fun createVariantE(): Token {
            return Token(StringDecoder.decrypt("AQ=="))
        }
    }
}
