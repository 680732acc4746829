/*
 * Holds the name (label) bytes shared by both tag kinds and defines identity by those bytes alone:
 * equals compares names and ignores data. The static factories inspect the constructed bit of the
 * first name byte to choose ConstructedTag or PrimitiveTag. Subclasses supply toByteArray and
 * getRawData.
 */
package com.ru.ingenico.android.arcus2.internal.tlv;

import android.support.annotation.NonNull;

import com.ru.ingenico.android.arcus2.internal.util.TextUtils;

import java.util.Arrays;

/**
 * Base class for tag objects
 */
public abstract class Tag {

    private byte[] mName;

    public Tag(@NonNull byte[] name) {
        // Keeps the caller's array itself, so later changes to that array change this tag's name.
        this.mName = name;
    }

    public Tag(@NonNull String name) {
        if (!TextUtils.isValidHexString(name))
            throw new IllegalArgumentException("Provided string isn't a valid HEX string");
        this.mName = TextUtils.stringToHex(name);
    }

    public Tag(@NonNull Tag other) {
        // Shares the other tag's name array; the other tag's data is not carried over.
        this.mName = other.mName;
    }

    public static Tag newInstance(String name) {
        if (!TextUtils.isValidHexString(name))
            throw new IllegalArgumentException("Provided string isn't a valid HEX string");
        return newInstance(TextUtils.stringToHex(name));
    }

    public static Tag newInstance(byte[] name) {
        if (name == null || name.length == 0) {
            throw new IllegalArgumentException("Tag name can't be empty");
        }
        // Bit 0x20 of the first byte marks a constructed tag: 0x6F gives a ConstructedTag, while
        // 0x9F gives a PrimitiveTag because 0x9F & 0x20 is 0.
        if ((name[0] & 0x20) == 0x20) {
            return new ConstructedTag(name);
        } else {
            return new PrimitiveTag(name);
        }
    }

    public abstract byte[] toByteArray();

    /**
     * Gets tag label (name/number).
     *
     * @return The name.
     */
    @NonNull
    public byte[] getName() {
        return mName;
    }

    /**
     * Get tag name in HEX representation
     *
     * @return The name
     */
    @NonNull
    public String getNameAsHexString() {
        String result = TextUtils.hexToString(mName);
        return result != null ? result : "";
    }


    public abstract byte[] getRawData();

    public boolean isContainer() {
        // A two-byte name A1 A1 counts as a non-container even though its first byte has bit 0x20
        // set; both subclasses override this method.
        return !(mName.length == 2 && mName[0] == (byte) 0xA1 && mName[1] == (byte) 0xA1)
                && (mName[0] & 0x20) == 0x20;
    }

    /**
     * Gets string representation of current tag
     *
     * @return String representation of current tag
     */
    @Override
    public String toString() {
        return "Tag [" + TextUtils.hexToString(mName) + "]";
    }

    /**
     * Tags are equal when their names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (!(o instanceof Tag)) {
            return false;
        }

        Tag tag = (Tag) o;

        return Arrays.equals(mName, tag.mName);
    }

    /**
     * Overrides hash code value.
     *
     * @return The value of hash.
     */
    @Override
    public int hashCode() {
        // Hashes the hex text of the name, so the hash depends only on the name bytes, in step
        // with equals.
        String hexString = getNameAsHexString();
        return hexString.hashCode();
    }
}
