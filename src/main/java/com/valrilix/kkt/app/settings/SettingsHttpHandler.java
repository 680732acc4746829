/*
 * Serves a settings web interface over HTTP. Requests from any client other than the local app
 * pass a per-IP attempt counter and Basic authentication against the users repository; the
 * sessions map keyed by the client-IP header then caches a hash of the credentials so later
 * requests skip the password check. GET requests go to the session id, log pages, static assets or
 * rendered XML settings pages, while POST requests save cells or catalog entries and delete rows
 * or records through a PageSource. Saving the port or external-access setting can restart the
 * server through ServerRestartable, using the port field as the last known value.
 * SettingsPageSource renders from the PageStore or from parsed XML pages cached by path.
 */
package com.valrilix.kkt.app.settings;

import android.util.Base64;

import com.valrilix.kkt.app.settings.PageStore.CheckboxField;
import com.valrilix.kkt.app.settings.PageStore.FieldGroup;
import com.valrilix.kkt.app.settings.PageStore.NumberField;
import com.valrilix.kkt.app.settings.PageStore.Page;
import com.valrilix.kkt.app.settings.PageStore.SettingsElement;
import com.valrilix.kkt.app.settings.PageStore.TableSection;
import com.valrilix.kkt.app.settings.PageStore.TableSection.TableRow;
import com.valrilix.kkt.app.settings.factory.RecordEditor;
import com.valrilix.kkt.app.settings.factory.SourceRegistry;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.exceptions.ShtrihCashException;
import com.valrilix.kkt.model.repositories.UsersRepository;
import com.valrilix.kkt.model.serialization.XmlSerializer;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.user.Right;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The port read from settings is handed to the HttpHandler base before any field is set. start()
 * then decides whether the server actually listens.
 */
public class SettingsHttpHandler extends HttpHandler {

    /**
     * This is the plain-text body returned with BAD_REQUEST when the method is neither GET nor
     * POST.
     */
    public static final String UNKNOWN_REQUEST = "unknown request";
    private PageSource pageSource;
    private final dagger.Lazy<IApplicationService> applicationService;
    private final SettingsModel settingsModel;
    /**
     * Holds the port as it was last read from settings. start() refuses to listen when it is zero
     * or negative, and restartRedirect compares it with the saved value to detect a port change.
     */
    private int port;
    private final ServerRestartable restartable;
    private final dagger.Lazy<IAppSettingsCacheService> cacheService;
    private final dagger.Lazy<SettingsManager> settingsManager;
    private final UsersRepository usersRepository;
    /**
     * Keyed by the raw http-client-ip header value. isBlocked creates entries, and a successful
     * Basic login stores the credential hash in them.
     */
    private Map<String, ClientSession> sessions = new HashMap<>();
    /**
     * Holds request paths such as "/js/app.js", collected once from the http_static asset tree and
     * matched exactly by isStaticFile.
     */
    private final HashSet<String> staticFiles;

    public SettingsHttpHandler(PageSource pageSource, ServerRestartable restartable, dagger.Lazy<IAppSettingsCacheService> cacheService, dagger.Lazy<SettingsManager> settingsManager, dagger.Lazy<IApplicationService> applicationService, UsersRepository usersRepository, SettingsModel settingsModel) {
        // The same port is read again below, because a field cannot be assigned before the super
        // call.
        super(readPort(settingsManager.get()));

        this.applicationService = applicationService;
        this.settingsModel = settingsModel;
        this.pageSource = pageSource;
        port = readPort(settingsManager.get());
        this.restartable = restartable;
        this.cacheService = cacheService;
        this.settingsManager = settingsManager;
        this.usersRepository = usersRepository;
        // This must run after applicationService is assigned, because collectAssets calls
        // applicationService.get().
        this.staticFiles = this.loadStaticFiles();
    }

    private HashSet<String> loadStaticFiles() {
        HashSet<String> result = new HashSet<>();
        for (String name : this.collectAssets("http_static", "")) {
            result.add(name);
        }
        return result;
    }

    /**
     * Recursively flattens an asset folder into leaf paths relative to the starting folder. A name
     * whose listing yields no entries is treated as a file. Example: with "http_static" holding
     * folder "js" containing "app.js", the recursion on "http_static/js" returns "/js/app.js",
     * which marks "js" as a folder, so only "/js/app.js" is added. An empty folder is therefore
     * recorded as if it were a file.
     */
    private List<String> collectAssets(String parentPath, String wrapperPath) {
        List<String> result = new ArrayList<String>();
        for (String name: applicationService.get().getAssetFiles(parentPath)) {
            boolean isFolder = false;
            String normalName = parentPath + "/" + name;
            for (String subName : this.collectAssets(normalName, wrapperPath + "/" + name)) {
                result.add(subName);
                isFolder = true;
            }
            if (!isFolder) {
                result.add(wrapperPath + "/" + name);
            }
        }
        return result;
    }

