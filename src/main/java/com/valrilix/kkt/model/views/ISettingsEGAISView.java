package com.valrilix.kkt.model.views;

import java.util.List;

/**
 * EGAIS settings view; its command list keeps the same clearList, fillList, updateList order as
 * the device manager.
 */
public interface ISettingsEGAISView extends IBaseView {
    void setData(Boolean enableSupport, Boolean checkAlcoCard, Boolean checkEGAIS, Boolean logSupport,
                 Boolean alcoOnlyInProducts);

    /**
     * Строит список комманд, выдавая их на экран.
     * Ранее должен быть вызван clearList()
     */
    void fillList(List<String> cmds);

    /**
     * Очищает список комманд
     */
    void clearList();

    /**
     * Перерисовывает список комманд. Используется при изменении данных
     */
    void updateList();
}
