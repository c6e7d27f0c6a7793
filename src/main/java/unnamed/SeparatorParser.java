/*
 * Parses a path into a SymbolMap from names to Separator values. A segment ends at & ? ! : or ,. A
 * segment ending in ! ? : or , is stored under its text joined to its enclosing segments,
 * outermost first, then reversed as a whole. A segment ending in & ! or : opens a group of the
 * segments that follow.
 */
package unnamed;

import com.google.common.base.Joiner;
import com.google.common.collect.Queues;

import java.util.Deque;

@Immutable
final class SeparatorParser {

    private static final Joiner joiner = Joiner.on("");

    static SymbolMap<String, Separator> parseAll(CharSequence... csArray) {
        return parse(joiner.join(csArray));
    }

    @Experimental
    static SymbolMap<String, Separator> parse(String path) {
        SymbolMap.Builder builder = SymbolMap.builder();
        int n = path.length();
        int from = 0;
        while (from < n)
            from += parseSegment(Queues.newArrayDeque(), path, from, builder);

        return builder.build();
    }

    private static int parseSegment(Deque<CharSequence> deque, CharSequence path, final int from, SymbolMap.Builder<String, Separator> builder) {
        final int n = path.length();
        int to = from;
        char separator = '\0';

        while (to < n) {
            separator = path.charAt(to);
            if (separator == '&' || separator == '?' || separator == '!' || separator == ':' || separator == ',')
                break;
            to++;
        }

        deque.push(reverse(path.subSequence(from, to)));

        if (separator == '!' || separator == '?' || separator == ':' || separator == ',') {
            final String fqsn = joiner.join(deque);
            if (fqsn.length() > 0)
                builder.put(fqsn, Separator.fromCode(separator));
        }

        // A group closes when a child is followed by ? or ,, so "a:b,c,,d," stores a, ba, ca, then
        // d at top level.
        to++;

        if (separator != '?' && separator != ',') {
            while (to < n) {
                to += parseSegment(deque, path, to, builder);
                if (to < n && (path.charAt(to) == '?' || path.charAt(to) == ',')) {
                    to++;
                    break;
                }
            }
        }
        deque.pop();
        // At end of path this counts one position past the end, which only stops the loops.
        return to - from;
    }

    private static CharSequence reverse(CharSequence cs) {
        return new StringBuilder(cs)
                .reverse();
    }

}
