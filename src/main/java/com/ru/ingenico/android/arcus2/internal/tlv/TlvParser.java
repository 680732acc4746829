package com.ru.ingenico.android.arcus2.internal.tlv;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ru.ingenico.android.arcus2.internal.util.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A class to parse TLV encoded data
 */
public final class TlvParser {

    protected byte[] rawBytes;

    /**
     * Top-level tags only. A repeated name at the same level keeps the first one parsed.
     */
    protected Set<Tag> tlvTags = new HashSet<>();

    /**
     * Extra tag names are tried as whole labels before the BER tag-number rules apply.
     */
    protected Set<Tag> extraTags = new HashSet<>();

    /**
     * Creates new TLV parser
     *
     * @param tlv TLV bytes
     */
    public TlvParser(@Nullable byte[] tlv) {
        this.rawBytes = tlv;
    }

    /**
     * Creates new TLV parser
     *
     * @param tlv  TLV bytes
     * @param tags Extra tags
     */
    public TlvParser(@Nullable byte[] tlv, @Nullable List<Tag> tags) {
        if (tags != null) extraTags.addAll(tags);
        this.rawBytes = tlv;
    }

    /**
     * Creates new TLV parser
     *
     * @param tags Extra tags
     */
    public TlvParser(@Nullable List<Tag> tags) {
        this((byte[]) null, tags);
    }

    @Nullable
    public Tag getTag(Tag t) {
        for (Tag tag : tlvTags) {
            if (tag.equals(t))
                return tag;
            // Looks only at top-level tags and their direct children, not deeper levels.
            if (tag.isContainer()) {
                // The cast holds for parsed tags, because only ConstructedTag reports true here.
                Tag found = ((ConstructedTag) tag).getTag(t);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Nullable
    public Tag getTag(String tagName) {
        // The type used for the lookup does not matter, since equality is by name. An invalid hex
        // string throws IllegalArgumentException.
        return getTag(new PrimitiveTag(tagName));
    }

    /**
     * Returns tlv tags
     *
     * @return Tlv tags
     */
    @NonNull
    public Collection<Tag> getTags() {
        return tlvTags;
    }

    /**
     * Returns raw tlv
     *
     * @return Raw tlv
     */
    public byte[] getRawBytes() {
        return rawBytes;
    }

    /**
     * Sets raw tlv
     *
     * @param tlv Raw tlv
     * @return TlvParser instance
     */
    public TlvParser setRawBytes(byte[] tlv) {
        this.rawBytes = tlv;
        return this;
    }

    /**
     * Returns extra tags. Their names are matched as whole labels
     * during tlv parsing
     *
     * @return Extra tags
     */
    @NonNull
    public Collection<Tag> getExtraTags() {
        return extraTags;
    }

    /**
     * Adds extra tag
     *
     * @param t Extra tag to add
     * @return TlvParser instance
     */
    public TlvParser addExtraTag(@NonNull Tag t) {
        extraTags.add(t);
        return this;
    }

    /**
     * Removes extra tag
     *
     * @param t Extra tag to remove
     * @return true if the tag was removed
     */
    public boolean removeExtraTag(@NonNull Tag t) {
        return extraTags.remove(t);
    }

    /**
     * Parses provided tlv
     *
     * @return TlvParser instance
     * @throws IllegalTlvBufferException If a tag length exceeds the remaining buffer
     */
    public TlvParser process() throws IllegalTlvBufferException {
        // A null rawBytes throws NullPointerException. Repeated calls add into the same tlvTags,
        // and names already present keep their earlier instance.
        parseTags(rawBytes, tlvTags);
        return this;
    }

    private void parseTags(byte[] data, Collection<Tag> tags) throws IllegalTlvBufferException {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.hasRemaining()) {
            Tag tag = getTag(buffer);
            if (tag != null) {
                // A truncated long-form length decodes as 0.
                int len = TlvUtils.getTagLength(buffer);
                // Checked before allocating, so a bad length cannot read past the buffer.
                if (buffer.remaining() < len) {
                    throw new IllegalTlvBufferException("Tag data length is greater than Tlv buffer remaining length");
                }
                byte[] data2 = new byte[len];
                buffer.get(data2);
                if (tag.isContainer()) {
                    // Children are parsed straight into the container's live child set.
                    parseTags(data2, ((ConstructedTag) tag).getChildTags());
                } else {
                    ((PrimitiveTag) tag).setRawData(data2);
                }
                // Added only after its value is read. A later tag with the same name at this level
                // is dropped.
                tags.add(tag);
            }
        }
    }

    @Nullable
    private Tag getTag(@NonNull ByteBuffer buffer) {
        byte[] label = getLabel(buffer);
        if (label != null && (label[0] & 0x20) == 0x20) {
            return new ConstructedTag(label);
        } else if (label != null) {
            return new PrimitiveTag(label);
        }
        return null;
    }

    private byte[] getLabel(@NonNull ByteBuffer buffer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c = 0;
        // Extra tag names must be at most 16 bytes, or get() throws IndexOutOfBoundsException.
        byte[] buff = new byte[16];
        for (Tag tag : extraTags) {
            // Mark is set before reading so a failed match can restore the position.
            buffer.mark();
            if (buffer.remaining() < tag.getName().length) continue;
            buffer.get(buff, 0, tag.getName().length);
            // The first matching name in set iteration order wins. When one extra name is a prefix
            // of another, which one matches is not defined.
            if (ArrayUtils.startsWith(buff, tag.getName())) {
                return tag.getName();
            } else buffer.reset();
        }
        // (c + 1) & 0x1f is 0 only when the low five bits are all ones, which means a multi-byte
        // tag number follows. For example, 9F 02 is a two-byte label.
        if (buffer.hasRemaining() && ((c = buffer.get()) + 1 & 0x1f) == 0) {
            out.write(c);
            while (buffer.hasRemaining()) {
                c = buffer.get();
                // Following bytes with bit 0x80 set continue the label. The first byte without it
                // ends the label and is included.
                if ((c & 0x80) != 0) {
                    out.write(c);
                } else {
                    break;
                }
            }
            out.write(c);
        } else {
            out.write(c);
        }
        return out.toByteArray();
    }
}