    /**
     * Convenience constructor that builds the default SettingsPageSource from the registry and
     * services, then delegates to the main constructor.
     */
    public SettingsHttpHandler(dagger.Lazy<SourceRegistry> sourceRegistry, ServerRestartable restartable, dagger.Lazy<IAppSettingsCacheService> cacheService, dagger.Lazy<SettingsManager> settingsManager, dagger.Lazy<IApplicationService> applicationService, dagger.Lazy<IDataExchangeService> dataExchangeService, UsersRepository usersRepository, SettingsModel settingsModel) {
        this(
            new SettingsPageSource(sourceRegistry, settingsManager, cacheService, dataExchangeService, settingsModel),
            restartable,
            cacheService,
            settingsManager,
            applicationService,
            usersRepository,
            settingsModel
        );
    }

    /**
     * Reads Connection/SettingsPort from the current settings. It returns 0 when the group or
     * field is missing or when getIntValue throws. Callers treat 0 as "no port", so start() stays
     * idle until a port is saved.
     */
    public static int readPort(SettingsManager settingsManager) {
        SettingsElement element = settingsManager.getSettings().findElement("Connection");
        if (element == null) {
            return 0;
        }
        FieldGroup connection = (FieldGroup) element;
        SettingsElement portSettings = connection.findChild("SettingsPort");
        if (portSettings == null) {
            return 0;
        }
        NumberField numberField = (NumberField) portSettings;
        try {
            return numberField.getIntValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns true only when the Connection group contains an AllowExternalConnection checkbox
     * that is checked. Any missing element gives false, which keeps start() from listening.
     */
    private static boolean isExternalAllowed(SettingsManager settingsManager) {
        SettingsElement element = settingsManager.getSettings().findElement("Connection");
        if (element == null) {
            return false;
        }
        FieldGroup connection = (FieldGroup) element;
        SettingsElement allowExternalConnection = connection.findChild("AllowExternalConnection");
        if (allowExternalConnection == null) {
            return false;
        }
        CheckboxField checkboxField = (CheckboxField) allowExternalConnection;

        return checkboxField.isChecked();
    }

    // Проверяет, совпадает ли хеш данных аутентификации с сохранённым в сессии клиента
    private boolean isAuthorized(String authHeader, String clientIp) {
        // The argument is the MD5 hex of the authorization header joined with the user-agent. A
        // null hash, which md5Hex returns when MD5 is unavailable, is rejected here.
        if (authHeader == null) {
            return false;
        }
        ClientSession clientSession = sessions.get(clientIp);
        if (clientSession != null) {
            if (!authHeader.equals(clientSession.authHash)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public HttpResponse handle(HttpRequest request) {
        // The base handler sees every request first, before authentication and routing.
        super.handle(request);
        HttpResponse.HttpStatus status = HttpResponse.HttpStatus.BAD_REQUEST;
        String result = UNKNOWN_REQUEST;
        String contentContent = "text/plain; charset=\"UTF-8\"";

        String path = request.getPath();
        HttpMethod method = request.getMethod();

        /**
         * Если запрос не локальный и сессия клиента не авторизована,
         * то проверяем блокировку IP-адреса и Basic-авторизацию.
         */
        if (!this.isLocalRequest(request) && !this.isAuthorized(md5Hex(request.getHeaders().get("authorization") + request.getHeaders().get("user-agent")), request.getHeaders().get("http-client-ip"))) {
            // isBlocked runs before the credentials are checked, so every request that is neither
            // local nor already authorized counts as an attempt, including one that then succeeds.
            // Five such requests without a pause longer than five minutes give FORBIDDEN before
            // Basic auth is even tried.
            if (this.isBlocked(request.getHeaders().get("http-client-ip"))) {
                status = HttpResponse.HttpStatus.FORBIDDEN;
                result = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n</head>\n<body>\n<p>Доступ запрещён</p>\n</body>\n</html>";
                contentContent = "text/html; charset=\"UTF-8\"";
                return new HttpResponse(status, contentContent, result);
            } else if (!this.checkBasicAuth(request.getHeaders().get("authorization"))) {
                status = HttpResponse.HttpStatus.UNAUTHORIZED;
                result = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n</head>\n<body>\n<p>Доступ к настройкам не получен</p>\n</body>\n</html>";
                contentContent = "text/html; charset=\"UTF-8\"";
                HttpResponse response = new HttpResponse(status, contentContent, result);
                response.addHeader("WWW-Authenticate", "Basic realm=\"Admin zone\"; charset=\"UTF-8\"");
                return response;
            }

            // The session was just created or refreshed by isBlocked under the same header value.
            // Resetting attempts and storing the hash lets the next request with the same
            // authorization and user-agent pass isAuthorized without decoding credentials again.
            ClientSession clientSession = sessions.get(request.getHeaders().get("http-client-ip"));
            if (clientSession != null) {
                clientSession.attempts = 0;
                clientSession.authHash = md5Hex(request.getHeaders().get("authorization") + request.getHeaders().get("user-agent"));
            }
        }

        /**
         * Если путь пуст или запрашивается /, то произодит переключение на файл index.xml
         */
        if (StrUtils.isNullOrEmpty(path) || "/".equals(path)) {
            HttpResponse response = new HttpResponse(HttpResponse.HttpStatus.REDIRECT, ContentTypes.HTML, "");
            response.addHeader("Location", "index.xml");
            return response;
        }

        /**
         * Если запрашивается каталог "/catalogs", то перенаправляем
         * запрос на его индексную страницу "/catalogs/index.xml"
         */
        if ("/catalogs".equals(path) || "/catalogs/".equals(path)) {
            HttpResponse response = new HttpResponse(HttpResponse.HttpStatus.REDIRECT, ContentTypes.HTML, "");
            response.addHeader("Location", "/catalogs/index.xml");
            return response;
        }

        // Any exception thrown by the GET or POST handlers, including the NullPointerException
        // that render throws for null HTML, becomes a BAD_REQUEST whose body is the exception
        // text. Other HTTP methods fall through to the "unknown request" reply.
        try {
            if (method == HttpMethod.GET) {
                return handleGet(request);
            } else if (method == HttpMethod.POST) {
                return handlePost(request);
            }
        } catch (Exception e) {
            status = HttpResponse.HttpStatus.BAD_REQUEST;
            result = ShtrihCashException.toString(e);
        }

        return new HttpResponse(status, contentContent, result);
    }

    @Override
    public void start() throws IOException {
        // Stopping first lets start() double as a restart. The server only listens when a positive
        // port is set and external connections are allowed; otherwise it stays stopped until
        // settings change.
        stop();
        if (port <= 0) {
            //server not started. waiting for settings
            return;
        }
        if (!isExternalAllowed(settingsManager.get())) {
            return;
        }
        super.start();
    }

    private HttpResponse handleGet(HttpRequest request) throws IOException {
        String path = request.getPath();

        // Routes are checked in order by prefix, so a path starting with "/sid", "/log", "/data"
        // or "/assets" never reaches the static set or XML rendering. Both /data and /assets
        // answer FORBIDDEN. Any other path is handed to renderXml.
        if (path.startsWith("/sid")) {
            return serveSessionId();
        } else if (path.startsWith(RoutePaths.LOG)) {
            return showLog(request);
        } else if (path.startsWith(RoutePaths.DATA)) {
            return new HttpResponse(HttpResponse.HttpStatus.FORBIDDEN, ContentTypes.PLAIN, "Access denied");
        } else if (path.startsWith(RoutePaths.ASSETS)) {
            return new HttpResponse(HttpResponse.HttpStatus.FORBIDDEN, ContentTypes.PLAIN, "Access denied");
        } else if (this.isStaticFile(path)) {
            return this.serveStatic(path);
        }

        // The local flag picks the plain renderer for the in-app client and the page renderer for
        // browsers.
        return renderXml(path, request.getParams(), isLocalRequest(request));
    }

    private boolean isStaticFile(String path) {
        return this.staticFiles.contains(path);
    }

    /**
     * The path is an exact entry from staticFiles, so prefixing "http_static" rebuilds the asset
     * path, e.g. "/js/app.js" becomes "http_static/js/app.js". The content type comes from the
     * extension, and anything other than .js or .css is sent as plain text.
     */
    private HttpResponse serveStatic(String path) {
        String assetPath = "http_static" + path;
        BufferedInputStream inputStream = new BufferedInputStream(App.openAssetFile(assetPath));
        if (
            path.endsWith(".js")
        ) {
            return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.JS, inputStream);
        } else if (path.endsWith(".css")) {
            return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.CSS, inputStream);
        }
        return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.PLAIN, inputStream);
    }

    /**
     * A date parameter in yyyyMMdd form selects one day's log file. When it is missing or does not
     * parse, the ParseException is ignored and the list page is returned instead. A parsed date
     * with no readable file gives NOT_FOUND with an empty body.
     */
    private HttpResponse showLog(HttpRequest request) throws IOException {
        Date date = null;
        try {
            String dateString = request.getParams().get("date");
            if (dateString != null) {
                date = new SimpleDateFormat("yyyyMMdd").parse(dateString);
            }
        } catch (ParseException ignored) {}
        if (date == null) {
            return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.HTML, buildLogPage(this.isLocalRequest(request)));
        }
        InputStream stream;
        stream = openLogFile(date);
        if (stream == null) {
            return new HttpResponse(HttpResponse.HttpStatus.NOT_FOUND, ContentTypes.PLAIN, "");
        }
        return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.HTML, stream);
    }

