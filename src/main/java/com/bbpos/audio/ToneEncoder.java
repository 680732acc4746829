/*
 * Builds 8-bit stereo PCM buffers at 44100 frames per second, two bytes per frame with left then
 * right. generateTone makes a square wave of a set length and frequency. encodeMessage frames a
 * byte array with zero-byte preamble and postamble blocks, a start byte, a checksum and a trailing
 * zero. It passes each byte to writeByte, which sends each bit to writeBitSegment, threading a
 * frame position through every call. Each bit fills one bit period with two halves of opposite
 * sign, and the order of the halves gives the bit value.
 */
package com.bbpos.audio;

import java.io.ByteArrayOutputStream;

final class ToneEncoder {
    private static final byte[] EMPTY = new byte[0];
    /**
     * Each array is one stereo frame; the anti-phase versions put the right channel opposite the
     * left.
     */
    private static final char[] inPhaseLow = new char[]{0, 0};
    private static final char[] inPhaseHigh = new char[]{255, 255};
    private static final char[] antiPhaseLow = new char[]{0, 255};
    private static final char[] antiPhaseHigh = new char[]{255, 0};
    /**
     * A zero bit writes its Start frame then its End frame: in phase that is +5 then -5, while a
     * one is -5 then +5.
     */
    private static final byte[] antiPhaseZeroEnd = new byte[]{(byte) -5, (byte) 5};
    private static final byte[] antiPhaseZeroStart = new byte[]{(byte) 5, (byte) -5};
    private static final byte[] antiPhaseOneEnd = new byte[]{(byte) 5, (byte) -5};
    private static final byte[] antiPhaseOneStart = new byte[]{(byte) -5, (byte) 5};
    private static final byte[] inPhaseZeroEnd = new byte[]{(byte) -5, (byte) -5};
    private static final byte[] inPhaseZeroStart = new byte[]{(byte) 5, (byte) 5};
    private static final byte[] inPhaseOneEnd = new byte[]{(byte) 5, (byte) 5};
    private static final byte[] inPhaseOneStart = new byte[]{(byte) -5, (byte) -5};

    enum Phase {
        IN_PHASE,
        ANTI_PHASE,
    }

    /**
     * Returns EMPTY for a non-positive duration, otherwise (int)(44100 * duration) frames: 0.01 s
     * gives 441 frames, 882 bytes.
     */
    static byte[] generateTone(double duration, Phase phase, int frequency) {
        byte[] result;
        if (duration <= 0.0D) {
            result = EMPTY;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            try {
                char[] lowLevel;
                if (phase == Phase.IN_PHASE) {
                    lowLevel = inPhaseLow;
                } else {
                    lowLevel = antiPhaseLow;
                }

                char[] highLevel;
                if (phase == Phase.IN_PHASE) {
                    highLevel = inPhaseHigh;
                } else {
                    highLevel = antiPhaseHigh;
                }

                byte[] lowFrame = new byte[2];
                byte[] highFrame = new byte[2];
                int sampleCount = (int) (44100.0D * duration);

                for (int channel = 0; channel < 2; ++channel) {
                    lowFrame[channel] = (byte) lowLevel[channel];
                    highFrame[channel] = (byte) highLevel[channel];
                }

                // Samples per half period at 44.1 kHz.
                double halfPeriod = 22.05D / (double) frequency;

                // The half-period formula treats frequency as kHz: 4 gives 5.5125 frames per half
                // period.
                for (int sample = 0; sample < sampleCount; ++sample) {
                    // Rounding frame / halfPeriod and testing parity switches level every half
                    // period: frame 0 is low, and frame 3 gives 0.544, which rounds to 1, so it is
                    // high.
                    if ((int) Math.round((double) sample / halfPeriod) % 2 == 0) {
                        stream.write(lowFrame);
                    } else {
                        stream.write(highFrame);
                    }
                }
            } catch (Exception e) {
                return EMPTY;
            }

            result = stream.toByteArray();
        }

        return result;
    }

