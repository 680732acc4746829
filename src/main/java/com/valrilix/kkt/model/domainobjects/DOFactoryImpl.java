/*
 * Maps DAO records from the injected DAO factory to domain objects (goods, groups, users, roles,
 * hot keys, cards, discounts, transactions) and writes domain changes back through the same DAOs.
 * Reads use getDAO for one code, findDAO for a match on another field, or selectDAO with a
 * ConditionSQL filter. A private create… helper then copies the fields into a fresh domain object.
 * The only state is the daoFactory field, which is filled by injection after the constructor runs.
 * Hot keys span two tables linked by number: storeHotKey appends at the highest code plus one, and
 * removeHotKey shifts all higher numbers down by one.
 */
package com.valrilix.kkt.model.domainobjects;

import com.valrilix.kkt.model.dao.Assistant_dao;
import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.DiscountCard_dao;
import com.valrilix.kkt.model.dao.FeatureBarcode_dao;
import com.valrilix.kkt.model.dao.FixedDiscount_dao;
import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsExtraProperty_dao;
import com.valrilix.kkt.model.dao.GoodsFeature_dao;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.GoodsUnit_dao;
import com.valrilix.kkt.model.dao.HotkeyGood_dao;
import com.valrilix.kkt.model.dao.Hotkey_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.IGenericDAO;
import com.valrilix.kkt.model.dao.IGoodsHierarchyDAO;
import com.valrilix.kkt.model.dao.PaymentCard_dao;
import com.valrilix.kkt.model.dao.RightOfRole_dao;
import com.valrilix.kkt.model.dao.Right_dao;
import com.valrilix.kkt.model.dao.RoleOfUser_dao;
import com.valrilix.kkt.model.dao.Transaction_dao;
import com.valrilix.kkt.model.dao.User_dao;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.info.CreateGoodGroupInfo;
import com.valrilix.kkt.user.Right;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Класс для предоставления доменных объектов
 */

@Singleton
public class DOFactoryImpl implements IDOFactory {
    /**
     * Filled by field injection after construction, so it is null inside the constructor. Every
     * lookup and write in this class goes through it.
     */
    @Inject
    IDAOFactory daoFactory;

    /**
     * Left empty on purpose: the injector creates the instance through this constructor and then
     * sets daoFactory.
     */
    @Inject
    public DOFactoryImpl() {

    }

    @Override
    public IDAOFactory getDAOFactory() {
        // Lets callers run DAO queries that this class does not wrap. The role methods further
        // down also reach the factory through this getter.
        return daoFactory;
    }

    @Override
    public Good getGoodByCode(String code) {
        // An unknown code gives null, because createGood turns an empty DAO into null.
        return createGood((Good_dao) daoFactory.getDAO(Good_dao.class, code));
    }

    @Override
    public void updateGoodUid(String code, long uid){
        // Looks the good up by its current code and sets the code to the decimal text of uid
        // before storing it. For example, uid 500 stores the code "500".
        Good_dao goodDao = (Good_dao)daoFactory.getDAO(Good_dao.class, code);
        goodDao.setCode(String.valueOf(uid));
        goodDao.store();
    }

    @Override
    public boolean isGoodExists(String code) {
        Good_dao dao = (Good_dao) daoFactory.getDAO(Good_dao.class, code);
        // A null DAO and an empty DAO both mean the code is absent.
        return dao!=null && !dao.empty();
    }

    @Override
    public boolean isGoodsGroupExists(String code) {
        GoodsGroup_dao dao = (GoodsGroup_dao) daoFactory.getDAO(GoodsGroup_dao.class, code);
        return dao!=null && !dao.empty();
    }

    @Override
    public boolean removeGood(String code) {
        // Goods are checked before groups, so a code that exists as a good never reaches the group
        // branch.
        Good_dao dao = (Good_dao) daoFactory.getDAO(Good_dao.class, code);
        if (dao!=null && !dao.empty()) {
            dao.delete();
            // The result of removeHotKey is ignored here, so removing a good that has no hot key
            // still returns true.
            removeHotKey(code);
            return true;
        }

        // Only reached when no good has this code; the same code is then tried as a goods group.
        GoodsGroup_dao dao1 = (GoodsGroup_dao) daoFactory.getDAO(GoodsGroup_dao.class, code);
        if (dao1!=null && !dao1.empty()) {
            dao1.delete();
            removeHotKey(code);
            return true;
        }

        // Neither a good nor a group matched the code.
        return false;
    }

    @Override
    public List<IGoodsHierarchyDAO> getGoodsGroupContent(String code) {
        // Matches only direct children, whose Parent equals the code; deeper levels are not
        // walked. Groups come first in the result, followed by goods.
        List<IGenericDAO> groups = daoFactory.selectDAO(GoodsGroup_dao.class,
                new ConditionSQL("Parent", code));
        List<IGoodsHierarchyDAO> result = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // Both DAO kinds are cast to IGoodsHierarchyDAO so that groups and goods can share one
            // result list.
            result.add((IGoodsHierarchyDAO) groups.get(i));
        }

        groups = daoFactory.selectDAO(Good_dao.class,
                new ConditionSQL("Parent", code));
        for (int i = 0; i < groups.size(); i++) {
            result.add((IGoodsHierarchyDAO) groups.get(i));
        }