    /**
     * Looks up the file named yyyyMMdd.txt inside the LOG folder. It returns null both when the
     * file is absent and when opening it throws, which showLog turns into NOT_FOUND.
     */
    private InputStream openLogFile(Date date) {
        IApplicationService app = App.getImpl();
        File file = app.getFile(app.getFile("LOG").getAbsolutePath(), new SimpleDateFormat("yyyyMMdd").format(date) + ".txt");
        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a page with one entry per log file whose name without ".txt" parses as yyyyMMdd. Each
     * entry is shown as dd.MM.yyyy and links to log?date=<name>, the form showLog parses. Other
     * files are skipped, and entries appear in the order listFiles returns them.
     */
    private String buildLogPage(boolean isLocal) {
        SettingsHtmlRenderer settings;
        if (isLocal) {
            settings = new SettingsHtmlRenderer(null);
        } else {
            settings = new SettingsPageHtmlRenderer(null);
        }
        settings.beginTaggedSection(null, "Журнал (log)", null);
        settings.addText("");
        File[] files = App.getImpl().getFile("LOG").listFiles();
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.endsWith(".txt")) {
                Date date;
                // Cuts the four characters of ".txt" to leave the date part of the name.
                String dateString = fileName.substring(0, fileName.length() - 4);
                try {
                    DateFormat format = new SimpleDateFormat("yyyyMMdd");
                    date = format.parse(dateString);
                } catch (ParseException e) {
                    continue;
                }
                settings.endEntry(new Page(
                        dateString,
                        new SimpleDateFormat("dd.MM.yyyy").format(date),
                        "log?date=" + dateString
                ));
            }
        }
        settings.beginDocument();
        settings.beginItem();