    // Frames the data with zero-byte blocks, a start byte, a checksum and a trailing zero byte.
    static byte[] encodeMessage(byte[] data, double bitRate, boolean antiPhase, int leadingBlocks, int trailingBlocks) {
        // Sizes the buffer from the bit count, with the shift applied to (data.length + 1).
        // Example: 4 data bytes, one block each side and bitRate 1000 give 256 + 8 + 8 + 40 + 8 =
        // 320 bits and 14112 frames, 8 bits more than are written.
        int sampleCount = (int) (44100.0D / bitRate * (double) ((leadingBlocks + trailingBlocks) * 16 * 8 + 8 + 8 + (data.length + 1 << 3) + 8));
        byte[] buffer = new byte[sampleCount << 1];
        int position = 0;

        for (int block = 0; block < leadingBlocks; ++block) {
            for (int count = 0; count < 16; ++count) {
                position = writeByte(buffer, position, (byte) 0, bitRate, antiPhase);
            }
        }

        // The byte 1 ends the all-zero preamble.
        position = writeByte(buffer, position, (byte) 1, bitRate, antiPhase);

        for (int index = 0; index < data.length; ++index) {
            position = writeByte(buffer, position, data[index], bitRate, antiPhase);
        }

        // The checksum covers the data bytes only, not the start byte.
        position = writeByte(buffer, position, Checksum.compute(data, 0, data.length), bitRate, antiPhase);
        position = writeByte(buffer, position, (byte) 0, bitRate, antiPhase);

        for (int block = 0; block < trailingBlocks; ++block) {
            for (int count = 0; count < 16; ++count) {
                position = writeByte(buffer, position, (byte) 0, bitRate, antiPhase);
            }
        }

        // position counts frames, so shifting by one gives the byte index; the slack left after
        // the last bit is filled with Byte.MIN_VALUE.
        for (int index = position << 1; index < buffer.length; ++index) {
            buffer[index] = Byte.MIN_VALUE;
        }

        return buffer;
    }

    /**
     * Writes the most significant bit first: 0x41 goes out as 0,1,0,0,0,0,0,1. Returns the frame
     * after the last bit.
     */
    private static int writeByte(byte[] buffer, int position, byte value, double bitRate, boolean antiPhase) {
        char mask = 128;

        for (int bit = 0; bit < 8; ++bit) {
            if ((value & mask) > 0) {
                position = writeBitSegment(buffer, position, true, bitRate, antiPhase);
            } else {
                position = writeBitSegment(buffer, position, false, bitRate, antiPhase);
            }

            mask >>= 1;
        }

        return position;
    }

    private static int writeBitSegment(byte[] buffer, int position, boolean bit, double bitRate, boolean antiPhase) {
        byte[] zeroEnd;
        byte[] zeroStart;
        byte[] oneEnd;
        byte[] oneStart;
        if (antiPhase) {
            zeroEnd = antiPhaseZeroEnd;
        } else {
            zeroEnd = inPhaseZeroEnd;
        }

        if (antiPhase) {
            zeroStart = antiPhaseZeroStart;
        } else {
            zeroStart = inPhaseZeroStart;
        }

        if (antiPhase) {
            oneEnd = antiPhaseOneEnd;
        } else {
            oneEnd = inPhaseOneEnd;
        }

        if (antiPhase) {
            oneStart = antiPhaseOneStart;
        } else {
            oneStart = inPhaseOneStart;
        }

        // Ends the bit one bit period past the first grid point at or after position, so
        // truncation never builds up. At bitRate 1000, positions 0, 44 and 88 give ends 44, 88 and
        // 132.
        int end = (int) (((int) Math.ceil((double) position * bitRate / 44100.0D) + 1) * 44100 / bitRate);
        // Splits the bit in halves by integer division: 0 to 44 gives a middle of 22.
        int middle = Math.round((end - position) / 2 + position);

        int index;
        // The Start pattern fills the frames before the middle and the End pattern fills the rest,
        // so the level changes sign mid-bit.
        for (index = position; index < middle; ++index) {
            if (bit) {
                System.arraycopy(oneStart, 0, buffer, index << 1, 2);
            } else {
                System.arraycopy(zeroStart, 0, buffer, index << 1, 2);
            }
        }

        for (; index < end; ++index) {
            if (bit) {
                System.arraycopy(oneEnd, 0, buffer, index << 1, 2);
            } else {
                System.arraycopy(zeroEnd, 0, buffer, index << 1, 2);
            }
        }

        return end;
    }
}
