/*
 * Keeps app settings, such as tokens, owner data, last config, app UID, the sequence counter and
 * any other keys, as hex strings of AES-encrypted text in Settings_dao rows. The AES key itself
 * sits in its own settings row, encrypted with an RSA key pair that the Android keystore holds
 * under a fixed alias. The constructor loads the keystore, creates the RSA pair if it is absent,
 * then loads or creates the AES key. Named values are read lazily into fields through init(), and
 * all other keys go through an in-memory map built from the rows on first use. clear() empties
 * memory and deletes every settings row.
 */
package com.valrilix.kkt.model.services;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;

import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.Settings_dao;
import com.valrilix.kkt.model.utils.AESCipherFactory;
import com.valrilix.kkt.model.utils.AESKey;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.inject.Inject;
import javax.security.auth.x500.X500Principal;

public class AndroidEncryptionSafeService implements IEncryptionSafeService {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    private static final String KEY_ALIAS = "key_alias";

    /**
     * Row codes of the named values. initCache and storeToCache each list exactly these, so a new
     * named key must be added to both checks.
     */
    private static final String KEY_ACCESS_TOKEN = "key_access_token";
    private static final String KEY_REFRESH_TOKEN = "key_refresh_token";
    private static final String KEY_OWNER_PHONE = "key_owner_phone";
    private static final String KEY_OWNER_ID = "key_owner_id";
    private static final String KEY_LAST_CONFIG_ID = "key_last_config_id";
    private static final String KEY_LAST_CONFIG_DATE = "key_last_config_date";
    private static final String KEY_AES_KEY = "key_aes_key";
    private static final String KEY_APP_UID = "key_app_uid";
    private static final String KEY_SEQUENCE = "KEY_SEQUENCE";

    private final ILog log = LogFactory.create(this.getClass());
    private final Context mContext;
    private final IDAOFactory mDaoFactory;
    private KeyStore mKeyStore;
    private String mAccessToken;
    private String mRefreshToken;
    private String mOwnerPhone;
    private String mOwnerId;
    /**
     * Null until loadKey runs and again after clear(); every encode and decode goes through
     * loadKey so it gets refilled.
     */
    private Key mAesKey;
    private String mLastGoodsConfigId;
    private long mLastGoodsConfigDate;
    private String mAppUID;
    /**
     * Holds decrypted values of the other keys only; null means it is not built yet or the last
     * build failed.
     */
    private Map<String, String> mCache;

    @Inject
    public AndroidEncryptionSafeService(Context context, IDAOFactory daoFactory) {
        // The application context is kept so this long-lived service holds no shorter-lived
        // context.
        mContext = context.getApplicationContext();
        mDaoFactory = daoFactory;
        try {
            mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // Passing null loads the Android keystore; a failure is only logged, and the later
            // keystore steps then fail inside their own catch blocks.
            mKeyStore.load(null);
        } catch (Exception e) {
            log.e(e);
        }
        // The RSA pair must exist before loadKey, because loadKey decrypts the stored AES key with
        // it. When initRSA generates a pair it already calls loadKey, and this call then just
        // returns the cached key.
        initRSA();
        loadKey();
    }

    private void initRSA() {
        try {
            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate for the pair is valid from now for 30 years.
                end.add(Calendar.YEAR, 30);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(
                        mContext)
                        .setAlias(KEY_ALIAS)
                        .setSubject(new X500Principal("CN=" + KEY_ALIAS))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(start.getTime()).setEndDate(end.getTime())
                        .setKeySize(1024).build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
                generator.initialize(spec);
                generator.generateKeyPair();
                loadKey();
            }
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * Encrypts with the public key from the alias certificate; a 1024-bit key with PKCS#1 padding
     * takes at most 117 bytes of input, so the secret must stay within that.
     */
    private byte[] rsaEncrypt(byte[] secret) throws Exception {
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore
                .getEntry(KEY_ALIAS, null);
        Cipher inputCipher = Cipher.getInstance(RSA_MODE);
        inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate()
                .getPublicKey());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(
                outputStream, inputCipher);
        cipherOutputStream.write(secret);
        // Closing the CipherOutputStream runs the cipher's final step; without it the buffer would
        // hold no ciphertext.
        cipherOutputStream.close();
        return outputStream.toByteArray();
    }

    private byte[] rsaDecrypt(byte[] encrypted) throws Exception {
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore
                .getEntry(KEY_ALIAS, null);
        Cipher output = Cipher.getInstance(RSA_MODE);
        output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
        return output.doFinal(encrypted);
    }

    /**
     * Stores the RSA-encrypted raw key bytes as hex in the AES key row; a failure is only logged,
     * and the caller still keeps the unsaved key in memory.
     */
    private void saveKey(Key key) {
        try {
            Settings_dao dao = mDaoFactory.getDAO(Settings_dao.class, KEY_AES_KEY);
            dao.setValue(StrUtils.toHex(rsaEncrypt(key.getEncoded())));
            dao.storeOnLoad();
        } catch (Exception e) {
            log.e(e);
        }
    }

