/*
 * Builds the next free name of the form prefix, space, number by taking one more than the highest
 * number already used with that prefix.
 */
package com.valrilix.kkt.naming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UniqueNameGenerator {

    public static String nextName(final String prefix, final List<String> occupiedNames) {
        if (occupiedNames.isEmpty()) {
            return withIndex(prefix, 1);
        }

        // the prefix is matched literally, not as a regular expression
        final Pattern pattern = Pattern.compile(Pattern.quote(String.valueOf(prefix)) + "\\s+(\\d+)");
        final List<Integer> indexes = new ArrayList<Integer>();
        for (String name : occupiedNames) {
            final Matcher matcher =  pattern.matcher(name);

            if (matcher.matches()) {
                indexes.add(Integer.parseInt(matcher.group(1)));
            }
        }

        if (indexes.isEmpty()) {
            return withIndex(prefix, 1);
        }

        // Gaps are not refilled: with prefix Shift and names Shift 1, Shift 3 and Other, the
        // result is Shift 4. If no name matches, numbering restarts at 1.
        return withIndex(prefix, Collections.max(indexes) + 1);
    }

    private static String withIndex(final String prefix, final int index) {
        return prefix + " " + index;
    }

}
