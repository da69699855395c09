/*
 * Builds a character-to-string map lazily from a text resource and answers lookups from it;
 * findCandidates splits the string found into one-character candidates. getTable is synchronized,
 * so the map is built once even when first calls overlap, and every later call reuses it.
 */
package app.common.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up the hanja of a Hangul syllable in the reading table hanja.txt shipped beside this class
 * (one line per syllable: the syllable, a tab, its hanja). The table is read on the first lookup.
 */
public final class HanjaUtil {
    private static HashMap<Character, String> table;

    private HanjaUtil() {
    }

    /** Adds each hanja read as ch to out, in the table's order; nothing is added when none is known. */
    public static void findCandidates(char ch, ArrayList<String> out) {
        String hanja = getTable().get(ch);
        if (hanja != null) {
            // Each char of the stored value becomes its own candidate, so a value of three chars
            // adds three strings.
            for (int i = 0; i < hanja.length(); i++) {
                out.add(String.valueOf(hanja.charAt(i)));
            }
        }
    }

    private static synchronized HashMap<Character, String> getTable() {
        if (table == null) {
            HashMap<Character, String> map = new HashMap<>();
            // The name is resolved relative to this class's package; a missing resource leaves the
            // map empty.
            InputStream in = HanjaUtil.class.getResourceAsStream("hanja.txt");
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // A line needs the key char, a tab at index 1 and at least one char after
                        // it; other lines are skipped. A repeated key keeps the later line.
                        if (line.length() > 2 && line.charAt(1) == '\t') {
                            map.put(line.charAt(0), line.substring(2));
                        }
                    }
                } catch (IOException e) {
                    // A read error drops everything read so far rather than keeping a partial
                    // table.
                    map.clear();
                }
            }
            // An empty map is stored as well, so a missing or unreadable table is never read
            // again.
            table = map;
        }
        return table;
    }
}
