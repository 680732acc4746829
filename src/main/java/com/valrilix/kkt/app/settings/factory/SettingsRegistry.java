/*
 * Maps string keys to factories for settings sources and editors, all built in the constructor
 * from one injected DAO factory. getSource and getEditor look up a key and ask its provider for an
 * instance, or return null for an unknown key. Each static method below returns a new source or
 * editor built on the given factory. Marked @Singleton, so the injector supplies one registry
 * whose two maps every caller shares.
 */
package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.IDAOFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Регистрация провайдеров записей
 */
@Singleton
public class SettingsRegistry implements SourceRegistry {

    /**
     * Source and editor keys are separate sets: some keys exist in only one map, and editors use
     * names such as GoodsFeaturesEditDTO where the source is GoodsFeaturesDTO.
     */
    private Map<String, SourceProvider> sources = new HashMap<>();
    /**
     * Written only by the constructor; a second put with an existing key would silently replace
     * the earlier provider.
     */
    private Map<String, EditorProvider> editors = new HashMap<>();

    @Override
    public RecordSource getSource(String code) {
        // Keys are matched exactly, case included, so goodsDTO finds nothing. Example:
        // FeatureValuesDTO yields a new OwnerFilteredSource for FeatureValues on each call.
        SourceProvider sourceProvider = sources.get(code);
        if (sourceProvider == null) return null;
        return sourceProvider.createSource();
    }

    @Override
    public RecordEditor getEditor(String code) {
        // Keys with a source but no editor, such as TransactionsDTO or FeatureLayersDTO, give null
        // here; callers must check before use.
        EditorProvider provider = editors.get(code);
        if (provider == null) return null;
        return provider.createEditor();
    }

    @Inject
    public SettingsRegistry(IDAOFactory _factory) {
        sources.put("GoodsDTO", GoodsSourceProvider.of(_factory));
        sources.put("GoodsBarcodesDTO", GoodsBarcodesSourceProvider.create(_factory));
        sources.put("GoodsFeaturesDTO", GoodsFeaturesSourceProvider.create(_factory));
        sources.put("UsersDTO", UsersSourceProvider.create(_factory));
        sources.put("AssistantsDTO", AssistantsSourceProvider.create(_factory));
        sources.put("RolesOfUsersDTO", RolesOfUsersSourceProvider.create(_factory));
        sources.put("TransactionsDTO", TransactionsSourceProvider.create(_factory));
        sources.put("DiscountCardsDTO", DiscountCardsSourceProvider.create(_factory));
        sources.put("PaymentCardsDTO", PaymentCardsSourceProvider.create(_factory));
        sources.put("GoodsAttributesDTO", GoodsAttributesSourceProvider.of(_factory));
        sources.put("FeatureBarcodesDTO", FeatureBarcodesSourceProvider.of(_factory));
        sources.put("FeatureValuesDTO", FeatureValuesSourceProvider.of(_factory));
        sources.put("FixedDiscountsDTO", FixedDiscountsSourceProvider.of(_factory));
        sources.put("ExtraPropertiesDTO", ExtraPropertiesSourceProvider.of(_factory));
        sources.put("GoodsExtraPropertiesDTO", GoodsExtraPropertiesSourceProvider.of(_factory));
        sources.put("FeatureLayersDTO", FeatureLayersSourceProvider.of(_factory));
        sources.put("TaxGroupsDTO", TaxGroupsSourceProvider.create(_factory));
        sources.put("TaxesDTO", TaxesSourceProvider.create(_factory));
        sources.put("TaxesInGroupsDTO", TaxesInGroupsSourceProvider.create(_factory));

        // BarcodeCommonDTO and GoodsGroupDTO are editor-only keys with no matching source.
        editors.put("GoodsDTO", GoodsEditorProvider.create(_factory));
        editors.put("GoodsBarcodesDTO", GoodsBarcodesEditorProvider.create(_factory));
        editors.put("UsersDTO", UsersEditorProvider.create(_factory));
        editors.put("AssistantsDTO", AssistantsEditorProvider.create(_factory));
        editors.put("RolesOfUsersDTO", RolesOfUsersEditorProvider.create(_factory));
        editors.put("DiscountCardsDTO", DiscountCardsEditorProvider.create(_factory));
        editors.put("PaymentCardsDTO", PaymentCardsEditorProvider.create(_factory));
        editors.put("BarcodeCommonDTO", BarcodeCommonEditorProvider.create(_factory));
        editors.put("GoodsAttributesDTO", GoodsAttributesEditorProvider.create(_factory));
        editors.put("FeatureBarcodesDTO", FeatureBarcodesEditorProvider.create(_factory));
        editors.put("FeatureValuesDTO", FeatureValuesEditorProvider.create(_factory));
        editors.put("GoodsFeaturesEditDTO", GoodsFeaturesEditorProvider.create(_factory));
        editors.put("FixedDiscountEditDTO", FixedDiscountEditorProvider.create(_factory));
        editors.put("ExtraPropertiesEditDTO", ExtraPropertiesEditorProvider.create(_factory));
        editors.put("GoodsExtraPropertiesEditDTO", GoodsExtraPropertiesEditorProvider.create(_factory));
        editors.put("GoodsGroupDTO", GoodsGroupEditorProvider.create(_factory));
        editors.put("TaxGroupsDTO", TaxGroupsEditorProvider.create(_factory));
        editors.put("TaxesInGroupsDTO", TaxesInGroupsEditorProvider.create(_factory));
        editors.put("TaxesDTO", TaxesEditorProvider.create(_factory));
    }

