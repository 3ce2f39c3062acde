package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableMap;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.Deque;

/**
 * PublicSuffixParser: Parses public suffix rules. This class is responsible for taking a sequence
 * of characters and parsing them into a map of strings and their corresponding PublicSuffixType values.
 * The parsing logic is implemented in the parseRules method.
 */
@GwtCompatible
public final class PublicSuffixParser {
    private static final Joiner joiner = Joiner.on("");

    /**
 * Parse public suffix rules and populate builder.
 * Returns the number of characters consumed.
 *
 */
    private static int parseRules(Deque<CharSequence> stack, CharSequence encoded, int start, ImmutableMap.Builder<String, PublicSuffixType> builder) {
        int length = encoded.length();
        char c = 0;
        int idx;
        for(idx = start; idx < length; ++idx) {
            c = encoded.charAt(idx);
            if (c == '&' || c == '?' || c == '!' || c == ':' || c == ',') {
                break;
            }
        }

        stack.push(reverse2(encoded.subSequence(start, idx)));
        if (c == '!' || c == '?' || c == ':' || c == ',') {
            String domain = joiner.join(stack);
            if (domain.length() > 0) {
                builder.put(domain, PublicSuffixType.fromCode(c));
            }
        }

        ++idx;
        if (c != '?' && c != ',') {
            while(idx < length) {
                idx += parseRules(stack, encoded, idx, builder);
                if (encoded.charAt(idx) == '?' || encoded.charAt(idx) == ',') {
                    ++idx;
                    break;
                }
            }
        }

        stack.pop();
        return idx - start;
    }

    /**
     * Reverse a given CharSequence.
     *
     * @param sequence the CharSequence to be reversed
     * @return the reversed CharSequence
     */
    private static CharSequence reverse2(CharSequence sequence) {
        return new StringBuilder(sequence).reverse();
    }

    /**
 * Parse the given encoded rules into a map.
 *
 */
    public static ImmutableMap<String, PublicSuffixType> parse(CharSequence encoded) {
        ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
        int length = encoded.length();

        int consumed;
        for(int i = 0; i < length; i += consumed) {
            consumed = parseRules(DequeFactory.newDeque(), encoded, i, builder);
        }

        return builder.build();
    }
}
