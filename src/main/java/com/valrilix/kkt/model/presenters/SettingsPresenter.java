/*
 * Routes taps in the settings menu to screens through mViewService, reports which menu sections
 * are enabled, and reads and writes the EGAIS flags and the manual discount and increase limits.
 * Each value is found by walking a dotted key such as "egais.General.UseEGAIS" through the
 * settings' field groups, starting from the index page. Writes go through saveValue, which stores
 * a value only when its text differs from what that same lookup returns. The afterCreate methods
 * cast the inherited view to the interface of one screen, so each must run only while that screen
 * is attached; any exception they hit is printed, not rethrown. Many handlers have empty bodies
 * and neither store nor show anything.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.app.settings.PageStore.FieldGroup;
import com.valrilix.kkt.app.settings.PageStore.SettingsElement;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.ISettingsDiscountsView;
import com.valrilix.kkt.model.views.ISettingsEGAISView;
import com.valrilix.kkt.model.views.ISettingsRoleManagerView;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * SettingsPresenter - презентер для работы с настройками.
 */
@Singleton
public class SettingsPresenter extends BasePresenter {

    @Inject
    SettingsPresenter() {
    }

    //--------------------------------------------------------------------------------------------------------------
    // Главное меню Настроек

    /**
     * Пользователь нажал "Настройки оборудования".
     */
    public void onClickConnection() {
        // The hardware entry always opens the same device screen with the fixed argument 0; no
        // setting is read to choose it.
        mViewService.showSettingsDeviceShtrihECRIP(0);
    }

    /**
     * Пользователь нажал "Доступ".
     */
    public void onClickAccess() {
        mViewService.showSettingsAccess();
    }

    /**
     * Пользователь нажал "Режимы работы".
     */
    public void onClickModes() {
        mViewService.showSettingsModes();
    }

    /**
     * Пользователь нажал "Менеджер устройств".
     */
    public void onClickDeviceManager() {
        mViewService.showSettingsDeviceManager();
    }

    /**
     * Пользователь нажал "Роли".
     */
    public void onClickRoles() {
        mViewService.showSettingsRoleManager();
    }


    /**
     * Пользователь нажал "Параметры ЕГАИС".
     */
    public void onClickEGAIS() {
        mViewService.showSettingsEGAIS();
    }

    /**
     * Пользователь нажал "Скидки".
     */
    public void onClickDiscounts() {
        mViewService.showSettingsDiscounts();
    }

    /**
     * Пользователь нажал "Ограничения".
     */
    public void onClickLimits() {
        mViewService.showSettingsLimits();
    }

    /**
     * Nothing is loaded for the main menu, so its entries depend only on the is...Enabled methods
     * below.
     */
    public void afterCreateMenu() {
    }

    //--------------------------------------------------------------------------------------------------------------
    // "Подключение ККТ"

