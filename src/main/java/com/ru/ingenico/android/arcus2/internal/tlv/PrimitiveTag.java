package com.ru.ingenico.android.arcus2.internal.tlv;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Object representation of a TLV tag
 */
public final class PrimitiveTag extends Tag {

    private byte[] mRawData;

    private boolean fixedLength;

    private int maxLen;

    public PrimitiveTag(@NonNull byte[] name) {
        super(name);
    }

    public PrimitiveTag(@NonNull String name) {
        super(name);
    }

    public PrimitiveTag(@NonNull Tag other) {
        super(other);
    }

    @Override
    public byte[] toByteArray() {
        // toByteArray requires data to be set first. A null mRawData throws NullPointerException
        // here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(getName().length + mRawData.length + 4);
        try {
            baos.write(getName());
            baos.write(TlvUtils.getTagLength(mRawData.length));
            baos.write(mRawData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Puts binary data byte.
     *
     * @param mRawData new data
     */
    public void setRawData(@Nullable byte[] mRawData) {
        this.mRawData = mRawData;
    }

    /**
     * Gets raw bytes data.
     *
     * @return The representation of data in bytes.
     */
    @Override
    public @Nullable
    byte[] getRawData() {
        return mRawData;
    }

    /**
     * Returns tag data represented as default platform string.
     */
    public @Nullable
    String getStringValue() {
        // Decodes with the platform default charset, so the result can differ between devices.
        return mRawData != null ? new String(mRawData) : null;
    }

    /**
     * Returns tag data represented as string with specified charset.
     * @param charsetName Charset name
     * @throws UnsupportedEncodingException If an unsupported charset specified
     */
    public @Nullable String getStringValue(String charsetName) throws UnsupportedEncodingException {
        return mRawData != null ? new String(mRawData, charsetName) : null;
    }

    /**
     * Returns tag data represented as byte.
     */
    public Byte getByteValue() {
        // Only the first byte is used. Null is returned for missing or empty data.
        return mRawData != null && mRawData.length >= 1 ? mRawData[0] : null;
    }

    /**
     * Returns tag data represented as integer.
     */
    public Integer getIntegerValue() {
        // Reads the bytes big-endian. For example, {00, 00, 01, 2C} gives 300. With more than 4
        // bytes the earlier bytes are shifted out, and fewer than 4 bytes give null.
        int result = 0;
        if (mRawData != null && mRawData.length >= 4) {
            for (byte b : mRawData) {
                result = (result << 8) | (b & 0xFF);
            }
            return result;
        }
        return null;
    }

    /**
     * Returns tag data represented as boolean.
     */
    public Boolean getBooleanValue() {
        // Only a first byte of 0x01 counts as true, and any other value is false. Missing or empty
        // data gives null.
        return mRawData != null && mRawData.length >= 1 ? mRawData[0] == 0x01 ? true : false : null;
    }

    @Override
    public boolean isContainer() {
        // Always false, even when the name has the constructed bit set.
        return false;
    }
}
