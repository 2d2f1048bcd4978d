package data.attributes;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.reflect.p_2;

/**
 A set of attributes stored as parallel key and value arrays.
 <p>
 Attribute name comparisons are case sensitive.</p>
 */
public class Attributes implements Iterable<Attribute>, Cloneable  {
    public static final String[] EMPTY_STRINGS = new String[0];

    public int size = 0; // number of slots used (not total capacity, which is keys.length)
    public String[] keys;
    /**
     * Both arrays start as the same shared zero-length array. Nothing can be written into it, so
     * sharing it is harmless until the arrays are replaced.
     */
    public String[] values = keys = EMPTY_STRINGS; // values may be null


    /**
     * Copies min(orig.length, size) slots. For example, resizing a length-3 array to 5 leaves
     * slots 3 and 4 null, and resizing it to 2 keeps slots 0 and 1.
     */
    public static String[] resize(String[] orig, int size) {
        String[] newArray = new String[size];
        System.arraycopy(orig, 0, newArray, 0, Math.min(orig.length, size));
        return newArray;
    }

    @Override
    public Iterator<Attribute> iterator() {
        return new Iterator<Attribute>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public Attribute next() {
                // The Attribute constructor rejects an empty key, so iterating over a slot whose
                // key is empty throws.
                String key = keys[index];
                String val = values[index];
                // A null stored value is exposed as an empty string.
                String value = val == null ? "" : val;
                Attribute attr = new Attribute(key, value, Attributes.this);
                index++;
                return attr;
            }

            @Override
            public void remove() {
                index--; // next() advanced, so rewind
                if (index >= size) {
                    throw new IllegalArgumentException("Must be false");
                }
                // Counts the slots after the removed one. For example, size 5 with index 1 moves
                // slots 2..4 down to 1..3.
                int shifted = size - index - 1;
                if (shifted > 0) {
                    System.arraycopy(keys, index + 1, keys, index, shifted);
                    System.arraycopy(values, index + 1, values, index, shifted);
                }

                --size;
                // Clears the freed tail slot. Capacity stays at keys.length.
                keys[size] = null;
                values[size] = null;
            }
        };
    }

    /**
     * Checks if these attributes are equal to another set of attributes, by comparing the two sets
     * @param o attributes to compare with
     * @return if both sets of attributes have the same content
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Attributes.class != o.getClass()) return false;

        Attributes that = (Attributes) o;

        if (size != that.size) return false;
        if (!Arrays.equals(keys, that.keys)) return false;
        return Arrays.equals(values, that.values);
    }

    /**
     * Calculates the hashcode of these attributes from the size, keys and values.
     * @return calculated hashcode
     */
    public int hashCode() {
        // Uses size and the full arrays, matching what equals compares.
        int result = size;
        result = 31 * result + Arrays.hashCode(keys);
        result = 31 * result + Arrays.hashCode(values);
        return result;
    }

    public Object clone() {
        Attributes clone;
        try {
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.size = size;

        clone.keys = resize(keys, size);
        clone.values = resize(values, size);
        return clone;
    }

    /**
     * Finds the slot of a key.
     * @return the index of the key, or -1 if not present
     */
    public int indexOfKey(String key) {
        p_2.r(key);
        // Only the first size slots are searched, with a case-sensitive exact match, and the first
        // matching slot wins.
        for (int i = 0; i < size; i++) {
            if (key.equals(keys[i]))
                return i;
        }
        return -1;
    }

}