    public boolean isConnectionEnabled() {
        // A constant, not read from settings or roles; the same holds for the other is...Enabled
        // methods.
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------
    // "Доступ"

    public boolean isAccessEnabled() {
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------
    // "Режимы работы"

    public boolean isModesEnabled() {
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------
    // "Менеджер устройств"

    public boolean isDeviceManagerEnabled() {
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------
    // "Управление ролями"

    public boolean isRolesEnabled() {
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------
    // "Настройка параметров ЕГАИС"

    public boolean isEGAISEnabled() {
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------
    // Параметры подключения к УТМ

    public void afterCreateUTM() {
    }

    /**
     * The UTM handlers have empty bodies, so edits on that screen are not stored anywhere.
     */
    public void onUTMAddressChanged(String address) {
    }

    public void onUTMHostChanged(String host) {
    }

    public void onUTMPortChanged(String port) {
    }

    public void onUTMINNChanged(String INN) {
    }

    public void onUTMKKMChanged(String KKM) {
    }

    public void onUTMKPPChanged(String KPP) {
    }

    public void onUTMShopChanged(String shop) {
    }

    public void onUTMNotSendChanged(boolean notSend) {
    }

    //--------------------------------------------------------------------------------------------------------------
    // Ограничения

    public boolean isLimitsEnabled() {
        // Of the is...Enabled methods, this is the only one that returns false.
        return false;
    }

    public void afterCreateLimits() {
    }

    //--------------------------------------------------------------------------------------------------------------
    // Параметры ЕГАИС

    private static final String EGAIS_XML = "egais.xml";
    /**
     * The trailing dot lets a key be appended directly, e.g. "egais.General.Demo", which getItem
     * splits into the groups "egais" and "General" and the leaf "Demo".
     */
    private static final String GROUP_EGAIS_GENERAL = "egais.General.";
    private static final String KEY_USE_EGAIS = "UseEGAIS";
    private static final String KEY_DEMO = "Demo";
    private static final String KEY_CHOOSE_GOODS_FOR_EXCISE_STAMP = "ChooseGoodsForExciseStamp";
    private static final String KEY_CHECK_EXCISE_STAMP_BY_CODE_EGAIS = "CheckExciseStampByCodeEGAIS";
    private static final String KEY_CHECK_UTM_CONNECTION = "CheckUTMConnection";

    /**
     * Each flag reads as false when its path is missing or its value is empty, so a fresh install
     * shows every switch off.
     */
    public void afterCreateEGAIS() {
        try {
            ISettingsEGAISView viewEGAIS = (ISettingsEGAISView) view;
            // Arguments are positional, so their order must match the parameter order of
            // ISettingsEGAISView.setData.
            viewEGAIS.setData(
                    getValueBoolean(GROUP_EGAIS_GENERAL + KEY_USE_EGAIS),
                    getValueBoolean(GROUP_EGAIS_GENERAL + KEY_DEMO),
                    getValueBoolean(GROUP_EGAIS_GENERAL + KEY_CHOOSE_GOODS_FOR_EXCISE_STAMP),
                    getValueBoolean(GROUP_EGAIS_GENERAL + KEY_CHECK_EXCISE_STAMP_BY_CODE_EGAIS),
                    getValueBoolean(GROUP_EGAIS_GENERAL + KEY_CHECK_UTM_CONNECTION)
            );

            // The list gets two fixed entries; nothing here comes from settings.
            viewEGAIS.fillList(Arrays.asList("@@@@@@ MPOS №1", "@@@@@@ MPOS №2"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEGAISListItemClick(int position) {
        // Only shows the tapped index; no state changes.
        mViewService.showToast("@@@@@@ position = " + position);
    }

    public void onEGAISChanged(boolean enabled) {
        // String.valueOf gives "true" or "false"; saveValue writes nothing when the stored text is
        // already equal.
        saveValue(EGAIS_XML, GROUP_EGAIS_GENERAL + KEY_USE_EGAIS, String.valueOf(enabled));
    }

    public void onEGAISDemoChanged(boolean enabled) {
        saveValue(EGAIS_XML, GROUP_EGAIS_GENERAL + KEY_DEMO, String.valueOf(enabled));
    }

    public void onEGAISExciseChanged(boolean enabled) {
        saveValue(EGAIS_XML, GROUP_EGAIS_GENERAL + KEY_CHOOSE_GOODS_FOR_EXCISE_STAMP, String.valueOf(enabled));
    }

    public void onEGAISCodeChanged(boolean enabled) {
        saveValue(EGAIS_XML, GROUP_EGAIS_GENERAL + KEY_CHECK_EXCISE_STAMP_BY_CODE_EGAIS, String.valueOf(enabled));
    }

    public void onEGAISConnectionChanged(boolean enabled) {
        saveValue(EGAIS_XML, GROUP_EGAIS_GENERAL + KEY_CHECK_UTM_CONNECTION, String.valueOf(enabled));
    }

    //--------------------------------------------------------------------------------------------------------------
    // Скидки, наценки

    public boolean isDiscountsEnabled() {
        return true;
    }

    /**
     * Prefix for the eight limit keys below; onDiscountsChanged rebuilds their names from its
     * arguments.
     */
    private static final String DISCOUNTS_MANUAL = "discounts.Manual.";
    /**
     * Names follow Max + Amount|Percent + Discount|Increase + OnBuy|OnCheque; renaming one breaks
     * the match with the name onDiscountsChanged builds.
     */
    private static final String KEY_MAX_AMOUNT_DISCOUNT_ON_BUY = "MaxAmountDiscountOnBuy";
    private static final String KEY_MAX_AMOUNT_DISCOUNT_ON_CHEQUE = "MaxAmountDiscountOnCheque";
    private static final String KEY_MAX_AMOUNT_INCREASE_ON_BUY = "MaxAmountIncreaseOnBuy";
    private static final String KEY_MAX_AMOUNT_INCREASE_ON_CHEQUE = "MaxAmountIncreaseOnCheque";
    private static final String KEY_MAX_PERCENT_DISCOUNT_ON_BUY = "MaxPercentDiscountOnBuy";
    private static final String KEY_MAX_PERCENT_DISCOUNT_ON_CHEQUE = "MaxPercentDiscountOnCheque";
    private static final String KEY_MAX_PERCENT_INCREASE_ON_BUY = "MaxPercentIncreaseOnBuy";
    private static final String KEY_MAX_PERCENT_INCREASE_ON_CHEQUE = "MaxPercentIncreaseOnCheque";

    /**
     * Sends one row per combination of kind, sign and buy/cheque, eight in all; the second
     * argument is false for every row and the third is true only for cheque rows.
     */
    public void afterCreateDiscounts() {
        try {
            // The local variable shadows the inherited field, so the cast must read this.view.
            ISettingsDiscountsView view = (ISettingsDiscountsView) this.view;
            // getValueString returns null for a missing key, so a row can receive null instead of
            // text.
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_AMOUNT_DISCOUNT_ON_BUY),
                    false, false, IDiscount.Kind.AMOUNT, IDiscount.Sign.DISCOUNT);
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_AMOUNT_DISCOUNT_ON_CHEQUE),
                    false, true, IDiscount.Kind.AMOUNT, IDiscount.Sign.DISCOUNT);
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_AMOUNT_INCREASE_ON_BUY),
                    false, false, IDiscount.Kind.AMOUNT, IDiscount.Sign.INCREASE);
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_AMOUNT_INCREASE_ON_CHEQUE),
                    false, true, IDiscount.Kind.AMOUNT, IDiscount.Sign.INCREASE);
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_PERCENT_DISCOUNT_ON_BUY),
                    false, false, IDiscount.Kind.PERCENT, IDiscount.Sign.DISCOUNT);
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_PERCENT_DISCOUNT_ON_CHEQUE),
                    false, true, IDiscount.Kind.PERCENT, IDiscount.Sign.DISCOUNT);
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_PERCENT_INCREASE_ON_BUY),
                    false, false, IDiscount.Kind.PERCENT, IDiscount.Sign.INCREASE);
            view.setData(getValueString(DISCOUNTS_MANUAL + KEY_MAX_PERCENT_INCREASE_ON_CHEQUE),
                    false, true, IDiscount.Kind.PERCENT, IDiscount.Sign.INCREASE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onDiscountsChanged(String value, boolean isCheque, IDiscount.Kind kind,
                                   IDiscount.Sign sign) {
        // Example: PERCENT, INCREASE, isCheque true gives
        // "discounts.Manual.MaxPercentIncreaseOnCheque", the same path as
        // KEY_MAX_PERCENT_INCREASE_ON_CHEQUE; any kind other than PERCENT yields "Amount" and any
        // sign other than DISCOUNT yields "Increase". A null value is ignored by saveValue.
        saveValue("discounts.xml", DISCOUNTS_MANUAL + new StringBuilder(64)
                .append("Max").append(kind == IDiscount.Kind.PERCENT ? "Percent" : "Amount")
                .append(sign == IDiscount.Sign.DISCOUNT ? "Discount" : "Increase")
                .append(isCheque ? "OnCheque" : "OnBuy").toString(), value);
    }

    /**
     * Empty body: the flag is neither stored nor passed to the view.
     */
    public void onDiscountsFlagChanged(boolean checked, boolean isCheque, IDiscount.Kind kind,
                                       IDiscount.Sign sign) {
    }

    //--------------------------------------------------------------------------------------------------------------
    // Управление ролями

    public void afterCreateRoleManager() {
    }

    public void onClickRoleManagerAdd() {
        ISettingsRoleManagerView view = (ISettingsRoleManagerView) this.view;
        // Adds a fixed two-item list with second argument 0; no role is read from or written to
        // settings.
        view.addRole(Arrays.asList("@@@@@@ D0", "@@@@@@ D1"), 0);
        mViewService.showToast("@@@@@@ Add");
    }

    public void onClickRoleManagerEdit(int position) {
        // The position appears only in the toast; the rights screen opened next does not receive
        // it.
        mViewService.showToast("@@@@@@ Edit " + position);
        mViewService.showSettingsRight();
    }

    public void onClickRoleManagerDelete(int position) {
        ISettingsRoleManagerView view = (ISettingsRoleManagerView) this.view;
        // Removes the row from the view only; nothing in settings changes.
        view.removeRole(position);
        mViewService.showToast("@@@@@@ Delete " + position);
    }

    public void onRoleManagerSelect(int position1, int position2) {
        // Both positions are only displayed.
        mViewService.showToast("@@@@@@ Select " + position1 + ", " + position2);
    }

    //--------------------------------------------------------------------------------------------------------------
    // Параметры роли

    public void afterCreateRight() {
    }

    /**
     * Every role-rights handler from here on has an empty body, so toggles on the rights screen
     * are not stored.
     */
    public void onRightNameChanged(String name) {
    }

    public void onRightCommonReversalChanged(boolean checked) {
    }

    public void onRightCommonDefaultChanged(boolean checked) {
    }

    public void onRightCommonCreateChanged(boolean checked) {
    }

    public void onRightCommonSearchChanged(boolean checked) {
    }

    public void onRightCommonScannerChanged(boolean checked) {
    }

    public void onRightCommonPriceChanged(boolean checked) {
    }

    public void onRightDiscountsChequeSumChanged(boolean checked) {
    }

    public void onRightDiscountsChequeAddChanged(boolean checked) {
    }

    public void onRightDiscountsPositionSumChanged(boolean checked) {
    }

    public void onRightDiscountsPositionPercentChanged(boolean checked) {
    }

    public void onRightDiscountsCancelChanged(boolean checked) {
    }

    public void onRightRefundCreateChanged(boolean checked) {
    }

    public void onRightRefundNumberChanged(boolean checked) {
    }

    public void onRightRefundDefaultChanged(boolean checked) {
    }

    public void onRightRefundSearchChanged(boolean checked) {
    }

    public void onRightRefundScannerChanged(boolean checked) {
    }

    public void onRightRefundOtherChanged(boolean checked) {
    }

    public void onRightRefundChequeChanged(boolean checked) {
    }

    public void onRightReportsDefaultChanged(boolean checked) {
    }

    public void onRightReportsXChanged(boolean checked) {
    }

    public void onRightReportsZChanged(boolean checked) {
    }

    public void onRightOtherCancelChanged(boolean checked) {
    }

    public void onRightOtherPriceChanged(boolean checked) {
    }

    public void onRightOtherQuantityChanged(boolean checked) {
    }

    //--------------------------------------------------------------------------------------------------------------
    // [privates]

    /**
     * Поиск конфигурационного параметра в настройках программы.
     * @param key нужен параметр
     * @return элементов настроек или NULL если такой параметр не был найден
     */
    private SettingsElement getItem(String key) {
        // Example: "egais.General.UseEGAIS" takes segment "egais" with remainder
        // "General.UseEGAIS", then "General" with remainder "UseEGAIS"; with no dot left, the leaf
        // is looked up in the current group.
        FieldGroup group = mAppSettingsManager.getSettings().getIndexPage();
        boolean allowTop = true;
        do {
            int n = key.indexOf('.');
            if (n < 0) {
                // The last segment may name any element, not only a group; a key with no dot is
                // looked up directly on the index page.
                return group.findChild(key);
            }
            String segment = key.substring(0, n);
            key = key.substring(n + 1);
            // Every segment before the last must name a FieldGroup; the cast throws
            // ClassCastException for any other element.
            FieldGroup child = (FieldGroup) group.findChild(segment);
            if (child == null) {
                // только для первой ненайденной группы ищется страница, которая её содержит
                if (allowTop) {
                    // The group becomes the page that holds the missing segment, and the next pass
                    // searches that page for the following segment, not for the missing one
                    // itself.
                    group = group.findPageContaining(segment);
                } else {
                    // A second missing group ends the walk; the same happens when
                    // findPageContaining returns null, and both cases return null below.
                    group = null;
                }
                allowTop = false;
            } else {
                group = child;
            }
        } while (group != null);
        return null;
    }

    /**
     * Сохраняет конфигурационный параметр, если его значение изменилось.
     * @param section файл настроек
     * @param key искомый ключ
     * @param value новое значение конфигурационного параметра
     * @return true, если значение изменилось и было сохранено
     */
    private boolean saveValue(String section, String key,  String value) {
        // A null value stores nothing and returns false.
        if (value == null) {
            return false;
        }
        // A key the lookup cannot find gives a null old value, so any non-null value is written.
        String oldValue = getValueString(key);
        if (!value.equals(oldValue)) {
            // The section names the settings file and the key is the full dotted path, e.g.
            // "egais.xml" with "egais.General.Demo".
            mAppSettingsManager.updateConnection(section, key, value, 0, null, mAppSettingsCacheService);
            return true;
        }
        return false;
    }

    /**
     * Сохраняет конфигурационный параметр, если его значение изменилось.
     * @param section файл настроек
     * @param key искомый ключ
     * @param value новое значение конфигурационного параметра
     * @return true, если значение изменилось и было сохранено
     */
    private boolean saveValue(String section , String key,  boolean value) {
        // Produces the same lowercase text as String.valueOf, so both overloads store identical
        // values for the same flag.
        return saveValue(section, key, value ? "true" : "false");
    }

    /**
     * Найти конфигурационный параметр в настройках программы.
     * @param key искомый ключ
     * @return строковое значение конфигурационного параметра или NULL если такой
     * параметр не был найден
     */
    private String getValueString(String key) {
        SettingsElement item = getItem(key);
        // A null result means getItem found no element for the path; a found element's own value
        // is returned unchanged.
        if (item == null) {
            return null;
        }
        return item.getValue();
    }

    /**
     * Найти конфигурационный параметр в настройках программы.
     * @param key искомый ключ
     * @return логическое значение конфигурационного параметра или false если такой
     * параметр не был найден
     */
    private boolean getValueBoolean(String key) {
        String value = getValueString(key);
        // A missing or empty value reads as false rather than failing.
        if (StrUtils.isNullOrEmpty(value)) {
            return false;
        }
        // Boolean.valueOf ignores case, so "TRUE" reads as true, while any other text, e.g. "1" or
        // "yes", reads as false.
        return Boolean.valueOf(value);
    }

    /**
     * Найти конфигурационный параметр в настройках программы.
     * @param key искомый ключ
     * @return целое значение конфигурационного параметра или 0 если такой
     * параметр не был найден
     */
    private int getValueInt(String key) {
        String value = getValueString(key);
        // A missing or empty value reads as 0.
        if (StrUtils.isNullOrEmpty(value)) {
            return 0;
        }
        // Integer.valueOf throws NumberFormatException for text such as "12a" or " 12", and the
        // exception is not caught here.
        return Integer.valueOf(value);
    }
}
