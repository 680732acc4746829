/*
 * Models a BER-TLV constructed tag whose value is built from its child tags on demand rather than
 * stored. Children live in a HashSet that relies on Tag.equals and hashCode, so a child whose name
 * is already present is not added again. Encoding order follows set iteration, not insertion
 * order. toByteArray asks getRawData for the joined child encodings, which recurses into nested
 * containers.
 */
package com.ru.ingenico.android.arcus2.internal.tlv;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Object representation of a TLV container
 */
public final class ConstructedTag extends Tag {

    private Set<Tag> childs = new HashSet<>();

    public ConstructedTag(@NonNull Tag other) {
        super(other);
    }

    public ConstructedTag(@NonNull String name) {
        super(name);
    }

    public ConstructedTag(@NonNull byte[] name) {
        super(name);
    }

    @Override
    public byte[] toByteArray() {
        byte[] content = getRawData();

        ByteArrayOutputStream baos = new ByteArrayOutputStream(getName().length + content.length + 5);
        // ByteArrayOutputStream does no real I/O; the catch exists only because
        // OutputStream.write(byte[]) declares IOException.
        try {
            baos.write(getName());
            baos.write(TlvUtils.getTagLength(content.length));
            baos.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Gets raw bytes data.
     *
     * @return The representation of data in bytes.
     */
    @Override
    public byte[] getRawData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        for (Tag tag : childs) {
            try {
                out.write(tag.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    /**
     * Add a tag
     *
     * @param tag Tag
     */
    public void addTag(@NonNull Tag tag) {
        childs.add(tag);
    }

    /**
     * Remove a tag
     *
     * @param tag Tag
     */
    public boolean removeTag(@NonNull Tag tag) {
        return childs.remove(tag);
    }

    /**
     * Gets contained child tags.
     *
     * @return Set of child tags
     */
    public Collection<Tag> getChildTags() {
        // Returns the live set, not a copy; TlvParser fills nested children by adding to it.
        return childs;
    }

    @Nullable
    public Tag getTag(@NonNull Tag tag) {
        // Searches direct children only and returns the stored instance, so a probe that carries
        // only a name yields the tag that holds the data.
        for (Tag t : childs) {
            if (t.equals(tag)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public boolean isContainer() {
        return true;
    }
}
