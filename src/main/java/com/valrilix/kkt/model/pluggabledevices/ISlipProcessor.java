/*
 * Delivers slip text as an iterator of strings. The nested OnceString wraps one whole string: its
 * hasNext is true only on the first call, while next returns the same value every time.
 */
package com.valrilix.kkt.model.pluggabledevices;

import java.util.Iterator;

public interface ISlipProcessor extends Iterator<String> {
    /**
     * Отдаёт строку, переданную в конструкторе, как единственный элемент.
     */
    public static class OnceString implements ISlipProcessor {
        public OnceString(String source) {
            mValue = source;
        }
        private final String mValue;
        private int flag = 1;

        @Override
        public boolean hasNext() {
            return flag-- > 0;
        }

        @Override
        public String next() {
            return mValue;
        }
    }
}
