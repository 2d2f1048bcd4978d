package data.attributes;

import java.util.Map;

import kotlin.reflect.p_2;

/**
 A single key + value attribute, optionally connected to the {@link Attributes} it belongs to.
 */
public class Attribute implements Map.Entry, Cloneable  {
    public String key;
    public String value;
    public Attributes parent;

    /**
     Create a new attribute from a key and value.
     @param key attribute key; surrounding whitespace is trimmed.
     @param value attribute value
     @param parent the attributes this attribute belongs to
     */
    public Attribute(String key, String value, Attributes parent) {
        p_2.r(key);
        // The stored key is the trimmed form of the argument, so lookups in the parent use the
        // trimmed key.
        this.key = key.trim();
        if (key.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
        this.value = value;
        this.parent = parent;
    }

    /**
     Set the attribute value, and write it through to the parent attributes if the key is present there.
     @return the previous value held by the parent, or an empty string if none
     */
    @Override
    public Object setValue(Object newValue) {
        String value = (String) newValue;
        Attributes attributes = this.parent;
        int index = attributes.indexOfKey(this.key);
        String oldValue;
        // The old value is read before the write below so the caller gets the parent's previous
        // value. A key missing from the parent and a null slot both give an empty string.
        if (index == -1 || (oldValue = attributes.values[index]) == null) {
            oldValue = "";
        }
        // Write-through only replaces an existing slot. A key absent from the parent is not added,
        // and only this entry's own value changes.
        if (this.parent != null) {
            int i = this.parent.indexOfKey(this.key);
            if (i != -1) {
                this.parent.values[i] = value;
            }
        }
        this.value = value;
        return oldValue;
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    /**
     * Hashes the key and value only; the parent is ignored, matching equals.
     */
    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Attribute.class != o.getClass()) return false;

        Attribute attribute = (Attribute) o;

        // Equality is by key and value alone, so equal pairs from different parents compare equal.
        if (key != null ? !key.equals(attribute.key) : attribute.key != null) return false;
        return value != null ? value.equals(attribute.value) : attribute.value == null;

    }

    /**
     * Create a shallow copy of this attribute; the parent reference is shared.
     * @return the copy
     */
    @Override
    public Object clone() {
        try {
            return (Attribute) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
