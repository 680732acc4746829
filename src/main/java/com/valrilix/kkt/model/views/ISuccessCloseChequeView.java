/*
 * Defines BUNDLE_TEXTS as a key name and TextList, a Serializable holder for a list of strings,
 * for the screen shown after a cheque closes.
 */
package com.valrilix.kkt.model.views;

import java.io.Serializable;
import java.util.List;

public interface ISuccessCloseChequeView extends IBaseView{
    static final String BUNDLE_TEXTS = "Texts";

    class TextList implements Serializable{
        private List<String> texts = null;
        public TextList(List<String> texts){
            this.texts = texts;
        }

        public List<String> getTexts(){
            return texts;
        }
    }
}
