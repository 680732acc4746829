// Stand-in for the cloud back office of the register: accounts, company structure, catalog, cashiers and uploads, kept in memory.
package stubs.backoffice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The back office's state and rules. Every answer is built from what the registers sent before;
 * SMS codes are not sent anywhere: they are printed and kept for {@link #lastSmsCode(long)}.
 * All methods are synchronized: one lock guards the whole state.
 */
public class BackOffice {

    /** Error codes the app knows (AuthError). */
    static final int BAD_CREDENTIALS = 203;
    static final int PHONE_REGISTERED = 212;
    static final int WRONG_CODE = 601;
    static final int UNAUTHORIZED = 401;
    static final int NOT_FOUND = 404;

    static final String KEY_USERS = "users";
    static final String KEY_ROLES = "roles";
    static final String KEY_GROUPS = "goodsGroup";
    static final String KEY_GOODS = "goods";
    static final String KEY_SUBSCRIPTIONS = "subscriptions";
    static final String KEY_COMMANDS = "commands";

    /** Thrown by an operation to answer with an error body. */
    public static class Failure extends RuntimeException {
        final int status;
        final int errorCode;

        Failure(int status, int errorCode, String description) {
            super(description);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    /** A phone check: an SMS code sent to a phone for one purpose. */
    private static final class Check {
        final long phone;
        final String sms;
        final String purpose;
        boolean confirmed;

        Check(long phone, String sms, String purpose) {
            this.phone = phone;
            this.sms = sms;
            this.purpose = purpose;
        }
    }

    static final class Account {
        final long id;
        final long phone;
        final String password;
        final long created;
        final Map<Long, ObjectNode> stores = new LinkedHashMap<>();
        final Map<Long, ObjectNode> salePoints = new LinkedHashMap<>();
        final Map<Long, ObjectNode> frDevices = new LinkedHashMap<>();
        final Map<Long, ObjectNode> cashiers = new LinkedHashMap<>();
        final Map<Long, Long> cashierChanged = new HashMap<>();
        final Map<Long, ObjectNode> groups = new LinkedHashMap<>();
        final Map<Long, ObjectNode> goods = new LinkedHashMap<>();
        final Map<Long, Long> goodsChanged = new HashMap<>();
        final Map<Long, Long> goodsRemoved = new HashMap<>();
        final Map<String, Long> versions = new HashMap<>();
        final Map<Integer, Long> subscriptions = new LinkedHashMap<>();
        final List<ObjectNode> commands = new ArrayList<>();
        final List<JsonNode> uploads = new ArrayList<>();
        final List<String> logs = new ArrayList<>();

        Account(long id, long phone, String password, long created) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.created = created;
        }
    }

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accountsByPhone = new HashMap<>();
    private final Map<Long, Check> checks = new HashMap<>();
    private final Map<Long, String> lastSms = new HashMap<>();
    private final Map<String, Long> authCodes = new HashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final List<ObjectNode> roles = new ArrayList<>();
    private final List<JsonNode> analytics = new ArrayList<>();
    private final Map<String, byte[]> packages = new HashMap<>();
    private final Map<String, Integer> published = new HashMap<>();
    private long nextId = 1;
    private long lastTime;

    public BackOffice() {
        addRole(1, "Администратор", range(7, 33), range(35, 42), range(44, 56), range(60, 64), new int[]{91, 92});
        addRole(2, "Кассир", range(7, 14), range(35, 36), range(39, 40), new int[]{42, 44, 55});
        addRole(3, "Старший кассир", range(7, 33), range(35, 40), new int[]{42, 44, 45, 46, 47, 55, 56, 60});
    }

    private static int[] range(int from, int to) {
        int[] r = new int[to - from + 1];
        for (int i = 0; i < r.length; i++) r[i] = from + i;
        return r;
    }

    private void addRole(int id, String name, int[]... operations) {
        ObjectNode role = json.createObjectNode();
        role.put("roleId", id);
        role.put("roleName", name);
        ArrayNode ops = role.putArray("operations");
        for (int[] part : operations) for (int op : part) ops.add(op);
        roles.add(role);
    }

    private long newId() {
        return nextId++;
    }

    /** Strictly increasing time, so two changes in one millisecond still get distinct versions. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private void changed(Account account, String key) {
        account.versions.put(key, now());
    }

    private String sendSms(long phone) {
        String code = String.format("%04d", random.nextInt(10000));
        lastSms.put(phone, code);
        System.out.println("[back office] SMS to " + phone + ": " + code);
        return code;
    }

    private long newCheck(long phone, String purpose) {
        long id = newId();
        checks.put(id, new Check(phone, sendSms(phone), purpose));
        return id;
    }

    private Check confirm(long id, long phone, String sms, String purpose) {
        Check check = checks.get(id);
        if (check == null || check.phone != phone || !check.purpose.equals(purpose)) {
            throw new Failure(400, WRONG_CODE, "Неизвестный запрос подтверждения");
        }
        if (!check.sms.equals(sms)) {
            throw new Failure(400, WRONG_CODE, "Неверный код из SMS");
        }
        check.confirmed = true;
        return check;
    }

    private String newSecret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private ObjectNode tokens(Account account) {
        String access = newSecret();
        String refresh = newSecret();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        ObjectNode node = json.createObjectNode();
        node.put("accessToken", access);
        node.put("refreshToken", refresh);
        return node;
    }

    private static long phoneOf(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            throw new Failure(400, BAD_CREDENTIALS, "Неверный номер телефона");
        }
    }

    // ---------------------------------------------------------------- registration and sign-in

    public synchronized ObjectNode createAccount(JsonNode request) {
        long phone = request.path("login").asLong();
        if (accountsByPhone.containsKey(phone)) {
            throw new Failure(400, PHONE_REGISTERED, "Номер уже зарегистрирован");
        }
        ObjectNode answer = json.createObjectNode();
        answer.put("phoneValidationCode", newCheck(phone, "registration"));
        return answer;
    }

    public synchronized ObjectNode validateSms(JsonNode request) {
        long phone = request.path("login").asLong();
        confirm(request.path("phoneValidationCode").asLong(), phone, request.path("smsCode").asText(), "registration");
        long id = newId();
        Check passed = new Check(phone, "", "password");
        passed.confirmed = true;
        checks.put(id, passed);
        ObjectNode answer = json.createObjectNode();
        answer.put("smsValidationCode", id);
        return answer;
    }

    public synchronized ObjectNode validatePassword(JsonNode request) {
        long phone = request.path("login").asLong();
        Check check = checks.remove(request.path("verificationId").asLong());
        if (check == null || check.phone != phone || !check.confirmed || !"password".equals(check.purpose)) {
            throw new Failure(400, WRONG_CODE, "Телефон не подтверждён");
        }
        String password = request.path("password").asText("");
        if (password.isEmpty()) {
            throw new Failure(400, BAD_CREDENTIALS, "Пустой пароль");
        }
        if (accountsByPhone.containsKey(phone)) {
            throw new Failure(400, PHONE_REGISTERED, "Номер уже зарегистрирован");
        }
        Account account = new Account(newId(), phone, password, now());
        changed(account, KEY_ROLES);
        accountsByPhone.put(phone, account);
        return authCode(phone);
    }

    private ObjectNode authCode(long phone) {
        String code = newSecret();
        authCodes.put(code, phone);
        ObjectNode answer = json.createObjectNode();
        answer.put("authCode", code);
        return answer;
    }

    /** Start of a login (response_type) or its SMS confirmation (grant_type). */
    public synchronized ObjectNode authorize(Map<String, String> form) {
        long phone = phoneOf(form.getOrDefault("username", ""));
        Account account = accountsByPhone.get(phone);
        if (form.containsKey("response_type")) {
            if (account == null || !account.password.equals(form.get("password"))) {
                throw new Failure(400, BAD_CREDENTIALS, "Неверный логин или пароль");
            }
            ObjectNode answer = json.createObjectNode();
            answer.put("confirmationId", String.valueOf(newCheck(phone, "login")));
            return answer;
        }
        long id = phoneOf(form.getOrDefault("confirmation_id", "0"));
        confirm(id, phone, form.getOrDefault("code", ""), "login");
        checks.remove(id);
        return authCode(phone);
    }

    public synchronized ObjectNode token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        if (grant.endsWith("access-token-grant")) {
            Account account = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
            if (account == null) {
                throw new Failure(UNAUTHORIZED, UNAUTHORIZED, "Неверный refresh token");
            }
            return tokens(account);
        }
        Long phone = authCodes.remove(form.getOrDefault("code", ""));
        if (phone == null || phone != phoneOf(form.getOrDefault("username", ""))) {
            throw new Failure(400, WRONG_CODE, "Неверный код авторизации");
        }
        return tokens(accountsByPhone.get(phone));
    }

    /** The account of a bearer token; null for none or an unknown one. */
    public synchronized Account account(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(authorization.substring("Bearer ".length()).trim());
    }

    // ---------------------------------------------------------------- company structure

    public synchronized ObjectNode companyInfo(Account account) {
        ObjectNode info = json.createObjectNode();
        info.put("errorCode", 0);
        ObjectNode owner = info.putObject("owner");
        owner.put("id", account.id);
        owner.put("phone", account.phone);
        owner.put("login", String.valueOf(account.phone));
        owner.put("name", String.valueOf(account.phone));
        owner.put("creationDate", account.created);
        info.putArray("legalEntities");
        info.putArray("storeChains");
        ArrayNode stores = info.putArray("stores");
        for (ObjectNode store : account.stores.values()) {
            ObjectNode copy = store.deepCopy();
            ArrayNode points = copy.putArray("salePoints");
            for (ObjectNode point : account.salePoints.values()) {
                if (point.path("storeId").asLong() == store.path("id").asLong()) points.add(point.path("id").asLong());
            }
            stores.add(copy);
        }
        info.putArray("salePoints").addAll(account.salePoints.values());
        info.putArray("frDevices").addAll(account.frDevices.values());
        return info;
    }

    public synchronized ObjectNode createStore(Account account, JsonNode request) {
        ObjectNode store = ((ObjectNode) request).deepCopy();
        long id = newId();
        store.put("id", id);
        store.put("ownerUserId", account.id);
        store.put("enabled", true);
        store.put("isDefault", account.stores.isEmpty());
        account.stores.put(id, store);
        return store;
    }

    /** Binds a fiscal device, by serial number, to the account; one bound elsewhere gets Long.MIN_VALUE. */
    public synchronized ObjectNode updateFr(Account account, String regNumber, JsonNode request) {
        String serial = request.path("serialNumber").asText("");
        for (Account other : accountsByPhone.values()) {
            for (ObjectNode fr : other.frDevices.values()) {
                if (serial.equals(fr.path("serialNumber").asText())) {
                    if (other != account) {
                        ObjectNode refused = fr.deepCopy();
                        refused.put("id", Long.MIN_VALUE);
                        return refused;
                    }
                    if (regNumber != null) fr.put("regNumber", regNumber);
                    return fr;
                }
            }
        }
        ObjectNode fr = ((ObjectNode) request).deepCopy();
        long id = newId();
        fr.put("id", id);
        fr.put("ownerUserId", account.id);
        fr.put("enabled", true);
        fr.put("created", now());
        if (regNumber != null) fr.put("regNumber", regNumber);
        account.frDevices.put(id, fr);
        return fr;
    }

    public synchronized ObjectNode deleteFr(Account account, String serial) {
        ObjectNode answer = json.createObjectNode();
        boolean removed = account.frDevices.values().removeIf(fr -> fr.path("serialNumber").asText("").equals(serial));
        answer.put("resultCode", removed ? 0 : 1);
        answer.put("errorCode", removed ? 0 : NOT_FOUND);
        return answer;
    }

    public synchronized ObjectNode createSalePoint(Account account, String appUid, JsonNode request) {
        ObjectNode point = ((ObjectNode) request).deepCopy();
        long id = newId();
        point.put("id", id);
        point.put("ownerUserId", account.id);
        point.put("enabled", true);
        point.put("kin", String.format("%04d-%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000),
                random.nextInt(10000), random.nextInt(10000)));
        try {
            // The app keeps kuid as a UUID; an app UID of another form is not copied.
            if (appUid != null) point.put("kuid", UUID.fromString(appUid).toString());
        } catch (IllegalArgumentException notUuid) {
            point.remove("kuid");
        }
        account.salePoints.put(id, point);
        return point;
    }

    public synchronized ObjectNode updateSalePoint(Account account, long id, JsonNode request) {
        ObjectNode point = account.salePoints.get(id);
        if (point == null) {
            throw new Failure(404, NOT_FOUND, "Точка продаж не найдена");
        }
        request.fields().forEachRemaining(field -> {
            if (!field.getKey().equals("id") && !field.getKey().equals("kin") && !field.getValue().isNull()) {
                point.set(field.getKey(), field.getValue());
            }
        });
        return point;
    }

    // ---------------------------------------------------------------- roles and cashiers

    public synchronized ArrayNode roles() {
        return json.createArrayNode().addAll(roles);
    }

    public synchronized ArrayNode cashiers(Account account) {
        return json.createArrayNode().addAll(account.cashiers.values());
    }

    public synchronized ObjectNode saveCashier(Account account, Long id, JsonNode request) {
        ObjectNode cashier = ((ObjectNode) request).deepCopy();
        long time = now();
        ObjectNode old = id != null ? account.cashiers.get(id) : null;
        if (id == null || old == null) {
            id = newId();
            cashier.put("created", time);
        } else {
            cashier.set("created", old.get("created"));
            if (!cashier.path("pinHash").asText("").equals(old.path("pinHash").asText(""))) {
                cashier.put("pinChanged", time);
            }
        }
        cashier.put("id", id);
        cashier.put("ownerId", account.id);
        cashier.put("changed", time);
        account.cashiers.put(id, cashier);
        account.cashierChanged.put(id, time);
        changed(account, KEY_USERS);
        return cashier;
    }

    /** Users changed after the given time, in the shape of the old users feed. */
    public synchronized ObjectNode userUpdates(Account account, long since) {
        ObjectNode answer = json.createObjectNode();
        answer.putArray("removed");
        answer.putArray("updated");
        ArrayNode added = answer.putArray("added");
        for (ObjectNode cashier : account.cashiers.values()) {
            if (account.cashierChanged.get(cashier.path("id").asLong()) > since) {
                ObjectNode user = json.createObjectNode();
                user.set("id", cashier.get("id"));
                user.set("name", cashier.get("name"));
                user.set("pinHash", cashier.get("pinHash"));
                user.put("role", cashier.path("roleId").asInt());
                added.add(user);
            }
        }
        return answer;
    }

    public synchronized ObjectNode startChangePin(Account account, JsonNode request) {
        ObjectNode answer = json.createObjectNode();
        answer.put("confirmationCode", newCheck(account.phone, "pin:" + request.path("login").asLong()));
        return answer;
    }

    /** Sets the new PIN hash on the cashier whose id the request names. */
    public synchronized void confirmChangePin(Account account, JsonNode request) {
        long login = request.path("login").asLong();
        long id = request.path("verificationId").asLong();
        confirm(id, account.phone, request.path("smsCode").asText(), "pin:" + login);
        checks.remove(id);
        ObjectNode cashier = account.cashiers.get(login);
        if (cashier == null) {
            throw new Failure(404, NOT_FOUND, "Сотрудник не найден");
        }
        ObjectNode changedCashier = cashier.deepCopy();
        changedCashier.put("pinHash", request.path("pinHash").asText());
        saveCashier(account, login, changedCashier);
    }

    // ---------------------------------------------------------------- catalog

    public synchronized ObjectNode ping(Account account, String serial, JsonNode request) {
        ObjectNode answer = json.createObjectNode();
        answer.put("hubVersion", newer("hub", request.path("hubVersion").asInt()));
        answer.put("hubRollbackFor", 0);
        answer.put("apkVersion", newer("apk", request.path("apkVersion").asInt()));
        answer.put("apkRollbackFor", 0);
        answer.put("reset", false);
        ObjectNode versions = answer.putObject("lastModifiedMillis");
        for (Map.Entry<String, Long> version : account.versions.entrySet()) {
            versions.put(version.getKey(), version.getValue());
        }
        return answer;
    }

    /** The published version of a package when it is newer than the one the register has, else 0. */
    private int newer(String kind, int current) {
        Integer version = published.get(kind);
        return version != null && version > current ? version : 0;
    }

    public synchronized ArrayNode groups(Account account) {
        return json.createArrayNode().addAll(account.groups.values());
    }

    /**
     * Applies group changes. New groups get ids; a new group whose parent is new in the same
     * request finds it by the parent's local (plus) id.
     */
    public synchronized ObjectNode updateGroups(Account account, JsonNode request) {
        ArrayNode result = json.createArrayNode();
        Map<Long, Long> localToRemote = new HashMap<>();
        for (JsonNode added : request.path("added")) {
            localToRemote.put(added.path("plusGroupId").asLong(), newId());
        }
        for (JsonNode id : request.path("removed")) {
            account.groups.remove(id.asLong());
        }
        for (String part : Arrays.asList("added", "updated")) {
            for (JsonNode change : request.path(part)) {
                ObjectNode group = ((ObjectNode) change).deepCopy();
                long id = part.equals("added") ? localToRemote.get(change.path("plusGroupId").asLong()) : change.path("groupId").asLong();
                long parent = change.path("parentGroupId").asLong();
                if (parent == 0 && localToRemote.containsKey(change.path("plusParentGroupId").asLong())) {
                    parent = localToRemote.get(change.path("plusParentGroupId").asLong());
                }
                group.put("groupId", id);
                group.put("parentGroupId", parent);
                ObjectNode stored = json.createObjectNode();
                stored.put("id", id);
                stored.put("parentGroupId", parent);
                stored.set("name", change.get("name"));
                account.groups.put(id, stored);
                result.add(group);
            }
        }
        changed(account, KEY_GROUPS);
        ObjectNode answer = json.createObjectNode();
        answer.set("result", result);
        return answer;
    }

    public synchronized ObjectNode goodsSince(Account account, long since) {
        ObjectNode answer = json.createObjectNode();
        ArrayNode updated = answer.putArray("updated");
        for (Map.Entry<Long, ObjectNode> good : account.goods.entrySet()) {
            if (account.goodsChanged.get(good.getKey()) > since) updated.add(good.getValue());
        }
        ArrayNode removed = answer.putArray("removed");
        for (Map.Entry<Long, Long> good : account.goodsRemoved.entrySet()) {
            if (good.getValue() > since) removed.add(good.getKey());
        }
        return answer;
    }

    public synchronized ObjectNode updateGoods(Account account, JsonNode request) {
        long time = now();
        ArrayNode result = json.createArrayNode();
        for (JsonNode id : request.path("removed")) {
            if (account.goods.remove(id.asLong()) != null) {
                account.goodsChanged.remove(id.asLong());
                account.goodsRemoved.put(id.asLong(), time);
            }
        }
        for (String part : Arrays.asList("added", "updated")) {
            for (JsonNode change : request.path(part)) {
                ObjectNode good = ((ObjectNode) change).deepCopy();
                long id = part.equals("added") || change.path("goodId").asLong() == 0 ? newId() : change.path("goodId").asLong();
                good.put("goodId", id);
                account.goods.put(id, good);
                account.goodsChanged.put(id, time);
                account.goodsRemoved.remove(id);
                result.add(good);
            }
        }
        account.versions.put(KEY_GOODS, time);
        ObjectNode answer = json.createObjectNode();
        answer.set("result", result);
        return answer;
    }

    /** Subscriptions active for the account (1 = goods are edited in the back office only). */
    public synchronized ArrayNode subscriptions(Account account, long since) {
        ArrayNode answer = json.createArrayNode();
        for (Integer subscription : account.subscriptions.keySet()) answer.add(subscription);
        return answer;
    }

    public synchronized ObjectNode commands(Account account, long since) {
        ObjectNode answer = json.createObjectNode();
        ArrayNode list = answer.putArray("commands");
        for (ObjectNode command : account.commands) {
            if (command.path("time").asLong() > since) list.add(command);
        }
        return answer;
    }

    public synchronized void storeLog(Account account, String kin, String log) {
        account.logs.add(log);
    }

    public synchronized ObjectNode uploadReports(Account account, String serial, boolean emulator, JsonNode reports) {
        ObjectNode upload = json.createObjectNode();
        upload.put("frSerial", serial);
        upload.put("emulator", emulator);
        upload.put("received", now());
        upload.set("transport", reports);
        account.uploads.add(upload);
        ObjectNode answer = json.createObjectNode();
        answer.put("resultCode", 0);
        return answer;
    }

    public synchronized void saveAnalytics(JsonNode events) {
        analytics.add(events);
    }

    public synchronized byte[] download(String kind, String version) {
        Integer current = published.get(kind);
        return current != null && String.valueOf(current).equals(version) ? packages.get(kind) : null;
    }

    // ---------------------------------------------------------------- back office side (tests, console)

    /** The last SMS code "sent" to a phone, or null. */
    public synchronized String lastSmsCode(long phone) {
        return lastSms.get(phone);
    }

    /** Turns a subscription on or off for the account of a phone. */
    public synchronized void setSubscription(long phone, int subscription, boolean on) {
        Account account = accountOf(phone);
        if (on) account.subscriptions.put(subscription, now());
        else account.subscriptions.remove(subscription);
        changed(account, KEY_SUBSCRIPTIONS);
    }

    /** Queues a command (SEND_LOG with a body such as {"date":0}, or PING) for the account's registers. */
    public synchronized void queueCommand(long phone, String type, String body) {
        Account account = accountOf(phone);
        ObjectNode command = json.createObjectNode();
        long time = now();
        command.put("kin", account.salePoints.isEmpty() ? "" : account.salePoints.values().iterator().next().path("kin").asText());
        command.put("type", type);
        command.put("body", body);
        command.put("time", time);
        account.commands.add(command);
        account.versions.put(KEY_COMMANDS, time);
    }

    /** Publishes an app ("apk") or hub ("hub") package; pings then report it as an update. */
    public synchronized void publish(String kind, int version, byte[] content) {
        published.put(kind, version);
        packages.put(kind, content);
    }

    /** Saves a cashier as the back office's staff page does (no id: a new one). */
    public synchronized ObjectNode saveCashier(long phone, JsonNode cashier) {
        long id = cashier.path("id").asLong();
        return saveCashier(accountOf(phone), id == 0 ? null : id, cashier);
    }

    /** Applies goods changes ({added, updated, removed}) as the back office's catalog page does. */
    public synchronized ObjectNode updateGoods(long phone, JsonNode request) {
        return updateGoods(accountOf(phone), request);
    }

    public synchronized List<JsonNode> uploads(long phone) {
        return new ArrayList<>(accountOf(phone).uploads);
    }

    public synchronized List<String> logs(long phone) {
        return new ArrayList<>(accountOf(phone).logs);
    }

    public synchronized List<JsonNode> goods(long phone) {
        return new ArrayList<>(accountOf(phone).goods.values());
    }

    public synchronized List<JsonNode> cashiers(long phone) {
        return new ArrayList<>(accountOf(phone).cashiers.values());
    }

    public synchronized List<JsonNode> analytics() {
        return new ArrayList<>(analytics);
    }

    private Account accountOf(long phone) {
        Account account = accountsByPhone.get(phone);
        if (account == null) throw new IllegalArgumentException("no account for " + phone);
        return account;
    }
}
