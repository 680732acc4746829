/*
 * Presenter for the modes settings screen. It reads five boolean options, each named "Mode." plus
 * a key constant, and shows them in the view. Each option's change handler saves the new value
 * back to index.xml as text, and turning auto lock on or off also asks the view to reset its app
 * locker.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.views.ISettingsModesView;

import javax.inject.Inject;

public final class SettingsModesPresenter extends AbstractSettingsPresenter {

    public static final String KEY_VISUAL_SEARCH = "NoCloseVisualSearchAfterSelect";
    public static final String KEY_UNION_GOODS = "UnionGoodsInBuy";
    public static final String KEY_BALANCE_CONTROL = "GoodsBalanceControl";
    public static final String KEY_ONLY_VOID = "UseOnlyVoidBuy";
    public static final String KEY_DISABLE_AUTO_LOCK = "DisableAutoLock";

    /**
     * Prefix joined to every key, so for example KEY_UNION_GOODS is stored and read as
     * "Mode.UnionGoodsInBuy".
     */
    public static final String GROUP_MODE = "Mode.";
    private static final String INDEX_XML = "index.xml";

    @Inject
    SettingsModesPresenter() {}

    /**
     * The argument order must match ISettingsModesView.setData, because the five booleans are
     * positional and not named.
     */
    @Override
    protected void setViewData() {
        ((ISettingsModesView) view).setData(
                getValueBoolean(GROUP_MODE + KEY_VISUAL_SEARCH),
                getValueBoolean(GROUP_MODE + KEY_UNION_GOODS),
                getValueBoolean(GROUP_MODE + KEY_BALANCE_CONTROL),
                getValueBoolean(GROUP_MODE + KEY_ONLY_VOID),
                getValueBoolean(GROUP_MODE + KEY_DISABLE_AUTO_LOCK)
        );
    }

    public void onModesNoCloseVisualSearchAfterSelect(boolean value) {
        // String.valueOf turns the flag into "true" or "false", the text form that getValueBoolean
        // later reads back under the same key.
        saveValue(INDEX_XML, GROUP_MODE + KEY_VISUAL_SEARCH, String.valueOf(value));
    }

    public void onModesUnionGoodsInBuy(boolean value) {
        saveValue(INDEX_XML, GROUP_MODE + KEY_UNION_GOODS, String.valueOf(value));
    }

    public void onModesGoodsBalanceControl(boolean value) {
        saveValue(INDEX_XML, GROUP_MODE + KEY_BALANCE_CONTROL, String.valueOf(value));
    }

    public void onModesUseOnlyVoidBuy(boolean value) {
        saveValue(INDEX_XML, GROUP_MODE + KEY_ONLY_VOID, String.valueOf(value));
    }

    public void onModesDisableAutoLock(boolean value) {
        saveValue(INDEX_XML, GROUP_MODE + KEY_DISABLE_AUTO_LOCK, String.valueOf(value));
        // The lock setting is saved first, so by the time the view resets its locker the new value
        // is already stored.
        resetAppLocker();
    }

    private void resetAppLocker() {
        ((ISettingsModesView) view).resetAppLocker();
    }
}