        return result;
    }

    @Override
    public String getParentCodeByGoodsGroupCode(String code) {
        GoodsGroup_dao groupDao = (GoodsGroup_dao) daoFactory.getDAO(GoodsGroup_dao.class, code);
        // Returns "" rather than null for an unknown group and for a group with no parent, so
        // callers can compare the result without a null check.
        return groupDao!=null && !groupDao.empty()
                && groupDao.getParent()!=null ? groupDao.getParent().getCode() : "";
    }

    @Override
    public RoleOfUser getRoleOfUserByCard(String code) {
        // Matches on the Card field, not on the key. createRoleOfUser turns an empty result into a
        // default RoleOfUser instead of null.
        return createRoleOfUser((RoleOfUser_dao) daoFactory.findDAO(RoleOfUser_dao.class, "Card", code));
    }

    @Override
    public List<User> getUserList() {
        List<User> list = new ArrayList<>();
        // A null condition selects every user record.
        List<IGenericDAO> result = daoFactory.selectDAO(User_dao.class, null);
        for (IGenericDAO el : result)
            list.add(createUserByDao((User_dao) el));

        return list;
    }

    @Override
    public List<User> getUsersForSync() {
        List<User> list = new ArrayList<>();
        // The flag is compared as the text "1". addUser sets this flag, so users added there are
        // returned here.
        List<IGenericDAO> result =
                daoFactory.selectDAO(User_dao.class, new ConditionSQL("forSync", "1"));
        for (IGenericDAO el : result)
            list.add(createUserByDao((User_dao) el));

        return list;
    }

    @Override
    public boolean removeUserByCode(String code) {
        User_dao dao = (User_dao) daoFactory.getDAO(User_dao.class, code);
        // Deletes only a record that already exists; false tells the caller there was nothing to
        // delete.
        if (!dao.empty()) {
            dao.delete();
            return true;
        }
        else return false;
    }

    @Override
    public HotKey getHotKeyByCode(String code) {
        // An unknown code gives null through createHotKey.
        return createHotKey((Hotkey_dao) daoFactory.getDAO(Hotkey_dao.class, code));
    }

    @Override
    public HotKeyGood getHotKeyGoodByGoodCode(String goodCode) {
        HotKeyGood result;
        // Only the first matching entry is used. An empty result makes get(0) throw, and the catch
        // turns that, or any other failure, into null.
        try {
            List<IGenericDAO> list = daoFactory.selectDAO(HotkeyGood_dao.class,
                    new ConditionSQL("GoodCode", goodCode));
            result = createHotKeyGood((HotkeyGood_dao) list.get(0));
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    @Override
    public List<HotKeyGood> getHotKeyGoodList(String owner) {
        // Passing null or "" as the owner lists the entries of every hot key.
        List<IGenericDAO> list = getHotKeyGoodDaoList(owner);
        List<HotKeyGood> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(createHotKeyGood((HotkeyGood_dao) list.get(i)));
        }
        return result;
    }

    private List<IGenericDAO> getHotKeyGoodDaoList(String owner) {
        ConditionSQL condition = null;
        // The condition stays null for a null or empty owner, and selectDAO then returns all rows.
        if (owner!=null && !owner.isEmpty())
            condition = new ConditionSQL("Owner", owner);
        return daoFactory.selectDAO(HotkeyGood_dao.class, condition);
    }

    /**
     * Hot key codes and the owner codes of their entries form a numbered sequence starting at 1.
     * For example, with keys 1, 2 and 3, removing the good that sits on key 2 deletes every entry
     * owned by 2 and changes owner 3 to 2. Hot key 2 is deleted and hot key 3 is renumbered to 2.
     */
    @Override
    public boolean removeHotKey(String goodCode) {
        try {
            // All entries are loaded once, and the same list is reused by the renumbering pass
            // below.
            List<IGenericDAO> goodItems = daoFactory.selectDAO(HotkeyGood_dao.class, null);
            int owner = 0;
            for (IGenericDAO item : goodItems) {
                HotkeyGood_dao dao = (HotkeyGood_dao)item;
                // The first entry with this good code decides which key is removed; later entries
                // with the same good are not looked at.
                if (dao.getGoodCode().equals(goodCode)) {
                    owner = StrUtils.intValue(dao.getOwnerCode());
                    break;
                }
            }

            // An owner that stays below 1 means no entry matched, or its owner code did not parse
            // to a positive number. Nothing is changed and the method returns false.
            if (owner<1)
                return false;

            for (IGenericDAO item : goodItems) {
                HotkeyGood_dao dao = (HotkeyGood_dao)item;
                int intValue = StrUtils.intValue(dao.getOwnerCode());
                // Deletes every entry on the removed key, not just the one that matched the good
                // code.
                if (intValue==owner)
                    dao.delete();
                else if (intValue>owner)  {
                    // Moves entries on higher keys down by one. With owner 2 removed, owner "5"
                    // becomes "4".
                    dao.setOwnerCode(""+(intValue-1));
                    dao.store();
                }
            }

            List<IGenericDAO> list = daoFactory.selectDAO(Hotkey_dao.class, null);
            for (IGenericDAO item : list) {
                // Hot key codes are parsed the same way as the owner codes, so both tables shift
                // in step.
                int intValue = StrUtils.intValue(item.getCode());
                if (intValue==owner) {
                    item.setCode(""+list.size());
                    item.delete();
                }
                else if (intValue>owner) {
                    // Higher hot keys are renumbered to match the owner codes changed above.
                    item.setCode(""+(intValue-1));
                    item.store();
                }
            }

        } catch (Exception e) {
            // Any exception, including a cast failure or a null good code on a scanned row, is
            // printed and reported as false.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns 0 for an empty list, so the first record gets code 1. Each code is converted through
     * StrUtils.intValue.
     */
    private int getMaxCode(List<IGenericDAO> list) {
        int max = 0;
        for (IGenericDAO item : list) {
            max = Math.max(max, StrUtils.intValue(item.getCode()));
        }
        return max;
    }

    @Override
    public boolean storeHotKey(String goodCode, String goodName, String barcode, String textECR) {
        try {
            // Both numbers are the current highest code plus one. With hot keys 1 to 4 already
            // stored, owner becomes "5".
            String code = ""+(getMaxCode(daoFactory.selectDAO(HotkeyGood_dao.class, null))+1);
            String owner = ""+(getMaxCode(daoFactory.selectDAO(Hotkey_dao.class, null))+1);

            // The entry links the good to the new key through its owner code. It is stored before
            // the hot key row.
            HotkeyGood_dao dao = (HotkeyGood_dao) daoFactory.createDAO(HotkeyGood_dao.class);
            dao.setCode(code);
            dao.setGoodCode(goodCode);
            dao.setName(goodName);
            dao.setOwnerCode(owner);
            dao.setBarcode(barcode);
            dao.setTextECR(textECR);
            dao.store();

            Hotkey_dao goodDao = (Hotkey_dao) daoFactory.createDAO(Hotkey_dao.class);
            // The hot key uses the same number as the entry's owner code; removeHotKey depends on
            // this to pair the two rows.
            goodDao.setCode(owner);
            goodDao.setName(goodName);
            goodDao.setTextECR(textECR);
            goodDao.store();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after the first store has already written the entry; only the false result
            // reports the failure.
            return false;
        }

        return true;
    }

    @Override
    public List<HotKey> getHotKeyList() {
        List<HotKey> list = new ArrayList<>();
        // Maps the fields directly instead of using createHotKey. So rows are not filtered for
        // emptiness and KeyCode is not copied.
        List<IGenericDAO> result = daoFactory.selectDAO(Hotkey_dao.class, null);
        for (IGenericDAO item : result) {
            HotKey hotKey = new HotKey();
            hotKey.setCode(item.getCode());
            hotKey.setName(((Hotkey_dao)item).getName());
            hotKey.setTextECR(((Hotkey_dao)item).getTextECR());
            hotKey.setFlag(((Hotkey_dao)item).getFlag());
            list.add(hotKey);
        }
        return list;
    }

    @Override
    public User getUser(String code) {
        User_dao userDao = (User_dao) daoFactory.getDAO(User_dao.class, code);
        // Returns null both when the lookup returns null and when the record is empty.
        return userDao == null ? null : (userDao.empty()?null:createUserByDao(userDao));
    }

    @Override
    public List<Transaction> getTransactionListWithCode(long fromTransNum, long toTransNum) {
        // Sets only the transaction code range; zeros and nulls turn off every other filter. A
        // zero bound leaves that side open, so (10, 0) gives Code >= 10.
        return getTransactionList(
                fromTransNum,
                toTransNum,
                null,
                null,
                null,
                0,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
        0,
        0);
    }

    @Override
    public List<Transaction> getTransactionListWithChequeNumber(long fromCheqNum, long toCheqNum) {
        // Sets only the cheque number range, with the same rule that a zero bound leaves that side
        // open.
        return getTransactionList(
                0,
                0,
                null,
                null,
                null,
                fromCheqNum,
                toCheqNum,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                0);
    }

    @Override
    public List<Transaction> getTransactionListWithOriginalChequeNumber(long OriginalChequeNumber) {
        // Keeps only REFUND_BY_NUMBER transactions, and passes the given number as both ends of
        // the Amount range. So Amount must equal that number.
        return getTransactionList(
                0,
                0,
                Arrays.asList(TransactionType.REFUND_BY_NUMBER),
                null,
                null,
                0,
                0,
                null,
                null,
                null,
                null,
                new Money(OriginalChequeNumber),
                new Money(OriginalChequeNumber),
                0,
                0);
    }

    @Override
    public void saveTemporaryTransactions(List<TemporaryTransaction> transList) {
        // The code of the first stored row becomes the ch_id of every row in the batch; an empty
        // list stores nothing.
        String chId = null;
        for (TemporaryTransaction tt : transList) {
            Transaction_dao trans_dao = (Transaction_dao) daoFactory.createDAO(Transaction_dao.class);

            trans_dao.setDate(tt.getDate());
            trans_dao.setTransactionType(tt.getType());
            trans_dao.setPOS(tt.getPOS());
            trans_dao.setChequeNumber(tt.getChequeNumber());
            trans_dao.setUserCode(tt.getUserCode());
            trans_dao.setGoodCode(tt.getGoodCode());
            trans_dao.setDepartment(tt.getDepartment());
            trans_dao.setPrice(tt.getPrice());
            trans_dao.setQuantity(tt.getQuantity());
            trans_dao.setAmount(tt.getAmount());
            // Every row after the first gets the batch id before its single store.
            if (chId!=null)
                trans_dao.setChId(chId);
            trans_dao.store();
            // The first row's code is known only after it is stored, so it is stored a second time
            // with ch_id set to its own code. If the first row gets code 120, every row in the
            // list carries ch_id 120.
            if (chId==null) {
                chId = trans_dao.getCode();
                trans_dao.setChId(chId);
                trans_dao.store();
            }
        }
    }
    @Override
    public void saveTransaction(TransactionType type, Date date, int chequeNumber,
                           String operatorCode, String goodCode,
                           int department, Money price, Quantity quantity, Money amount) {
        // Creates a new record. POS and ch_id are not set in this variant.
        Transaction_dao trans_dao = (Transaction_dao) daoFactory.createDAO(Transaction_dao.class);

        trans_dao.setDate(date);
        trans_dao.setTransactionType(type);
        trans_dao.setChequeNumber(chequeNumber);
        trans_dao.setUserCode(operatorCode);
        trans_dao.setGoodCode(goodCode);
        trans_dao.setDepartment(department);
        trans_dao.setPrice(price);
        trans_dao.setQuantity(quantity);
        trans_dao.setAmount(amount);
        trans_dao.store();
    }

    @Override
    public void saveTransaction(Transaction trans) {
        // Loads the existing record by the transaction's code and overwrites its fields; ch_id is
        // not changed.
        Transaction_dao trans_dao = (Transaction_dao) daoFactory.getDAO(Transaction_dao.class,
                String.valueOf(trans.getCode()));

        trans_dao.setDate(trans.getDate());
        trans_dao.setTransactionType(trans.getType());
        trans_dao.setPOS(trans.getPOS());
        trans_dao.setChequeNumber(trans.getChequeNumber());
        trans_dao.setUserCode(trans.getUserCode());
        trans_dao.setGoodCode(trans.getGoodCode());
        trans_dao.setDepartment(trans.getDepartment());
        trans_dao.setPrice(trans.getPrice());
        trans_dao.setQuantity(trans.getQuantity());
        trans_dao.setAmount(trans.getAmount());
        trans_dao.store();
    }

    @Override
    public List<CreateGoodGroupInfo> getGoodGroupInfoList() {
        List<CreateGoodGroupInfo> list = new ArrayList<>();

        // Returns every group as a flat list carrying its parent code; the tree is not built here.
        List<IGenericDAO> daoList = daoFactory.selectDAO(GoodsGroup_dao.class, null);
        for (IGenericDAO el : daoList) {
            GoodsGroup_dao groupDao = (GoodsGroup_dao) el;
            CreateGoodGroupInfo item = new CreateGoodGroupInfo();
            item.code = groupDao.getCode();
            item.name = groupDao.getName();
            item.parentGroupCode = groupDao.getParentGroupCode();
            list.add(item);
        }

        return list;
    }

    @Override
    public List<Assistant> getAssistantList() {
        List<Assistant> list = new ArrayList<>();
        for (IGenericDAO assistantDao : daoFactory.selectDAO(Assistant_dao.class, null)) {
            list.add(createAssistant((Assistant_dao) assistantDao));
        }

        return list;
    }

    @Override
    public Assistant getAssistantFromList(String code) {
        // Loads the full list and compares trimmed codes, so " 7 " matches "7". A null code never
        // matches and gives null.
        List<Assistant> assistantList = getAssistantList();
        if (assistantList==null || assistantList.isEmpty())
            return null;
        for (Assistant assistant : assistantList) {
            if (code!=null && code.trim().equals(assistant.getCode().trim()))
                return assistant;
        }
        return null;
    }

    @Override
    public Assistant getAssistant(String assistantCode) {
        try {
            // Any exception during the lookup or the mapping is turned into null.
            return createAssistant((Assistant_dao) daoFactory.getDAO(Assistant_dao.class, assistantCode));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the fields without checking whether the DAO is empty.
     */
    private Assistant createAssistant(Assistant_dao dao) {
        Assistant assistant = new Assistant();
        assistant.setCode(dao.getCode());
        assistant.setName(dao.getName());
        assistant.setTextECR(dao.getTextECR());
        return assistant;
    }

    @Override
    public DiscountCard getDiscountCard(String code) {
        try {
            // Any exception during the lookup or the mapping gives null.
            return createDiscountCard((DiscountCard_dao) daoFactory.getDAO(DiscountCard_dao.class, code));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<DiscountCard> getDiscountCardList() {
        List<DiscountCard> list = new ArrayList<>();
        for (IGenericDAO item : daoFactory.selectDAO(DiscountCard_dao.class, null)) {
            list.add(createDiscountCard((DiscountCard_dao) item));
        }
        return list;
    }

    /**
     * The raw accumulation and balance values are wrapped in Money; the other fields are copied as
     * they are.
     */
    private DiscountCard createDiscountCard(DiscountCard_dao dao) {
        DiscountCard card = new DiscountCard();
        card.setCode(dao.getCode());
        card.setName(dao.getName());
        card.setTextECR(dao.getTextECR());
        card.setDisabled(dao.getDisabled());
        card.setMessageCode(dao.getMessageCode());
        card.setNoAccumulate(dao.getNoAccumulate());
        card.setBirthday(dao.getBirthday());
        card.setChequeCount(dao.getChequeCount());
        card.setAccumulation(new Money(dao.getAccumulation()));
        card.setBalance(new Money(dao.getBalance()));
        return card;
    }

    @Override
    public PaymentCard getPaymentCard(String code) {
        try {
            // Any exception during the lookup or the mapping gives null.
            return createPaymentCard((PaymentCard_dao) daoFactory.getDAO(PaymentCard_dao.class, code));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<PaymentCard> getPaymentCardList() {
        List<PaymentCard> list = new ArrayList<>();
        for (IGenericDAO item : daoFactory.selectDAO(PaymentCard_dao.class, null)) {
            list.add(createPaymentCard((PaymentCard_dao) item));
        }
        return list;
    }

    @Override
    public long getMaxTransactionCode() {
        // Takes the highest value in the transaction Code column, as the DAO factory computes it.
        return daoFactory.getMaxFieldValue(Transaction_dao.class, "Code");
    }

    /**
     * Copies fields without an emptiness check, and wraps the balance in Money.
     */
    private PaymentCard createPaymentCard(PaymentCard_dao dao) {
        PaymentCard card = new PaymentCard();
        card.setCode(dao.getCode());
        card.setName(dao.getName());
        card.setTextECR(dao.getTextECR());
        card.setDisabled(dao.getDisabled());
        card.setBalance(new Money(dao.getBalance()));
        return card;
    }

    @Override
    public List<GoodsBarcode> getBarcodes(String barcode) {
        // Finds goods through both their own barcodes and their feature barcodes. Each good is
        // then rebuilt with createGood, and only the barcode objects whose text equals the input
        // are kept. The results therefore carry their owner, and their feature or unit, as
        // createGood set them.
        List<GoodsBarcode> result = new ArrayList<>();

        try {
            // An empty barcode returns an empty list. A null barcode throws, and the empty catch
            // below then returns the empty list.
            if (!barcode.isEmpty()) {            // по полю code - штрихкоды непосредственно самого товара
                Map<String, Good_dao> goods = new HashMap<>();
                List<IGenericDAO> dao = daoFactory.selectDAO(GoodsBarcode_dao.class,
                        new ConditionSQL("Code", barcode));
                for (IGenericDAO el : dao) {
                    GoodsBarcode_dao bar = (GoodsBarcode_dao)el;
                    Good_dao good = bar.getOwner();
                    // The map is keyed by good code, so a good found through both its own barcode
                    // and a feature barcode is rebuilt only once.
                    if (good!=null)
                        goods.put(good.getCode(), good);
                }

                // штрихкоды по характеристикам
                List<IGenericDAO> fbarcodes = daoFactory.selectDAO(FeatureBarcode_dao.class,
                        new ConditionSQL("Barcode", barcode));
                for (IGenericDAO fbarcode : fbarcodes) {
                    // The owner code of a feature barcode is used as the good's code.
                    Good_dao good = (Good_dao)daoFactory.getDAO(Good_dao.class, fbarcode.getOwnerCode());
                    if (good != null) {
                        goods.put(good.getCode(), good);
                    }
                }

                for (Good_dao dao1 : goods.values()) {
                    // If createGood returns null, the next line throws. The empty catch then
                    // returns only what was collected before that point.
                    Good good = createGood(dao1);
                    Collection<GoodsBarcode> barcodes = good.getAllBarcodes();
                    for (GoodsBarcode barcode1 : barcodes) {
                        if (barcode1.getBarcode().equals(barcode)) {
                            result.add(barcode1);
                        }
                    }
                }
            }
        } catch (Exception exc) {

        }

        return result;
    }

    /**
     * Builds a Good with its features (only when useFeatures is set), its direct barcodes with
     * their units, and its extra properties. Returns null for an empty DAO or when any step
     * throws.
     */
    private Good createGood(Good_dao goodDao) {
        if (goodDao.empty())
            return null;

        try {
            Good good = new Good();
            good.setId(goodDao.getCode());
            good.setName(goodDao.getName());
            good.setTextECR(goodDao.getTextECR());
            good.setPartitiveAllow(goodDao.getPartitiveAllow());
            good.setDepartment(goodDao.getDepartment());
            good.setMaxDiscount(goodDao.getMaxDiscount());
            good.setMaxBonus(goodDao.getMaxBonus());
            good.setTaxGroupCode(goodDao.getTaxGroupCode());
            good.setArticle(goodDao.getArticle());
            good.setQueryMark(goodDao.getQueryMark());
            good.setUseFeatures(goodDao.getUseFeatures());
            good.setBalance(new Quantity(goodDao.getBalance()));
            good.setUid(goodDao.getRemoteId());
            good.setParentCode(goodDao.getParentGroupCode());
            // The price is read as a double and wrapped in Money.
            double price = goodDao.getPrice();
            good.setPrice(new Money(price));

            if (good.getUseFeatures()) {
                // Features are loaded only for goods that use them, and each feature collects its
                // own barcodes.
                List<IGenericDAO> featureDaoList = daoFactory.selectDAO(GoodsFeature_dao.class, new ConditionSQL("owner", goodDao.getCode()));
                for (IGenericDAO d : featureDaoList) {
                    GoodsFeature_dao feature_dao = (GoodsFeature_dao) d;
                    GoodsFeature feature = new GoodsFeature();
                    feature.setCode(feature_dao.getCode());
                    feature.setOwner(good);
                    feature.setName(feature_dao.getName());
                    feature.setTextECR(feature_dao.getTextECR());
                    feature.setDepartment(feature_dao.getDepartment());
                    feature.setPrice(new Money(feature_dao.getPrice()));
                    feature.setBalance(new Quantity(feature_dao.getBalance()));

                    // Filtering on both the feature code and the owning good keeps out barcodes of
                    // a feature with the same code under another good.
                    ConditionSQL conditionSQL = new ConditionSQL("Code", feature.getCode());
                    conditionSQL.addAnd("Owner", good.getId(), "=");
                    List<IGenericDAO> fbc_dao = daoFactory.selectDAO(FeatureBarcode_dao.class, conditionSQL);
                    for (IGenericDAO fbc: fbc_dao) {
                        // A feature barcode's owner is the good itself, with the feature attached
                        // to it.
                        GoodsBarcode barcode1 = new GoodsBarcode(((FeatureBarcode_dao)fbc).getBarcode(), good);
                        barcode1.setFeature(feature);
                        feature.getBarcodes().add(barcode1);
                    }

                    good.getFeatures().add(feature);
                }
            }

            List<IGenericDAO> barcodeDaoList = daoFactory.selectDAO(GoodsBarcode_dao.class, new ConditionSQL("owner", goodDao.getCode()));
            for (IGenericDAO d : barcodeDaoList) {
                GoodsBarcode barcode = new GoodsBarcode();
                // The code of a barcode DAO is the barcode text itself.
                barcode.setBarcode(d.getCode());
                barcode.setOwner(good);

                GoodsUnit_dao unit_dao = ((GoodsBarcode_dao) d).getUnit();
                if (unit_dao != null) {
                    // For goods that use features, barcodes with a unit are skipped entirely.
                    // Barcodes without a unit are still added.
                    if (good.getUseFeatures())
                        continue;
                    GoodsUnit unit = new GoodsUnit();
                    unit.setName(unit_dao.getName());
                    unit.setTextECR(unit_dao.getTextECR());
                    unit.setPrice(new Money(unit_dao.getPrice()));
                    // The unit ratio is wrapped as a Quantity and the unit price as Money.
                    unit.setRatio(new Quantity(unit_dao.getRatio()));
                    unit.setBarcode(barcode);
                    barcode.setUnit(unit);
                }
                good.getBarcodes().add(barcode);
            }

            List<IGenericDAO> propertyDaoList = daoFactory.selectDAO(GoodsExtraProperty_dao.class, new ConditionSQL("owner", goodDao.getCode()));
            for (IGenericDAO d : propertyDaoList) {
                try {
                    // The property id is parsed from the DAO code as a Long. A code that does not
                    // parse throws, and only that property is skipped.
                    good.setExtraProperty(Long.valueOf(d.getCode()), d.getFieldByName("value"));
                } catch (Exception exc) {

                }
            }

            return good;
        } catch (Exception exc) {
            return null;
        }
    }

    private HotKeyGood createHotKeyGood(HotkeyGood_dao hotKeyGood_dao) {
        // An empty DAO gives null instead of an object with blank fields.
        if (hotKeyGood_dao.empty())
            return null;
        HotKeyGood result = new HotKeyGood();
        result.setOwnerCode(hotKeyGood_dao.getOwnerCode());
        result.setCode(hotKeyGood_dao.getCode());
        result.setName(hotKeyGood_dao.getName());
        result.setGoodCode(hotKeyGood_dao.getGoodCode());
        result.setTextECR(hotKeyGood_dao.getTextECR());
        result.setBarcode(hotKeyGood_dao.getBarcode());
        result.setFlag(hotKeyGood_dao.getFlag());
        return result;
    }

    private HotKey createHotKey(Hotkey_dao dao) {
        // Unlike the mapping in getHotKeyList, this one also copies KeyCode and returns null for
        // an empty DAO.
        if (dao.empty())
            return null;
        HotKey result = new HotKey();
        result.setCode(dao.getCode());
        result.setName(dao.getName());
        result.setKeyCode(dao.getKeyCode());
        result.setTextECR(dao.getTextECR());
        result.setFlag(dao.getFlag());
        return result;
    }

    /**
     * Never returns null: an empty DAO gives a default RoleOfUser. Rights come from the
     * RightOfRole rows owned by this role; each row's code is a right code that is passed to
     * Right.byCode.
     */
    final RoleOfUser createRoleOfUser(RoleOfUser_dao userDao) {
        RoleOfUser roleOfUser;
        if (userDao.empty())
            roleOfUser = new RoleOfUser();
        else {
            roleOfUser = new RoleOfUser(userDao.getCode(),
                    userDao.getName(),
                    userDao.getCard());

            List<IGenericDAO> rights = daoFactory.selectDAO(RightOfRole_dao.class, new ConditionSQL("Owner", userDao.getCode()));
            for (IGenericDAO right : rights) {
                Right_dao rightDao = (Right_dao) daoFactory.getDAO(Right_dao.class, right.getCode());
                roleOfUser.addRight(Right.byCode(right.getCode()));
            }
        }

        return roleOfUser;
    }

    /**
     * Stamps the current time and stores the record. The stored DAO is then mapped back, so the
     * returned Transaction carries the code assigned when it was stored.
     */
    public Transaction storeTransaction(TransactionType type, int chequeNumber,
                                         String operatorCode, String goodCode,
                                         int department, Money price, Quantity quantity, Money amount) {
        Transaction_dao dao = (Transaction_dao) daoFactory.getDAO(Transaction_dao.class, "");
        dao.setDate(new Date());
        dao.setTransactionType(type);
        dao.setChequeNumber(chequeNumber);
        dao.setUserCode(operatorCode);
        dao.setGoodCode(goodCode);
        dao.setDepartment(department);
        dao.setPrice(price);
        dao.setQuantity(quantity);
        dao.setAmount(amount);
        dao.store();

        return createTransaction(dao);
    }

    private Transaction createTransaction(Transaction_dao dao) {
        Transaction transaction = new Transaction();
        // Uses the numeric form of the code for the domain object.
        transaction.setCode(dao.getCodeInt());
        transaction.setDate(dao.getDate());
        transaction.setType(dao.getTransactionType());
        transaction.setPOS(dao.getPOS());
        transaction.setChequeNumber(dao.getChequeNumber());
        transaction.setUserCode(dao.getUserCode());
        transaction.setGoodCode(dao.getGoodCode());
        transaction.setDepartment(dao.getDepartment());
        transaction.setPrice(dao.getPrice());
        transaction.setQuantity(dao.getQuantity());
        transaction.setAmount(dao.getAmount());
        return transaction;
    }

    /**
     * Returns null, meaning no filter, when both bounds are 0 or less. One positive bound gives a
     * one-sided test; two give an inclusive range. For example, (5, 0) gives field >= 5 and (5, 9)
     * gives 5 <= field <= 9. A real bound of 0 therefore cannot be expressed.
     */
    private ConditionSQL createCondition(long from, long to, String field) {
        ConditionSQL condition = null;
        if (from>0 || to>0) {
            condition = new ConditionSQL();
            if (from<=0) {
                condition.addAnd(field, String.valueOf(to), "<=");
            } else if (to<=0) {
                condition.addAnd(field, String.valueOf(from), ">=");
            } else {
                condition.addAnd(field, String.valueOf(from), ">=");
                condition.addAnd(field, String.valueOf(to), "<=");
            }
        }
        return condition;
    }

    /**
     * Same rules as the numeric version, but null marks an open side. Dates are formatted with
     * StrUtils.DateToString.
     */
    private ConditionSQL createCondition(Date from, Date to, String field) {
        ConditionSQL condition = null;
        if (from!=null || to!=null) {
            condition = new ConditionSQL();
            if (from==null) {
                condition.addAnd(field, StrUtils.DateToString(to), "<=");
            } else if (to==null) {
                condition.addAnd(field, StrUtils.DateToString(from), ">=");
            } else {
                condition.addAnd(field, StrUtils.DateToString(from), ">=");
                condition.addAnd(field, StrUtils.DateToString(to), "<=");
            }
        }
        return condition;
    }

    /**
     * Same rules, with null marking an open side; the Money text from toString is the value
     * compared.
     */
    private ConditionSQL createCondition(Money from, Money to, String field) {
        ConditionSQL condition = null;
        if (from!=null || to!=null) {
            condition = new ConditionSQL();
            if (from==null) {
                condition.addAnd(field, to.toString(), "<=");
            } else if (to==null) {
                condition.addAnd(field, from.toString(), ">=");
            } else {
                condition.addAnd(field, from.toString(), ">=");
                condition.addAnd(field, to.toString(), "<=");
            }
        }
        return condition;
    }

    /**
     * Same rules for quantities, compared by their toString text.
     */
    private ConditionSQL createCondition(Quantity from, Quantity to, String field) {
        ConditionSQL condition = null;
        if (from!=null || to!=null) {
            condition = new ConditionSQL();
            if (from==null) {
                condition.addAnd(field, to.toString(), "<=");
            } else if (to==null) {
                condition.addAnd(field, from.toString(), ">=");
            } else {
                condition.addAnd(field, from.toString(), ">=");
                condition.addAnd(field, to.toString(), "<=");
            }
        }
        return condition;
    }

    /**
     * Joins two fragments with " and ". An empty add leaves the condition unchanged, and an empty
     * condition is replaced by add.
     */
    private String appendCondition(String condition, String add) {
        if (!StrUtils.isNullOrEmpty(add)) {
            if (!StrUtils.isNullOrEmpty(condition))
                condition += " and " + add;
            else condition = add;
        }
        return condition;
    }

    @Override
    public List<Transaction> getTransactionList(long fromTransNum,
                                    long toTransNum,
                                    List<TransactionType> types,
                                    Date fromDate,
                                    Date toDate,
                                    long fromCheqNum,
                                    long toCheqNum,
                                    Money fromPrice,
                                    Money toPrice,
                                    Quantity fromQuantity,
                                    Quantity toQuantity,
                                    Money fromAmount,
                                    Money toAmount,
                                    long fromChId,
                                    long toChId) {

        // Each range adds a part only when at least one of its bounds is set, and all parts are
        // combined with AND.
        ConditionSQL condition = new ConditionSQL();
        condition.addAnd(createCondition(fromTransNum, toTransNum, "Code"));
        condition.addAnd(createCondition(fromDate, toDate, "Date"));
        condition.addAnd(createCondition(fromCheqNum, toCheqNum, "ChequeNumber"));
        condition.addAnd(createCondition(fromPrice, toPrice, "Price"));
        condition.addAnd(createCondition(fromQuantity, toQuantity, "Quantity"));
        condition.addAnd(createCondition(fromAmount, toAmount, "Amount"));
        // The ch_id range groups rows saved together by saveTemporaryTransactions.
        condition.addAnd(createCondition(fromChId, toChId, "ch_id"));

        if (types!=null) {
            // One type is tested with plain equality. Several types become an OR group that is
            // ANDed with the rest, for example (Type = a or Type = b). A null or empty list adds
            // no type filter.
            if (types.size()==1) {
                condition.addAnd("Type", String.valueOf(types.get(0).getId()), "=");
            } else if (types.size()>1) {
                ConditionSQL subcondition = new ConditionSQL();
                for (TransactionType t : types) {
                    subcondition.addOr("Type", String.valueOf(t.getId()), "=");
                }
                condition.addAnd(subcondition);
            }
        }

        List<Transaction> list = new ArrayList<>();
        List<IGenericDAO> result = daoFactory.selectDAO(Transaction_dao.class, condition);
        for (IGenericDAO el : result) {
            list.add(createTransaction((Transaction_dao)el));
        }
        return list;
    }

    @Override
    public FixedDiscount getFixedDiscount(String code) {
        FixedDiscount_dao dao = (FixedDiscount_dao) daoFactory.getDAO(FixedDiscount_dao.class, code);
        // Returns null only when the lookup itself returns null.
        return dao==null ? null : createFixedDiscount(dao);
    }

    @Override
    public List<IDiscount> getFixedDiscounts(boolean onCheque, boolean onlyByCard) {
        List<IDiscount> list = new ArrayList<>();
        List<IGenericDAO> daos = daoFactory.selectDAO(FixedDiscount_dao.class, null);
        for (IGenericDAO el : daos) {
            try {
                FixedDiscount_dao discount_dao = (FixedDiscount_dao) el;

                if (onlyByCard && !discount_dao.getOnlyByCard())
                    continue;
                if (onCheque && !discount_dao.getOnCheque())
                    continue;
                if (!onCheque && !discount_dao.getOnBuy())
                    continue;

                FixedDiscount discount = createFixedDiscount(discount_dao);
                list.add(discount);
            } catch (Exception e) {

            }
        }
        return list;
    }

    private FixedDiscount createFixedDiscount(FixedDiscount_dao discount_dao) {
        FixedDiscount discount = new FixedDiscount(discount_dao.getCode());
        discount.setName(discount_dao.getName());
        discount.setTextECR(discount_dao.getTextECR());
        // The stored sign is dropped and decided by getSign instead: a sign of 2 negates the
        // value. A stored -5 with sign 1 becomes 5.
        double value = Math.abs(discount_dao.getValue());
        if (discount_dao.getSign() == 2) {
            value *= -1;
        }
        // Kind 2 makes a fixed Money amount; any other kind makes a percent.
        if (discount_dao.getKind() == 2) {
            discount.setAmount(new Money(value));
        } else {
            discount.setPercent(value);
        }
        return discount;
    }

    @Override
    public String getGoodsGroupName(String code) {
        GoodsGroup_dao groupDao = (GoodsGroup_dao) daoFactory.getDAO(GoodsGroup_dao.class, code);
        // An unknown group gives "" instead of null.
        return groupDao==null || groupDao.empty() ? "" : groupDao.getName();
    }

    @Override
    public boolean addUser(User user) {
        // Returns false only when the user lookup itself returns null; otherwise the user is
        // written even if a record already exists.
        User_dao userDao = (User_dao) daoFactory.getDAO(User_dao.class, user.getCode());
        if (userDao==null)
            return false;

        RoleOfUser_dao roleDao = (RoleOfUser_dao) daoFactory.getDAO(RoleOfUser_dao.class, user.getRole().getCode());
        // The role is written only when it is new, so an existing role keeps its stored name and
        // card.
        if (roleDao.empty()) {
            roleDao.setName(user.getRole().getName());
            roleDao.setCard(user.getRole().getCard());
            roleDao.storeOnLoad();
        }

        // Checks right codes 7 to 63 and skips codes with no Right record. Each allowed right gets
        // a RightOfRole link if it has none; existing links for rights that are not allowed are
        // left as they are.
        for (int i = 7; i<64; i++) {
            Right_dao rightDao = (Right_dao) daoFactory.getDAO(Right_dao.class, String.valueOf(i));
            if (rightDao.empty())
                continue;
            if (user.getRole().isAllow(Right.byCode(String.valueOf(i)))) {
                // A role-right link is looked up by the pair of right code and role code.
                RightOfRole_dao rof = (RightOfRole_dao) daoFactory.getDAO(RightOfRole_dao.class, rightDao.getCode(), roleDao.getCode());
                if (rof.empty()) {
                    rof.storeOnLoad();
                }
            }
        }
        userDao.setCode(user.getCode());
        userDao.setName(user.getName());
        userDao.setPassword(user.getHashedPassword());
        userDao.setRole(roleDao);
        // Marks the user for sync, so getUsersForSync returns it.
        userDao.setForSync(true);
        userDao.storeOnLoad();
        return true;
    }

    @Override
    public TaxGroup getTaxGroup(String id) {
        return null;
    }

    @Override
    public Tax getTax(String id) {
        return null;
    }

    @Override
    public TaxesInGroup getTaxesInGroup(String id) {
        return null;
    }

    @Override
    public List<Tax> getTaxList() {
        return null;
    }

    @Override
    public List<TaxesInGroup> getTaxesInGroupList() {
        return null;
    }

    @Override
    public String getTaxGroupCodeByTax(Tax tax) {
        return null;
    }

    @Override
    public void changeGoodBalance(String goodCode, Quantity delta) {
        Good_dao dao = (Good_dao)daoFactory.getDAO(Good_dao.class, goodCode);
        if (!dao.empty()) {
            // The same delta is applied to both balances. Balance 10, offline 0 and delta -3 give
            // 7 and -3. An unknown good is left as it is.
            dao.setOfflineBalance(dao.getOfflineBalance() + delta.getValue());
            dao.setBalance(dao.getBalance() + delta.getValue());
            dao.store();
        }
    }

    @Override
    public void clearOfflineBalances() {
        ConditionSQL condition = new ConditionSQL();
        // Only negative offline balances are reset to 0; positive ones are kept.
        condition.addAnd("offlineBalance", "0", "<");
        List<IGenericDAO> list = daoFactory.selectDAO(Good_dao.class, condition);
        for (IGenericDAO obj : list) {
            obj.setFieldByName("offlineBalance", "0");
            obj.store();
        }
    }

    @Override
    public List<Transaction> getTransactionListById(long idTransaction) {
        // Equal bounds select one ch_id group, meaning all rows of one saved batch. An id of 0 or
        // less disables the filter and returns every transaction.
        return getTransactionList(0, 0, null, null, null, 0, 0, null, null, null, null, null, null, idTransaction, idTransaction);
    }

    @Override
    public List<RoleOfUser> getRoleOfUserList() {
        List<RoleOfUser> list = new ArrayList<>();
        for (IGenericDAO roof : getDAOFactory().selectDAO(RoleOfUser_dao.class, null)) {
            list.add(createRoleOfUser((RoleOfUser_dao) roof));
        }
        return list;
    }

    @Override
    public RoleOfUser getRoleOfUserByCode(String code) {
        // An unknown code gives a default RoleOfUser through createRoleOfUser.
        return createRoleOfUser((RoleOfUser_dao)getDAOFactory().getDAO(RoleOfUser_dao.class, code));
    }

    @Override
    public void storeRoleOfUser(int code, String name, Collection<Integer> rights) {
        // The role is stored first when new, then its fields are set, with the code also used as
        // the card, and it is stored again. Its old right links are then marked deleted and purged
        // before one link is written for each given right code. The rights collection therefore
        // replaces the old set, and an empty collection leaves the role with no rights.
        RoleOfUser_dao roleDao = (RoleOfUser_dao)getDAOFactory().getDAO(RoleOfUser_dao.class, String.valueOf(code));
        if (roleDao.empty())
            roleDao.storeOnLoad();
        roleDao.setCode(String.valueOf(code));
        roleDao.setCard(String.valueOf(code));
        roleDao.setName(name);
        roleDao.storeOnLoad();

        // The condition is built as the text "owner = " followed by the role code.
        getDAOFactory().setDeletedByCondition(RightOfRole_dao.class, "owner = "+roleDao.getCode());
        getDAOFactory().removeAllDeleted(RightOfRole_dao.class);
        for (Integer right : rights) {
            RightOfRole_dao rightDao = (RightOfRole_dao)getDAOFactory().getDAO(RightOfRole_dao.class, String.valueOf(right), roleDao.getCode());
            rightDao.storeOnLoad();
        }
    }

    private User createUserByDao(User_dao userDao) {
        User user = new User();
        user.setCode(userDao.getCode());
        user.setName(userDao.getName());
        user.setHashedPassword(userDao.getPassword());
        // The role is built with createRoleOfUser, which also loads its rights, so listing users
        // runs one rights query per user.
        user.setRole(createRoleOfUser(userDao.getRole()));
        user.setRemoteId(userDao.getRemoteId());
        return user;
    }
}
