/*
 * Caches application settings for the lifetime of one cheque and serves them to the sales flow.
 * Boolean mode flags are read lazily from the settings tree through getItem, which walks a dotted
 * path, and they stay cached until onNewCheque clears them. The EGAIS and discount parameter
 * objects read their values once when built; saving their settings page only marks them stale, and
 * they are rebuilt at the next cheque. The tax table matches taxes reported by the fiscal device
 * against locally configured ones and groups them by tax group code. Received settings go either
 * to registered listeners or straight to the settings manager.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Completable;

import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.settings.PageStore.FieldGroup;
import com.valrilix.kkt.app.settings.PageStore.NumberField;
import com.valrilix.kkt.app.settings.PageStore.SettingsElement;
import com.valrilix.kkt.model.domainobjects.Buy;
import com.valrilix.kkt.model.domainobjects.Good;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.domainobjects.TaxGroup;
import com.valrilix.kkt.model.domainobjects.repository.GoodRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.TaxesInGroupRepository;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByTax;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.info.CreateTaxesInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultAppSettingsCacheService implements IAppSettingsCacheService {

	/**
	 * Null means "not read yet"; a getter fills it on first use and onNewCheque sets it back to
	 * null.
	 */
	private Boolean noCloseVisualSearchAfterSelect = null;
	private Boolean unionGoodsInBuy = null;
	private Boolean goodsBalanceControl = null;
	/**
	 * Goods already used in the current cheque, so getGoodBuyCode can find them without a
	 * repository lookup; replaced with an empty list on each new cheque.
	 */
	private List<Good> goodsInCheque = new ArrayList<Good>();
	
	private IEgais egais = null;
	/**
	 * Set by onSavePage and honoured only in onNewCheque, so a cheque in progress keeps the EGAIS
	 * values it started with.
	 */
	private boolean resetEgais = false;
	
	private IDiscounts discounts = null;
	private boolean resetDiscounts = false;

	private TaxTable taxTable = new TaxTable();

	/**
	 * Random 32-character hex id (a UUID with its dashes removed), fixed for the life of this
	 * singleton.
	 */
	private String sid = UUID.randomUUID().toString().replace("-", "");

    private List<OnReceiveListener> mOnReceiveListeners = new ArrayList<>();

	@Inject
	SettingsManager mAppSettingsManager;

	@Inject
	GoodRepository mGoodRepository;

	@Inject
	TaxGroupRepository mTaxGroupRepository;

	@Inject
	TaxesInGroupRepository mTaxesInGroupRepository;

	@Inject
	public DefaultAppSettingsCacheService() {
	}

	@Override
	public synchronized void onNewCheque() {
		noCloseVisualSearchAfterSelect = null;
		unionGoodsInBuy = null;
		goodsBalanceControl = null;
		goodsInCheque = new ArrayList<>();
		if (resetEgais) {
			resetEgais = false;
			egais = null;
		}
		
		if (resetDiscounts) {
			resetDiscounts = false;
			discounts = null;
		}
	}

	@Override
	public synchronized void onSavePage(String pageId) {
		// Only these two page ids have dependent caches; any other id is ignored.
		if (pageId.equals("egais.xml"))
			resetEgais = true;
		
		if (pageId.equals("discounts.xml"))
			resetDiscounts = true;
	}

	@Override
	public boolean getNoCloseVisualSearchAfterSelect() {
		// Assigning the result back to the field caches it. A missing setting caches false, so it
		// is not looked up again until the next cheque.
		return noCloseVisualSearchAfterSelect = readIfNull(noCloseVisualSearchAfterSelect,
				"Mode.NoCloseVisualSearchAfterSelect");
	}

	@Override
	public boolean getUnionGoodsInBuy() {
		return unionGoodsInBuy = readIfNull(unionGoodsInBuy, "Mode.UnionGoodsInBuy");
	}

	@Override
	public boolean getGoodsBalanceControl() {
		return goodsBalanceControl = readIfNull(goodsBalanceControl, "Mode.GoodsBalanceControl");
	}
	
	@Override
	public void addGood(Good good){
		// Uses Good.equals, so adding an equal good twice keeps a single entry.
		if(!goodsInCheque.contains(good))
			goodsInCheque.add(good);
	}

	@Override
	public Good getGoodBuyCode(String code){
		// Matches the code against the good's id; only if no good in the current cheque matches is
		// the repository queried by code.
		for (Good good : goodsInCheque)
			if(good.getId().equals(code))
				return good;
		return mGoodRepository.get(new SpecificationByCode(code));
	}

	@Override
	public IEgais getEgais() {
		if (egais == null)
			egais = new Egais();
		return egais;
	}
	
	@Override
	public IDiscounts getDiscountParameters() {
		if (discounts == null)
			discounts = new Discounts();
		return discounts;
	}

	private boolean readIfNull(Boolean v, String path) {
		// Boolean.valueOf gives true only for the text "true" in any letter case, so an empty or
		// other value reads as false.
		if (v == null) {
			SettingsElement settingsElement = getItem(path);
			if (settingsElement == null)
				return false;
			v = Boolean.valueOf(settingsElement.getValue());
		}

		return v.booleanValue();
	}

	// Resolves a dotted path; a missing first page is looked up once among the parent's pages.
	private SettingsElement getItem(String path) {
		FieldGroup fg = mAppSettingsManager.getSettings().getIndexPage();
		boolean allowParent = true;
		int pos;
		String pageName;
		FieldGroup cfg;
		do {
			pos = path.indexOf('.');
			if (pos < 0)
				return fg.findChild(path);

			pageName = path.substring(0, pos);
			path = path.substring(pos + 1);
			cfg = (FieldGroup) fg.findChild(pageName);
			if (cfg == null) {
				// The parent fallback is allowed only once per path. For "egais.General.Demo", if
				// "egais" is not a child of the index page, the page containing it is used; a
				// later missing segment sets fg to null and the method returns null.
				fg = allowParent ? fg.findPageContaining(pageName) : null;
				allowParent = false;
			}
			else
				fg = cfg;
		} while (fg != null);

		return null;
	}

	private int readIfNull(Integer v, String path) {
		if (v == null) {
			SettingsElement settingsElement = getItem(path);
			if (settingsElement == null)
				return 0;
			v = Integer.valueOf(((NumberField)settingsElement).getIntValue());
		}

		return v.intValue();
	}

	private int getValue(String path) {
		// The element at this path must be a NumberField, or the cast fails; a missing element
		// yields 0.
		NumberField integerField = (NumberField) getItem(path);
		if (integerField == null)
			return 0;
		return integerField.getIntValue();
	}

	@Override
	public List<Tax> getTaxes(String taxCode) {
		// The tax list and group come from CreateTaxesInfo for the code, not from taxTable.
		CreateTaxesInfo taxesInfo = CreateTaxesInfo.byCode(taxCode);
		return Collections.singletonList(taxesInfo.createTax());
	}

	@Override
	public TaxGroup getTaxGroup(String taxCode) {
		CreateTaxesInfo taxesInfo = CreateTaxesInfo.byCode(taxCode);
		return taxesInfo.getTaxGroup();
	}

	@Override
	public boolean createTaxTable(List<Tax> ecrTaxesInfo,
								  List<Tax> taxesInfo) {
		return taxTable.create(ecrTaxesInfo, taxesInfo);
	}

	@Override
	public void setBuyTaxes(Buy buy, String taxCode) {
		// Any failure is printed and the buy is left without new taxes; if the group lookup
		// throws, setTaxes is never called.
		try {
			buy.setTaxes(getTaxGroup(taxCode), getTaxes(taxCode));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public synchronized String getAppSettingsSessionId() {
		return sid;
	}



	@Override
	public DateTimeActions getDateTimeAction() {
		// A missing or empty setting and any text other than the two recognised choices all fall
		// back to WARN.
		SettingsElement settingsElement = getItem("ecrConfig.DateTime.Action");
		if (settingsElement == null)
			return DateTimeActions.WARN;
		String action = settingsElement.getValue();
		if (StrUtils.isNullOrEmpty(action))
			return DateTimeActions.WARN;
		else if ("Запретить работу".equals(action))
			return DateTimeActions.FORBID;
		else if ("Установить время на ККМ".equals(action))
			return DateTimeActions.UPDATE_ON_ECR;
		else return DateTimeActions.WARN;
	}

	@Override
	public int getDateTimeDifference() {
		return getValue("ecrConfig.DateTime.Difference");
	}

	@Override
	public Completable notifyAboutReceiveSettings(Map<String, String> settings) {
        // With no listeners the values are saved asynchronously through the settings manager.
        // Otherwise every listener receives them instead, the manager is not called, and nothing
        // runs until the returned Completable is subscribed.
        if (mOnReceiveListeners.size() == 0)
		    return mAppSettingsManager.saveValuesAsync(settings, this);
        else {
            return Completable.fromAction(() -> {
                for (OnReceiveListener l : mOnReceiveListeners) {
                    l.onReceive(settings);
                }
            });
        }
	}

	@Override
	public void addSettingsListener(OnReceiveListener onReceiveListener) {
        mOnReceiveListeners.add(onReceiveListener);
	}

    @Override
    public void removeSettingsListener(OnReceiveListener onReceiveListener) {
        mOnReceiveListeners.remove(onReceiveListener);
    }

    @Override
	public boolean getReaffirmTheRight() {
		return false;
	}

	class Egais implements IEgais {
		/**
		 * Each flag is read once when the object is built; a missing setting reads as false.
		 */
		private boolean isDemo = readIfNull((Boolean) null, "egais.General.Demo");
		private boolean useEgais = readIfNull((Boolean) null, "egais.General.UseEGAIS");
		private boolean chooseGoodsForExciseStamp = readIfNull((Boolean) null, "egais.General.ChooseGoodsForExciseStamp");
		private boolean checkExciseStampByCodeEGAIS = readIfNull((Boolean) null, "egais.General.CheckExciseStampByCodeEGAIS");
		private boolean checkUTMConnection = readIfNull((Boolean) null, "egais.General.CheckUTMConnection");

		@Override
		public boolean getIsDemo() {
			// The value passed is never null, so this returns the flag read at construction
			// without consulting the settings again.
			return readIfNull(Boolean.valueOf(isDemo),
					"egais.General.Demo");
		}
		
		@Override
		public boolean getUseEgais() {
			return readIfNull(Boolean.valueOf(useEgais),
					"egais.General.UseEGAIS");
		}

		@Override
		public boolean getChooseGoodsForExciseStamp() {
			return readIfNull(Boolean.valueOf(chooseGoodsForExciseStamp),
					"egais.General.ChooseGoodsForExciseStamp");
		}

		@Override
		public boolean getCheckExciseStampByCodeEGAIS() {
			return readIfNull(Boolean.valueOf(checkExciseStampByCodeEGAIS),
					"egais.General.CheckExciseStampByCodeEGAIS");
		}

		@Override
		public boolean getCheckUTMConnection() {
			return readIfNull(Boolean.valueOf(checkUTMConnection),
					"egais.General.CheckUTMConnection");
		}

	}
	
	class Discounts implements IDiscounts {
		/**
		 * Every limit is read once at construction through getValue, so a missing setting becomes
		 * 0.
		 */
		private int maxPercentDiscountOnCheque = getValue("discounts.Manual.MaxPercentDiscountOnCheque");
		private int maxAmountDiscountOnCheque = getValue("discounts.Manual.MaxAmountDiscountOnCheque");
		private int maxPercentIncreaseOnCheque = getValue("discounts.Manual.MaxPercentIncreaseOnCheque");
		private int maxAmountIncreaseOnCheque = getValue("discounts.Manual.MaxAmountIncreaseOnCheque");
		private int maxPercentDiscountOnBuy = getValue("discounts.Manual.MaxPercentDiscountOnBuy");
		private int maxAmountDiscountOnBuy = getValue("discounts.Manual.MaxAmountDiscountOnBuy");
		private int maxPercentIncreaseOnBuy = getValue("discounts.Manual.MaxPercentIncreaseOnBuy");
		private int maxAmountIncreaseOnBuy = getValue("discounts.Manual.MaxAmountIncreaseOnBuy");
		
		@Override
		public int getMaxPercentDiscountOnCheque() {
			return maxPercentDiscountOnCheque;
		}

		@Override
		public int getMaxAmountDiscountOnCheque() {
			return maxAmountDiscountOnCheque;
		}

		@Override
		public int getMaxPercentIncreaseOnCheque() {
			return maxPercentIncreaseOnCheque;
		}

		@Override
		public int getMaxAmountIncreaseOnCheque() {
			return maxAmountIncreaseOnCheque;
		}

		@Override
		public int getMaxPercentDiscountOnBuy() {
			return maxPercentDiscountOnBuy;
		}

		@Override
		public int getMaxAmountDiscountOnBuy() {
			return maxAmountDiscountOnBuy;
		}

		@Override
		public int getMaxPercentIncreaseOnBuy() {
			return maxPercentIncreaseOnBuy;
		}

		@Override
		public int getMaxAmountIncreaseOnBuy() {
			return maxAmountIncreaseOnBuy;
		}
	}

	private class TaxTable {
		/**
		 * Taxes keyed by tax group code; taxGroupMap holds the TaxGroup for each key that has at
		 * least one tax.
		 */
		private Map<String, List<Tax>> taxMap = new HashMap<>();
		private Map<String, TaxGroup> taxGroupMap = new HashMap<>();

		boolean create(List<Tax> taxesInfo,
					   List<Tax> ecrTaxesInfo) {

			boolean isUpdated = false;

			if (taxesInfo == null) {
				taxesInfo = new ArrayList<>();
			}

			if (ecrTaxesInfo == null) {
				ecrTaxesInfo = new ArrayList<>();
			}

			// The table is always rebuilt from scratch, even when the call then returns false.
			clear();

			// No device taxes: an empty local list counts as success, otherwise the table is built
			// from the local list alone.
			if (ecrTaxesInfo.isEmpty()) {
				if (taxesInfo.isEmpty()) {
					return true;
				}
				else {
					// Если НК недоступен, создадим таблицу налогов по тем, что лежат в таблице настроечной.

					String n;
					Tax newTx;
					double r;
					int ix = 0;
					for (Tax tax : taxesInfo) {
						r = tax.getRate();
						n = tax.getName();
						if (StrUtils.isNullOrEmpty(n)) {
							// E.g. a local tax with rate 20 and no name gets the name "20.0%",
							// code "1" if it is first in the list, and is grouped under its device
							// id.
							n = r + "%";
						}

						newTx = new Tax();
						newTx.setCode((++ix) + "");
						newTx.setName(n);
						newTx.setTextECR(n);
						newTx.setRate(r);
						newTx.setIdInECR(tax.getIdInECR());

						addTax(tax.getIdInECR() + "", newTx);
					} // for (Tax tax : taxesInfo)

					isUpdated = true;
				} // else taxesInfo.isEmpty()
			} // if (ecrTaxesInfo.isEmpty())
			else {
				if (taxesInfo.isEmpty()) {
					return false;
				}
				else {
					List<Double> addedTaxes = new ArrayList<>();
					int i;
					double r;

					// Device taxes with a nonzero id are matched to local taxes by id. A zero
					// device rate takes the local rate, e.g. device id 2 rate 0 with local id 2
					// rate 10 becomes rate 10. Differing nonzero rates make the whole call return
					// false.
					for (Tax ecrTax : ecrTaxesInfo) {
						i = ecrTax.getIdInECR();
						r = ecrTax.getRate();

						if (i != 0) {
							for (Tax localTax : taxesInfo) {
								if (i == localTax.getIdInECR()) {
									if (r == 0) {
										r = localTax.getRate();
										ecrTax.setRate(r);
									}

									if (r == localTax.getRate()) {
										addedTaxes.add(r);
										addTax(ecrTax);
										isUpdated = true;
										break;
									}
									else
										return false;
								} // if (i == localTax.getIdInECR())
							} // for (Tax localTax : taxesInfo)
						} // if i != 0
						else {
							// i == 0
							if(addedTaxes.contains(r))
								continue;

							for (Tax localTax : taxesInfo) {
								if (r == localTax.getRate()) {
									ecrTax.setIdInECR(localTax.getIdInECR());
									addedTaxes.add(r);
									addTax(ecrTax);
									isUpdated = true;
									break;
								} // if (r == localTax.getRate())
							} // for (Tax localTax : taxesInfo)
						} // else
					} // for (Tax ecrTax : ecrTaxesInfo)
				} // else taxesInfo.isEmpty()
			} // else ecrTaxesInfo.isEmpty()

			// True only if at least one tax was added, or if both lists were empty.
			return isUpdated;
		}

		public List<Tax> getTaxesByGroupCode(String taxCode) {
			try {
				return taxMap.get(taxCode);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return new ArrayList<>();
			}
		}

		public TaxGroup getTaxGroup(String taxCode) {
			try {
				return taxGroupMap.get(taxCode);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		public void clear() {
			taxMap.clear();
			taxGroupMap.clear();
		}

		private void addTax(String taxGroup, Tax tax) {
			try {
				List<Tax> list = taxMap.get(taxGroup);
				if (list != null)
					list.add(tax);
				else {
					list = new ArrayList<>();
					list.add(tax);
					taxMap.put(taxGroup, list);

					// The group is resolved only when the first tax for a code arrives. If the
					// repository has no group or its name is empty, one is made from the code and
					// the rate, e.g. code "3" with rate 10 gives the name "10.0%".
					if (!taxGroupMap.containsKey(taxGroup)) {
						TaxGroup myTaxGroup = mTaxGroupRepository.get(new SpecificationByCode(
								taxGroup));
						if (myTaxGroup == null || myTaxGroup.getName().isEmpty()) {
							myTaxGroup = new TaxGroup(taxGroup, tax.getRate()
									+ "%");
						}

						taxGroupMap.put(taxGroup, myTaxGroup);
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		private void addTax(Tax tax) {
			String taxGroupCode = null;
			try {
				// Any repository failure, including a missing record, is swallowed and handled by
				// the fallback below.
				taxGroupCode = mTaxesInGroupRepository.get(new SpecificationByTax(
						tax.getCode()))
						.getTaxGroupCode();
			}
			catch (Exception ex) {
			}

			if (taxGroupCode == null || taxGroupCode.isEmpty())
				taxGroupCode = tax.getIdInECR() + "";

			addTax(taxGroupCode, tax);
		}
	}
}