    /* Создание источников и обработчиков для провайдеров реестра */

    static RecordSource goodsBarcodesSource(IDAOFactory _factory) {
        // Built as its own class, while most sources below are an OwnerFilteredSource named by a
        // string.
        return new GoodsBarcodeSource(_factory);
    }

    static RecordSource goodsFeaturesSource(IDAOFactory _factory) {
        // These OwnerFilteredSource factories differ only in the string argument passed in.
        return new OwnerFilteredSource("GoodsFeatures", _factory);
    }

    static RecordSource usersSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("Users", _factory);
    }

    static RecordSource assistantsSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("Assistants", _factory);
    }

    static RecordSource rolesOfUsersSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("RolesOfUsers", _factory);
    }

    static RecordSource transactionsSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("Transactions", _factory);
    }

    static RecordSource discountCardsSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("DiscountCards", _factory);
    }

    static RecordSource paymentCardsSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("PaymentCards", _factory);
    }

    static RecordSource taxGroupsSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("TaxGroups", _factory);
    }

    static RecordSource taxesSource(IDAOFactory _factory) {
        return new OwnerFilteredSource("Taxes", _factory);
    }

    static RecordSource taxesInGroupsSource(IDAOFactory _factory) {
        // Tax-in-group rows use TaxGroupSource, which narrows any filter to its Owner term and
        // adds each tax's name.
        return new TaxGroupSource(_factory);
    }

    static RecordEditor goodsEditor(IDAOFactory _factory) {
        // Plain tables share DaoBackedItem, selected by table name; dedicated editors handle
        // keyed or coded records.
        return new DaoBackedItem("Goods", _factory);
    }

    static RecordEditor goodsBarcodesEditor(IDAOFactory _factory) {
        return new DaoBackedItem("GoodsBarcodes", _factory);
    }

    static RecordEditor usersEditor(IDAOFactory _factory) {
        return new DaoBackedItem("Users", _factory);
    }

    static RecordEditor assistantsEditor(IDAOFactory _factory) {
        return new DaoBackedItem("Assistants", _factory);
    }

    static RecordEditor rolesOfUsersEditor(IDAOFactory _factory) {
        return new DaoBackedItem("RolesOfUsers", _factory);
    }

    static RecordEditor discountCardsEditor(IDAOFactory _factory) {
        return new DaoBackedItem("DiscountCards", _factory);
    }

    static RecordEditor paymentCardsEditor(IDAOFactory _factory) {
        return new DaoBackedItem("PaymentCards", _factory);
    }

    static RecordEditor barcodeCommonEditor(IDAOFactory _factory) {
        // Editor-only entry; GoodsBarcodeSettings is built from the factory alone, with no string
        // argument.
        return new GoodsBarcodeSettings(_factory);
    }

    static RecordEditor goodsAttributesEditor(IDAOFactory _factory) {
        return new DaoBackedItem("GoodsAttributes", _factory);
    }

    static RecordEditor featureBarcodesEditor(IDAOFactory _factory) {
        // The editor is a nested class of FeatureBarcodeRepository, the same class that serves
        // FeatureBarcodesDTO rows.
        return new FeatureBarcodeRepository.EditableFeatureBarcode(_factory);
    }

    static RecordEditor featureValuesEditor(IDAOFactory _factory) {
        return new DaoBackedItem("FeatureValues", _factory);
    }

    static RecordEditor goodsFeaturesEditor(IDAOFactory _factory) {
        // GoodsFeatureEditor needs both setCode and setOwner before it holds a record.
        return new GoodsFeatureEditor(_factory);
    }

    static RecordEditor fixedDiscountEditor(IDAOFactory _factory) {
        // Fixed discounts and goods extra properties share FixedDiscountItem; each call returns its
        // own instance.
        return new FixedDiscountItem(_factory);
    }

    static RecordEditor extraPropertiesEditor(IDAOFactory _factory) {
        // ExtraPropertyEditor creates a new DAO when setCode finds none, so an unknown code yields
        // an editor for a new record.
        return new ExtraPropertyEditor(_factory);
    }

    static RecordEditor goodsExtraPropertiesEditor(IDAOFactory _factory) {
        return new FixedDiscountItem(_factory);
    }

    static RecordEditor goodsGroupEditor(IDAOFactory _factory) {
        // The string is GoodsGroups although the registry key is GoodsGroupDTO.
        return new DaoBackedItem("GoodsGroups", _factory);
    }

    static RecordEditor taxGroupsEditor(IDAOFactory _factory) {
        return new DaoBackedItem("TaxGroups", _factory);
    }

    static RecordEditor taxesInGroupsEditor(IDAOFactory _factory) {
        // Built through the factory-only constructor, so code, name, owner and tax start null
        // until setCode, setOwner or setField fill them.
        return new TaxGroupSource.TaxGroupEditor(_factory);
    }

    static RecordEditor taxesEditor(IDAOFactory _factory) {
        return new DaoBackedItem("Taxes", _factory);
    }

    /**
     * Implementations built with of return a new source from every createSource call.
     */
    interface SourceProvider {
        RecordSource createSource();
    }

    /**
     * getEditor returns whatever createEditor gives, with no caching in the registry.
     */
    interface EditorProvider {
        RecordEditor createEditor();
    }

}