    private Key createKey() {
        mAesKey = AESKey.generateDefault();
        saveKey(mAesKey);
        return mAesKey;
    }

    /**
     * Returns the cached key if present; otherwise it reads the stored one. With no row it creates
     * a key. If decryption throws or yields no bytes, it deletes all settings rows before creating
     * a new key, since values encrypted under the lost key could no longer be decoded.
     */
    private Key loadKey() {
        try {
            if (mAesKey == null) {
                Settings_dao dao = mDaoFactory.getDAO(Settings_dao.class, KEY_AES_KEY);
                if (dao.empty()) {
                    return createKey();
                } else {
                    try {
                        byte[] encoded = rsaDecrypt(StrUtils.fromHex(dao.getValue()));
                        if (encoded != null && encoded.length != 0) {
                            mAesKey = new AESKey(encoded);
                        } else {
                            deleteSettings();
                            return createKey();
                        }
                    } catch (Exception e) {
                        deleteSettings();
                        return createKey();
                    }
                }
            }
        } catch (Exception e) {
            log.e(e);
        }
        return mAesKey;
    }

    /**
     * Deletion takes two steps: rows are first marked deleted, then the marked rows are removed.
     */
    private void deleteSettings() {
        mDaoFactory.setDeletedAll(Settings_dao.class);
        mDaoFactory.removeAllDeleted(Settings_dao.class);
    }

    /**
     * CFB without padding keeps the ciphertext as long as the input bytes, and hex doubles that:
     * "abc" gives 3 bytes and 6 hex characters. Any exception yields null.
     */
    private String encode(String input, Key key) {
        String encryptedStr = null;
        try {
            final Cipher cipher = AESCipherFactory.encryptCFBNoPaddingInstance(key);
            final byte[] encryptedBytes = cipher.doFinal(input.getBytes());
            encryptedStr = StrUtils.toHex(encryptedBytes);
        } catch (Exception e) {

        }
        return encryptedStr;
    }

    /**
     * Mirror of encode with the same default charset; any exception, such as on text that is not
     * hex, yields null rather than throwing.
     */
    private String decode(String encryptedInput, Key key) {
        String decryptedString = null;
        try {
            final Cipher cipher = AESCipherFactory.decryptCFBNoPaddingInstance(key);
            final byte[] decryptedBytes = cipher.doFinal(StrUtils.fromHex(encryptedInput));
            decryptedString = new String(decryptedBytes);
        } catch (Exception e) {

        }
        return decryptedString;
    }

    /**
     * Re-reads every named field at once whenever one getter finds its own field unset. These keys
     * never enter the map, so each read goes to its row.
     */
    private void init() {
        try {
            mAccessToken = readSetting(KEY_ACCESS_TOKEN);
            mRefreshToken = readSetting(KEY_REFRESH_TOKEN);
            mOwnerId = readSetting(KEY_OWNER_ID);
            mOwnerPhone = readSetting(KEY_OWNER_PHONE);
            mLastGoodsConfigId = readSetting(KEY_LAST_CONFIG_ID);
            mAppUID = readSetting(KEY_APP_UID);
            String lastConfigDate = readSetting(KEY_LAST_CONFIG_DATE);
            // The date row is parsed only when it decrypted to something; otherwise the field
            // stays at its current value.
            if (lastConfigDate != null) mLastGoodsConfigDate = Long.parseLong(lastConfigDate);
        } catch (Exception e) {
            log.e(e);
        }
    }

    private void initCache() {
        try {
            mCache = new HashMap<>();
            // Passing null as the second argument, every settings row is walked; the named keys
            // are skipped because they have their own fields.
            for (Settings_dao setting : mDaoFactory.selectDAO(Settings_dao.class, null)) {
                if (!KEY_ACCESS_TOKEN.equals(setting.getCode()) &&
                        !KEY_REFRESH_TOKEN.equals(setting.getCode()) &&
                        !KEY_OWNER_PHONE.equals(setting.getCode()) &&
                        !KEY_OWNER_ID.equals(setting.getCode()) &&
                        !KEY_LAST_CONFIG_ID.equals(setting.getCode()) &&
                        !KEY_LAST_CONFIG_DATE.equals(setting.getCode()) &&
                        !KEY_AES_KEY.equals(setting.getCode()) &&
                        !KEY_APP_UID.equals(setting.getCode()) &&
                        !KEY_SEQUENCE.equals(setting.getCode())) {
                    mCache.put(setting.getCode(), decode(setting.getValue(), loadKey()));
                }
            }
        } catch (Exception e) {
            log.e(e);
            // A failed build leaves the map null, so the next read or store tries to build it
            // again.
            mCache = null;
        }
    }

    private String readFromCache(String key) {
        if (mCache == null) initCache();
        // A key not in the map returns null, which makes readSetting fall back to the database
        // row.
        if (mCache.containsKey(key)) {
            return mCache.get(key);
        }
        return null;
    }

