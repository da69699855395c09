/*
 * Checks that every resource id aapt generates in R matches the number the fixed table classes
 * give it, for layouts, strings, raw files and xml. A resource that has no table entry must take a
 * number above every table value, so it can never reuse one.
 */
package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import app.common.R;

/** Each layout, string and raw resource aapt builds keeps the number its first-commit table gives it. */
public class ResourcePinsTest {

    private static void check(Class<?> generated, Class<?> table) throws Exception {
        // top is the largest number in the table; with table values 5 and 9, for example, a new
        // resource must get a value above 9.
        int top = 0;
        for (Field f : table.getFields()) {
            top = Math.max(top, f.getInt(null));
        }
        for (Field f : generated.getFields()) {
            int value = f.getInt(null);
            try {
                assertEquals(generated.getSimpleName() + "." + f.getName(),
                        table.getField(f.getName()).getInt(null), value);
            } catch (NoSuchFieldException e) {
                // Only names missing from the table reach here; they pass only when their value is
                // above top.
                assertTrue(generated.getSimpleName() + "." + f.getName() + " takes a table number", value > top);
            }
        }
    }

    @Test
    public void generatedIdsKeepTheTableNumbers() throws Exception {
        check(R.layout.class, LayoutIds.class);
        check(R.string.class, StringIds2.class);
        check(R.raw.class, RawIds.class);
        check(R.xml.class, OauthIds.class);
    }
}
