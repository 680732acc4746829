/*
 * Collects top-level tags and serializes them back to back. Tags are held in a HashSet keyed by
 * name, so adding a tag whose name is already present keeps the first one. asByteArray emits the
 * tags in set iteration order.
 */
package com.ru.ingenico.android.arcus2.internal.tlv;

import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a TLV builder
 */
public final class TlvBuilder {

    private static final String TAG = "TlvBuilder";

    private final Set<Tag> tags = new HashSet<>();

    public TlvBuilder addTag(@NonNull Tag tag) {
        tags.add(tag);
        return this;
    }

    public Collection<Tag> getTags() {
        return tags;
    }

    public byte[] asByteArray(){
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Tag t: tags) {
            try {
                out.write(t.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }
}