    private void storeToCache(String key, String value) {
        if (mCache == null) initCache();
        // Named keys are never put in the map; their values live in the dedicated fields instead.
        if (KEY_ACCESS_TOKEN.equals(key) ||
                KEY_REFRESH_TOKEN.equals(key) ||
                KEY_OWNER_PHONE.equals(key) ||
                KEY_OWNER_ID.equals(key) ||
                KEY_LAST_CONFIG_ID.equals(key) ||
                KEY_LAST_CONFIG_DATE.equals(key) ||
                KEY_AES_KEY.equals(key) ||
                KEY_APP_UID.equals(key) ||
                KEY_SEQUENCE.equals(key)) {

        } else {
            mCache.put(key, value);
        }
    }

    /**
     * The map is updated before the row is written, so if the write throws the map still holds the
     * new value for this run while false is returned.
     */
    @Override
    public boolean storeSetting(String key, String value) {
        try {
            storeToCache(key, value);
            Settings_dao dao = mDaoFactory.getDAO(Settings_dao.class, key);
            dao.setValue(encode(value, loadKey()));
            dao.storeOnLoad();
            return true;
        } catch (Exception e) {
            log.e(e);
            return false;
        }

    }

    /**
     * A map hit wins; a miss, or any named key, reads the row and decrypts it with the current AES
     * key.
     */
    @Override
    public String readSetting(String key) {
        String value = readFromCache(key);
        if (value != null) return value;
        Settings_dao dao = mDaoFactory.getDAO(Settings_dao.class, key);
        return decode(dao.getValue(), loadKey());
    }

    /**
     * Fields are set before storing, so the getters return the new values even if the store fails.
     */
    @Override
    public void setTokens(String accessToken, String refreshToken) {
        mAccessToken = accessToken;
        storeSetting(KEY_ACCESS_TOKEN, accessToken);
        mRefreshToken = refreshToken;
        storeSetting(KEY_REFRESH_TOKEN, refreshToken);
    }

    @Override
    public void setOwnerPhone(String ownerPhone) {
        mOwnerPhone = ownerPhone;
        storeSetting(KEY_OWNER_PHONE, ownerPhone);
    }

    @Override
    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
        storeSetting(KEY_OWNER_ID, ownerId);
    }

    @Override
    public void setLastGoodsConfigId(String lastGoodsConfigId) {
        mLastGoodsConfigId = lastGoodsConfigId;
        storeSetting(KEY_LAST_CONFIG_ID, lastGoodsConfigId);
    }

    @Override
    public void setLastGoodsConfigDate(long lastGoodsConfigDate) {
        mLastGoodsConfigDate = lastGoodsConfigDate;
        storeSetting(KEY_LAST_CONFIG_DATE, String.valueOf(lastGoodsConfigDate));
    }

    /**
     * No field backs the sequence; each value is written straight to its row.
     */
    @Override
    public void setSequence(long sequence) {
        storeSetting(KEY_SEQUENCE, String.valueOf(sequence));
    }

    @Override
    public String getAccessToken() {
        if (mAccessToken == null) {
            init();
        }
        return mAccessToken;
    }

    @Override
    public String getRefreshToken() {
        if (mRefreshToken == null) {
            init();
        }
        return mRefreshToken;
    }

    @Override
    public String getOwnerPhone() {
        if (mOwnerPhone == null) {
            init();
        }
        return mOwnerPhone;
    }

    @Override
    public String getOwnerId() {
        if (mOwnerId == null) {
            init();
        }
        return mOwnerId;
    }

    @Override
    public String getLastGoodsConfigId() {
        if (mLastGoodsConfigId == null) {
            init();
        }
        return mLastGoodsConfigId;
    }

    @Override
    public long getLastGoodsConfigDate() {
        // Zero counts as not loaded, so a stored date of 0 makes every call run init() again.
        if (mLastGoodsConfigDate == 0) {
            init();
        }
        return mLastGoodsConfigDate;
    }

    /**
     * A missing or unreadable row makes readSetting return null, and Long.parseLong(null) throws
     * NumberFormatException; the row is then stored as "0" and 0 is returned.
     */
    @Override
    public long getSequence() {
        long sequence = 0;
        try {
            sequence = Long.parseLong(readSetting(KEY_SEQUENCE));
        } catch (NumberFormatException nfe) {
            storeSetting(KEY_SEQUENCE, "0");
        }
        return sequence;
    }

    @Override
    public void setAppUID(String uid) {
        mAppUID = uid;
        storeSetting(KEY_APP_UID, uid);
    }

    @Override
    public String getAppUID() {
        if (mAppUID == null) {
            init();
        }
        return mAppUID;
    }

    /**
     * With mAesKey null and all rows gone, the next encode or decode makes loadKey create and save
     * a new AES key; the RSA pair in the keystore is left in place.
     */
    @Override
    public void clear() {
        mAccessToken = null;
        mRefreshToken = null;
        mOwnerPhone = null;
        mOwnerId = null;
        mAesKey = null;
        mLastGoodsConfigId = null;
        mLastGoodsConfigDate = 0;
        mAppUID = null;
        if (mCache != null) mCache.clear();
        mDaoFactory.setDeletedAll(Settings_dao.class);
        mDaoFactory.removeAllDeleted(Settings_dao.class);
    }
}