        return settings.getHtml();
    }

    /**
     * Returns the settings session id from the cache service as plain text.
     */
    private HttpResponse serveSessionId() throws IOException {
        String sessionId = cacheService.get().getAppSettingsSessionId();
        return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.PLAIN, sessionId);
    }

    /**
     * Resolves the part after "/data/" inside the files folder and streams it when it exists;
     * otherwise the reply is a NOT_FOUND naming the file.
     */
    private HttpResponse serveData(String path) {
        String repoName = stripPrefix(RoutePaths.DATA, path);
        if (new File(applicationService.get().getFilesFolder(), repoName).exists()) {
            return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.PLAIN, App.openFile(repoName));
        }
        return notFound(repoName);
    }

    /**
     * Streams the asset named by the part after "/assets/", with no existence check of its own.
     */
    private HttpResponse serveAsset(String path) {
        String assetPath = stripPrefix(RoutePaths.ASSETS, path);
        return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.PLAIN, applicationService.get().openAssetFile(assetPath));
    }

    /**
     * Only .xml paths are rendered. The path is split into a folder without its leading slash and
     * a page name, e.g. "/catalogs/goods.xml" gives "catalogs/" and "goods.xml", and "/main.xml"
     * gives "" and "main.xml". Any other path is NOT_FOUND.
     */
    private HttpResponse renderXml(String path, Map<String, String> params, boolean isLocalRequest) {
        if (path.endsWith(".xml")) {
            String pageName = fileName(path);
            String result = pageSource.render(path.substring(1, path.length() - pageName.length()), pageName, params, isLocalRequest);

            return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.HTML, result);
        }

        return new HttpResponse(HttpResponse.HttpStatus.NOT_FOUND, ContentTypes.HTML, "");
    }

    /**
     * Returns null for a missing or empty value, otherwise the URL-decoded value. UTF-8 support is
     * required of every Java platform, so the raw fallback does not happen in practice.
     */
    private String param(Map<String, String> params, String key) {
        String param = params.get(key);
        if (StrUtils.isNullOrEmpty(param)) {
            return null;
        }
        try {
            return URLDecoder.decode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return param;
        }
    }

    /**
     * Save paths must end in .xml. Catalog saves go to saveCatalogEntry with URL-decoded values,
     * while ordinary saves go to saveCell with raw values. Any other .xml POST needs an "action"
     * parameter. A save path without .xml, or an action-less page POST, ends in BAD_REQUEST "Wrong
     * post request".
     */
    private HttpResponse handlePost(HttpRequest request) {
        String path = request.getPath();

        if (path.startsWith("/save/") || path.startsWith("/catalogs/save/")) {
            if (path.endsWith(".xml")) {
                Map<String, String> params = request.getParams();
                int row = 0;
                String name = fileName(path);
                if (params.get("save[row]") != null) {
                    try {
                        // A missing or non-numeric save[row] leaves the row at 0.
                        row = Integer.valueOf(params.get("save[row]"));
                    } catch (Exception ignored) {
                    }
                }
                if (path.startsWith("/catalogs/save/")) {
                    // The page name keeps its leading slash here; saveCatalogEntry strips it so
                    // the cache key matches the one render uses.
                    boolean isOk = pageSource.saveCatalogEntry(
                        "/catalogs/" + name,
                        param(params, "save[code]"),
                        param(params, "save[owner]"),
                        param(params, "parent"),
                        param(params, "save[name]"),
                        param(params, "save[value]"),
                        param(params, "save[col]"),
                        param(params, "save[id]")
                    );
                    if (!isOk) {
                        return new HttpResponse(HttpResponse.HttpStatus.METHOD_NOT_ALLOWED, ContentTypes.PLAIN, "");
                    }
                    // Once a record's code is saved, the page is rendered again with the new code
                    // and owner as its keys, so the client receives the record under its new
                    // identity.
                    if ("code".equalsIgnoreCase(params.get("save[name]"))) {
                        Map<String, String> keys = new HashMap<>();
                        keys.put("code", params.get("save[code]"));
                        keys.put("owner", params.get("save[owner]"));
                        return renderXml("/catalogs/" + name, keys, isLocalRequest(request));
                    }
                } else if (!pageSource.saveCell(name, params.get("save[name]"), params.get("save[value]"), row, params.get("save[col]"))) {
                    return new HttpResponse(HttpResponse.HttpStatus.METHOD_NOT_ALLOWED, ContentTypes.PLAIN, "");
                } else if ("AllowExternalConnection".equals(params.get("save[name]")) || "SettingsPort".equals(params.get("save[name]"))) {
                    return restartRedirect(request);
                }
                return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.PLAIN, "");
            }
        } else if (path.endsWith(".xml")) {
            Map<String, String> params = request.getParams();
            String name = fileName(path);
            if (params.get("action") != null) {
                // "edit row" posted here only gets an empty OK; the row form itself is rendered by
                // render when the request arrives through GET.
                if ("edit row".equalsIgnoreCase(params.get("action"))) {
                    return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.HTML, "");
                } else if ("delete item".equalsIgnoreCase(params.get("action"))) {
                    // The row is removed from the in-memory table first, and saveValues then
                    // persists the page using the request parameters.
                    pageSource.deleteRowByUuid(name, params.get("source"), params.get("uuid"));
                    pageSource.saveValues(name, params);
                    return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.HTML, "");
                } else if ("delete row".equalsIgnoreCase(params.get("action"))) {
                    // The full request path is passed; deleteRecord strips the leading slash to
                    // find the cached catalog page.
                    pageSource.deleteRecord(path, params.get("code"), params.get("owner"));
                    return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.HTML, "");
                } else {
                    // Any other action, such as "add row", is passed to render with the split
                    // folder and page name, as in renderXml.
                    String result = pageSource.render(path.substring(1, path.length() - name.length()), name, params, isLocalRequest(request));

                    return new HttpResponse(HttpResponse.HttpStatus.OK, ContentTypes.HTML, result);
                }
            }
        }

        return new HttpResponse(HttpResponse.HttpStatus.BAD_REQUEST, ContentTypes.PLAIN, "Wrong post request: " + path);
    }

    private HttpResponse restartRedirect(HttpRequest request) {
        int newSettingsPort = SettingsHttpHandler.readPort(settingsManager.get());
        boolean needRefresh = false;
        if (newSettingsPort != port) {
            //refresh port needed
            port = SettingsHttpHandler.readPort(settingsManager.get());
            restartable.restart(4, 1);
            needRefresh = true;
        }
        String url;
        if (!needRefresh) {
            url = "/";
        } else {
            String host = request.getHeaders().get("host");
            // Removes any ":port" part from the Host header so the new port can be appended.
            int index = host.indexOf(':');
            if (index >= 0) {
                host = host.substring(0, index);
            }
            url = "http://" + host + ":" + String.valueOf(port) + "/";
        }
        HttpResponse response;
        if (needRefresh) {
            String result = "<!DOCTYPE html>\n"
                + "<html>\n"
                + "<head>\n"
                + "<meta charset=\"utf-8\">\n"
                + "</head>\n"
                + "<p>Подождите. Идёт обновление настроек.</p>"
                + "<p><a href=\"" + url + "\">Перегрузить</a></p>"
                + "</body>"
                + "</html>";
            response = new HttpResponse(HttpResponse.HttpStatus.REDIRECT, ContentTypes.HTML, result);
            response.addHeader("Refresh", "15; URL=" + url);
        } else {
            response = new HttpResponse(HttpResponse.HttpStatus.REDIRECT, ContentTypes.HTML, "");
            response.addHeader("Location", url);
        }
        return response;
    }

    private boolean isLocalRequest(HttpRequest request) {
        return "127.0.0.1".equals(request.getHeaders().get("http-client-ip")) &&
            App.GLOBAL_USER_AGENT_NAME.equals(request.getHeaders().get("user-agent"));
    }

    private HttpResponse notFound(String fileName) {
        String message = String.format("File '%s' not found.", fileName);
        return new HttpResponse(HttpResponse.HttpStatus.NOT_FOUND, ContentTypes.PLAIN, message);
    }

    /**
     * Example: with "/data", "/data/x.db" gives "x.db", while "/data" alone or "/datax" gives "".
     */
    private String stripPrefix(String prefix, String path) {
        if (path.startsWith(prefix + "/")) {
            return path.substring(prefix.length() + 1);
        }
        return "";
    }

    /**
     * Returns the text after the last slash, e.g. "/save/main.xml" gives "main.xml". It returns ""
     * when there is no slash or when the path ends with one.
     */
    private String fileName(String path) {
        int index = path.lastIndexOf('/');
        if (index < 0 || index == path.length() - 1) {
            return "";
        }
        return path.substring(index + 1);
    }

    // Проверка Basic-авторизации: пользователь должен иметь право доступа к настройкам
    private boolean checkBasicAuth(String authorization) {
        List<User> users = usersRepository.getAllUsers();
        if (users.size() == 0) {
            return true;
        }
        if (!StrUtils.isNullOrEmpty(authorization) && authorization.toLowerCase().startsWith("basic ")) {
            String credentials = new String(Base64.decode(authorization.substring(6), Base64.DEFAULT));
            int index = credentials.indexOf(":");
            if (index < 0) {
                return false;
            }
            String userName = credentials.substring(0, index);
            String password = credentials.substring(index + 1);
            for (User user : users) {
                try {
                    if (userName.equals(user.getName())) {
                        return user.checkPassword(password) && user.getRole().isAllow(Right.SETTINGS);
                    }
                } catch (Exception ignored) {}
            }
            return false;
        }
        return false;
    }

    // Учитывает попытку доступа с IP-адреса; счётчик сбрасывается после периода бездействия
    private boolean isBlocked(String clientIp) {
        if (clientIp == null) {
            clientIp = "";
        }
        ClientSession clientSession = sessions.get(clientIp);
        if (clientSession == null) {
            clientSession = new ClientSession();
            sessions.put(clientIp, clientSession);
        } else {
            Date now = new Date();
            if (now.getTime() - clientSession.lastSeen.getTime() > ClientSession.SESSION_TIMEOUT_MS) {
                clientSession.attempts = 0L;
                clientSession.lastSeen = now;
            }
        }
        if (clientSession.attempts <= ClientSession.MAX_ATTEMPTS) {
            clientSession.attempts += 1L;
        }
        clientSession.lastSeen = new Date();
        return clientSession.attempts >= ClientSession.MAX_ATTEMPTS;
    }

    /**
     * Hashes the string's bytes in the platform default charset and hex-encodes the digest through
     * StrUtils. It returns null only when the MD5 algorithm is unavailable.
     */
    private static String md5Hex(String value) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return StrUtils.toHex(digest.digest(value.getBytes()));
    }

    /**
     * Holds per-IP state shared by isBlocked, isAuthorized and the successful-login step in
     * handle.
     */
    private static class ClientSession {
        /**
         * isBlocked reports blocked once the attempt count reaches this value.
         */
        static final int MAX_ATTEMPTS = 5;
        //5 минут
        static final long SESSION_TIMEOUT_MS = 300 * 1000L;
        //количество неудачных попыток
        long attempts = 0L;
        //время последнего запроса
        Date lastSeen = new Date();
        //хеш данных аутентификации
        String authHash = null;
    }

    /**
     * These prefixes are matched with startsWith in handleGet, so subpaths such as "/log?date=..."
     * or "/data/x" fall under the same route.
     */
    public static class RoutePaths {
        public static final String LOG = "/log";

        public static final String DATA = "/data";

        public static final String ASSETS = "/assets";
    }

    /**
     * Content-type header values used by the responses, each with a UTF-8 charset.
     */
    public static class ContentTypes {
        public static final String CSS = "text/css; charset=\"UTF-8\"";

        public static final String PLAIN = "text/plain; charset=\"UTF-8\"";

        public static final String HTML = "text/html; charset=\"UTF-8\"";

        public static final String JS = "text/js; charset=\"UTF-8\"";

        @SuppressWarnings({"UnusedDeclaration"})
        private static final String CHARSET_SUFFIX = "; charset=\"UTF-8\"";
    }

    /**
     * The handler renders and stores pages only through this interface. The folder argument of
     * render carries no leading slash, as renderXml and handlePost build it.
     */
    public interface PageSource {
        InputStream openAsset(String assetFileName);

        String render(String paresedUri, String pageName, Map<String, String> params, boolean isLocalRequest);

        void deleteRowByUuid(String path, String source, String uuid);

        void saveValues(String fileName, Map<String, String> params);

        boolean saveCell(String pageName, String cellName, String value, int row, String col);

        boolean saveCatalogEntry(String fileName, String code, String owner, String parent, String name, String value, String col, String id);

        void deleteRecord(String path, String code, String owner);
    }

    /**
     * Pages under "catalogs/" other than the index are parsed from XML assets and cached per path.
     * All other pages are rendered from the PageStore held by SettingsManager.
     */
    public static class SettingsPageSource implements PageSource {
        private final dagger.Lazy<SourceRegistry> sourceRegistry;
        /**
         * Keyed by the asset path without a leading slash, e.g. "catalogs/goods.xml". Entries are
         * only added, never removed, so each page is parsed once per SettingsPageSource.
         */
        private Map<String, CachedPage> pages = new HashMap<>();
        private final dagger.Lazy<SettingsManager> settingsManager;
        private final dagger.Lazy<IAppSettingsCacheService> cacheService;
        private final SettingsModel settingsModel;

        public SettingsPageSource(dagger.Lazy<SourceRegistry> sourceRegistry, dagger.Lazy<SettingsManager> settingsManager, dagger.Lazy<IAppSettingsCacheService> cacheService, dagger.Lazy<IDataExchangeService> dataExchangeService, SettingsModel settingsModel) {
            this.sourceRegistry = sourceRegistry;
            this.settingsManager = settingsManager;
            this.cacheService = cacheService;
            this.settingsModel = settingsModel;
        }

        /**
         * Loads and caches a page on first use. If parsing fails, the CachedPage constructor
         * throws and nothing is stored, so the next call tries again.
         */
        private CachedPage getCachedPage(String dataPath) {
            CachedPage page = pages.get(dataPath);
            if (page != null) {
                return page;
            }
            page = new CachedPage(dataPath, sourceRegistry.get());
            pages.put(dataPath, page);
            return page;
        }

        @Override
        public InputStream openAsset(String assetFileName) {
            return App.openAssetFile(assetFileName);
        }

        /**
         *
         * @param path путь к странице
         * @param name путь к файлу страницы
         * @param params параметры запроса
         * @param isLocalRequest признак - локальный ли запрос?
         * @return сгенерированный HTML
         *
         * Генерация HTML страницы на основе настроек
         */
        @Override
        public String render(final String path, final String name, Map<String, String> params, boolean isLocalRequest) {

            // Catalog index pages come from the PageStore, and other catalog pages come from the
            // cached parsed page. Outside catalogs, an unknown page name falls back to the index
            // page. "add row" and "edit row" render only a table row, and only when "source" names
            // a TableSection. Otherwise, or when that element is not a table, the whole page is
            // rendered. A null HTML result throws NullPointerException, which handle turns into
            // BAD_REQUEST.
            if (path.startsWith("catalogs/")) {
                if (name.equals("index.xml")) {
                    PageStore pageStore = settingsManager.get().getSettings();
                    SettingsHtmlRenderer c;
                    if (isLocalRequest) {
                        c = new SettingsHtmlRenderer(name);
                    } else {
                        c = new SettingsPageHtmlRenderer(name);
                    }
                    Page page = pageStore.getPage(path + name);
                    c.beginTaggedSection(page.getValue(), page.getTitle(), page.getPageTitle());
                    page.renderIfVisible(c);
                    c.beginItem();

                    final String html = c.getHtml();
                    if (html != null) {
                        return html;
                    }
                    throw new NullPointerException();
                } else if ("add row".equalsIgnoreCase(params.get("action")) && !StrUtils.isNullOrEmpty(params.get("source"))) {
                    String newPath = params.get("url");
                    // Removing "action" and "url" keeps the recursive call, which renders the page
                    // named by url, from entering this branch again. It also changes the caller's
                    // map.
                    params.remove("action");
                    params.remove("url");
                    return render(path, newPath, params, isLocalRequest);
                }
                CachedPage cachedPage = getCachedPage(path + name);
                final String html = cachedPage.page.render(path, name, params, isLocalRequest);
                if (html != null) {
                    return html;
                }
                throw new NullPointerException();
            }
            PageStore pageStore = settingsManager.get().getSettings();
            SettingsHtmlRenderer c;
            if (isLocalRequest) {
                c = new SettingsHtmlRenderer(name);
            } else {
                c = new SettingsPageHtmlRenderer(name);
            }
            Page page = pageStore.getPage(name);
            if (page == null) {
                page = pageStore.getIndexPage();
            }
            if ("add row".equalsIgnoreCase(params.get("action")) && !StrUtils.isNullOrEmpty(params.get("source"))) {
                // "source" is looked up among the page's children. If it is not a TableSection,
                // the code falls through to a full page render.
                SettingsElement element = page.findChild(params.get("source"));
                if (element != null && (element instanceof TableSection)) {
                    // The new row is added to the table and then persisted by saveValues with null
                    // parameters. Only the row's HTML is returned, for the client to insert into
                    // the existing page.
                    TableRow row = ((TableSection) element).addNewRow();
                    row.renderIfVisible(c);

                    saveValues(name, null);

                    final String html = c.getHtml();
                    if (html != null) {
                        return html;
                    }
                    throw new NullPointerException();
                }
            } else if ("edit row".equalsIgnoreCase(params.get("action")) && !StrUtils.isNullOrEmpty(params.get("source")) && !StrUtils.isNullOrEmpty(params.get("uuid"))) {
                SettingsElement element = page.findChild(params.get("source"));
                if (element != null && (element instanceof TableSection)) {
                    // The row is picked by the integer value of the "uid" parameter, so a
                    // non-numeric value throws NumberFormatException, which reaches handle's
                    // catch.
                    Page row = ((TableSection) element).getRow(Integer.valueOf(params.get("uid"))).getSettingsPage();
                    c.beginSectionWithValue(row.getValue(), row.getTitle(), row.getPageTitle());
                    row.renderIfVisible(c);
                    c.beginItem();

                    final String html = c.getHtml();
                    if (html != null) {
                        return html;
                    }
                    throw new NullPointerException();
                }
            }
            c.beginTaggedSection(page.getValue(), page.getTitle(), page.getPageTitle());
            page.renderIfVisible(c);
            c.beginItem();

            final String html = c.getHtml();
            if (html != null) {
                return html;
            }
            throw new NullPointerException();
        }

        @Override
        public void saveValues(String pageName, Map<String, String> params) {
            settingsManager.get().saveValues(pageName, params, cacheService.get());
        }

        /**
         * The RxJava chain is awaited with blockingAwait, so an error in it is thrown from this
         * method and reaches handle's catch as BAD_REQUEST. When the chain completes, the result
         * is true.
         */
        @Override
        public boolean saveCell(String pageName, String cellName, String value, int row, String col) {
            // Saved before the answer, on this thread, so that restartRedirect sees a new port
            settingsManager.get().getSettings().savePageAsync(pageName, cellName, value, row, col, cacheService.get())
                    .filter(BooleanPassPredicate.getInstance())
                    .flatMapCompletable(SettingsToggleMapper.create(settingsManager.get()))
                    .blockingAwait();
            return true;
        }

        /**
         * The leading slash is stripped so that "/catalogs/goods.xml" from handlePost hits the
         * same cache entry "catalogs/goods.xml" that render builds from "catalogs/" plus
         * "goods.xml".
         */
        @Override
        public boolean saveCatalogEntry(String pageName, String code, String owner, String parent, String name, String value, String col, String id) {
            CachedPage cachedPage = getCachedPage(pageName.startsWith("/") ? pageName.substring(1) : pageName);
            return cachedPage.page.saveValue(code, owner, parent, name, value, col, id);
        }

        /**
         * Удаление строки по её UUID
         * @param path путь к странице
         * @param source имя поля таблицы
         * @param uuid уникальный идентификатор строки таблицы настроек
         */
        @Override
        public void deleteRowByUuid(String path, String source, String uuid) {
            // Does nothing for an empty uuid or when no page under the index contains the path.
            if (StrUtils.isNullOrEmpty(uuid)) {
                return;
            }
            PageStore pageStore = settingsManager.get().getSettings();
            Page indexPage = pageStore.getIndexPage();
            Page containPage = indexPage.findPageContaining(path);
            if (containPage == null) {
                return;
            }
            SettingsElement element = containPage.findNested(source);
            if (element != null && (element instanceof TableSection)) {
                TableSection table = (TableSection) element;
                List<TableRow> tableRows = table.getRows();
                // Only the first row whose UUID child matches, ignoring case, is removed, and the
                // loop stops right after changing the list. The device removal is then subscribed
                // on the trampoline scheduler, meaning the calling thread, and its errors are
                // ignored.
                for (TableRow row : tableRows) {
                    SettingsElement uid = row.findChild("UUID");
                    if (uuid.equalsIgnoreCase(uid.getValue())) {
                        tableRows.remove(row);
                        settingsModel.removeDeviceByUUID(uuid)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                            .subscribe(
                                () -> {},
                                throwable -> {}
                            );
                        break;
                    }
                }
            }
        }

        @Override
        public void deleteRecord(String path, String code, String owner) {
            // Catalog records are deleted through the cached page's RecordEditor, which needs the
            // code and owner set before delete is called.
            CachedPage cached = getCachedPage(path.startsWith("/") ? path.substring(1) : path);
            RecordEditor recordEditor = cached.page.findEntity();
            recordEditor.setCode(code);
            recordEditor.setOwner(owner);
            recordEditor.delete();
        }


        /**
         * Parses the XML asset at the given path with SettingsPageXmlParser. A null result throws
         * IllegalStateException, so no empty page is ever cached.
         */
        private class CachedPage {
            Date loadedAt = new Date();

            SettingsPage page = null;

            CachedPage(String path, SourceRegistry sourceRegistry) {
                InputStream stream = App.openAssetFile(path);
                SettingsPageXmlParser parser = new SettingsPageXmlParser(sourceRegistry);
                page = XmlSerializer.fromStream(parser, stream);
                if (page == null) {
                    throw new IllegalStateException();
                }
                loadedAt = new Date();
            }
        }
    }
}
