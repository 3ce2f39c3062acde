/*
 * Shared JSON constants: hint texts appended to error messages, structural characters, the null
 * literal, and byte codes naming each token class. Two extension functions map characters to token
 * classes and integer codes to characters through CharTables, returning a fallback for codes
 * outside the table range.
 */
package unnamed

const val LENIENT_HINT: String = "Use 'isLenient = true' in 'Json {}` builder to accept non-compliant JSON."
const val IGNORE_UNKNOWN_KEYS_HINT: String = "Use 'ignoreUnknownKeys = true' in 'Json {}' builder to ignore unknown keys."
const val SPECIAL_FLOATS_HINT: String = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
const val COERCE_INPUT_HINT: String = "Use 'coerceInputValues = true' in 'Json {}` builder to coerce nulls to default values."
const val STRUCTURED_MAP_KEYS_HINT: String = "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."

const val COMMA = ','
const val COLON = ':'
const val BEGIN_OBJECT = '{'
const val END_OBJECT = '}'
const val BEGIN_LIST = '['
const val END_LIST = ']'
const val QUOTE = '"'
const val BACKSLASH = '\\'
const val UNICODE_ESCAPE_CHAR = 'u'

const val NULL_LITERAL = "null"

/**
 * Token class codes; TC_OTHER is 0, the same value charToToken returns for characters past its
 * table.
 */
const val TC_OTHER: Byte = 0
const val TC_STRING: Byte = 1
const val TC_STRING_ESC: Byte = 2
const val TC_WHITESPACE: Byte = 3
const val TC_COMMA: Byte = 4
const val TC_COLON: Byte = 5
const val TC_BEGIN_OBJ: Byte = 6
const val TC_END_OBJ: Byte = 7
const val TC_BEGIN_LIST: Byte = 8
const val TC_END_LIST: Byte = 9
const val TC_EOF: Byte = 10
const val TC_INVALID: Byte = 127

/**
 * The one bit that separates ASCII upper and lower case letters, e.g. 'A' is 65 and 'a' is 97.
 */
const val ASCII_CASE_MASK = 32

const val NULL_CHAR = Char.MIN_VALUE

// Characters at or above this code have no entry in the token table
private const val TOKEN_TABLE_SIZE = 126

// Codes at or above this value have no entry in the escape table
private const val ESCAPE_TABLE_SIZE = 117

/**
 * For example '{' (code 123) is looked up in byteTable, while '~' (code 126) or any non-ASCII
 * character yields 0, i.e. TC_OTHER.
 */
fun Char.charToToken(): Byte {
    return if (this.code < TOKEN_TABLE_SIZE) CharTables.byteTable[this.code] else 0
}

/**
 * Codes from 117 upward give NULL_CHAR instead of reading charTable.
 */
fun Int.tokenToChar(): Char =
    if (this < ESCAPE_TABLE_SIZE) CharTables.charTable[this] else NULL_CHAR
