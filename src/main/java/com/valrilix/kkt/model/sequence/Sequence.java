/*
 * Hands out increasing long numbers, starting from the value the encryption-safe service holds and
 * writing each new value back so numbering continues from it on the next construction.
 */
package com.valrilix.kkt.model.sequence;

import com.valrilix.kkt.model.services.IEncryptionSafeService;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Sequence {

    private final AtomicLong mValue = new AtomicLong();
    private final IEncryptionSafeService mSequenceStore;

    @Inject
    Sequence(IEncryptionSafeService sequenceStore) {
        mSequenceStore = sequenceStore;
        mValue.set(sequenceStore.getSequence());
    }

    /**
     * Synchronized so the increment and the store happen as one step; with 41 stored, the call
     * returns 42 and stores 42.
     */
    public synchronized long next() {
        long nextValue = mValue.incrementAndGet();
        mSequenceStore.setSequence(nextValue);
        return nextValue;
    }

}
