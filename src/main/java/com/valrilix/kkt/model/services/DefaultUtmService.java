/*
 * Sends a cheque's excise-mark sale or return data to one or more UTM servers over HTTP, and keeps
 * per-server state so the result can be printed, reversed or reloaded after a restart. Each
 * ServerUTM is built from one row of the ECRDevices settings table, and syncDataWithDevices keeps
 * the servers list as long as the device manager's device list. sendExciseMarks fills a cheque's
 * state, printSlip reads it, and confirm or emergencyCancel clear it. sendExciseMarks and
 * printSlip write each server's state to a file in the UTM folder, which restore reads back and
 * confirm and emergencyCancel delete.
 */
package com.valrilix.kkt.model.services;

import io.reactivex.Completable;

import com.valrilix.kkt.app.settings.PageStore;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.settings.SettingsXmlParser;
import com.valrilix.kkt.model.exceptions.ShtrihCashException;
import com.valrilix.kkt.model.pluggabledevices.AlignedString;
import com.valrilix.kkt.model.pluggabledevices.IPluggableDevice;
import com.valrilix.kkt.model.serialization.XmlSerializer;
import com.valrilix.kkt.model.utils.IoUtils;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.utils.UtmQueryBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultUtmService implements IUtmService {
    private final IDeviceManager mDeviceManager;
    private final IAppSettingsCacheService mAppSettingsCacheService;
    private final IApplicationService mApplicationService;
    /**
     * Position i matches row i of the ECRDevices table and the IndexOfEcr of marks sent to it. The
     * constructor adds one entry per row, and syncDataWithDevices grows or trims the list from the
     * end.
     */
    List<ServerUTM> servers = new ArrayList<>();

    /**
     * Connection settings and per-cheque state for one UTM server. The outer service sets the
     * started, finished, querySuccess and printed flags as a cheque moves on, and clear resets
     * them together.
     */
    class ServerUTM {
        String tin;
        String taxRegistrationReasonCode;
        String address;
        String storeName;
        String host;
        int port;
        String ecrNumber;
        boolean doNotSendToEGAIS;
        boolean sendBeerCheque;
        /**
         * Query template as returned by the builder, still holding %SIG% and %REVERSAL%, so
         * emergencyCancel can fill them again for a reversal.
         */
        String query;
        private String url;
        private String sign;
        private final IAppSettingsCacheService mAppSettingsCacheService;
        private final IApplicationService mApplicationService;
        private int session;
        private int chequeNumber;
        private Date date;
        boolean printed;
        boolean finished;
        boolean querySuccess;
        AlignedString[] storedSlip;
        boolean isSale;
        boolean started;

        /**
         * A key that is missing or empty in p leaves its field at the default (null, 0 or false).
         * Port must parse as an int, or Integer.valueOf throws NumberFormatException. Each flag is
         * true only for "true" in any letter case, so "yes" gives false.
         */
        ServerUTM(Map<String, String> p, IAppSettingsCacheService appSettingsCacheService,
                  IApplicationService applicationService) {
            mAppSettingsCacheService = appSettingsCacheService;
            mApplicationService = applicationService;
            if (!StrUtils.isNullOrEmpty(p.get("General.TIN"))) tin = p.get("General.TIN");
            if (!StrUtils.isNullOrEmpty(p.get("General.TaxRegistrationReasonCode"))) {
                taxRegistrationReasonCode = p.get("General.TaxRegistrationReasonCode");
            }
            if (!StrUtils.isNullOrEmpty(p.get("General.Address"))) address = p.get("General.Address");
            if (!StrUtils.isNullOrEmpty(p.get("General.StoreName"))) storeName = p.get("General.StoreName");
            if (!StrUtils.isNullOrEmpty(p.get("General.ECRNumber"))) ecrNumber = p.get("General.ECRNumber");
            if (!StrUtils.isNullOrEmpty(p.get("General.Host"))) host = p.get("General.Host");
            if (!StrUtils.isNullOrEmpty(p.get("General.Port"))) {
                port = Integer.valueOf(p.get("General.Port"));
            }
            if (!StrUtils.isNullOrEmpty(p.get("General.DoNotSendToEGAIS"))) {
                doNotSendToEGAIS = "true".equalsIgnoreCase(p.get("General.DoNotSendToEGAIS"));
            }
            if (!StrUtils.isNullOrEmpty(p.get("General.SendBeerCheque"))) {
                sendBeerCheque = "true".equalsIgnoreCase(p.get("General.SendBeerCheque"));
            }
        }

        /**
         * Keeps session and cheque number on the server because the saved file name and the
         * printed slip use them. The builder itself is stamped with the current date.
         */
        UtmQueryBuilder createBuilder(int _session, int _chequeNumber) {
            chequeNumber = _chequeNumber;
            session = _session;
            return new UtmQueryBuilder(tin, taxRegistrationReasonCode, address, storeName,
                    ecrNumber, _session, _chequeNumber, new Date());
        }

        /**
         * isSale returns to true and query to empty; finished false makes emergencyCancel skip
         * this server until it sends again.
         */
        void clear() {
            started = false;
            finished = false;
            querySuccess = false;
            printed = false;
            isSale = true;
            query = "";
        }

        private void sendQuery(String query) throws ShtrihCashException {
            URL url;
            try {
                // Port 0, the unset value, leaves the port out so the HTTP default applies; host
                // utm with port 8080 puts :8080 after the host, before /xml.
                url = new URL("http://" + host + (port == 0 ? "" : ":" + String.valueOf(port)) + "/xml");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                throw new ShtrihCashException("Не верные параметры сервера УТМ");
            }

            HttpURLConnection conn;

            try {
                conn = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                throw new ShtrihCashException("Нет подключения к серверу УТМ");
            }

            // A random UUID with its dashes removed gives a 32-character lowercase hex boundary,
            // which replaces every %BOUNDARY% marker in the prepared multipart body.
            String boundary = UUID.randomUUID().toString().replace("-", "").toLowerCase();

            try {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-type", "multipart/form-data; boundary=" + boundary);
                conn.setRequestProperty("User-Agent", "ShtrihCashA");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Accept-Encoding", "");
                conn.setRequestProperty("Expect", "100-continue");

                conn.setDoOutput(true);
                conn.setDoInput(true);

                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                // getBytes uses the platform default charset.
                dos.write(query.replace("%BOUNDARY%", boundary).getBytes());
                dos.flush();
                dos.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // отправка запроса
            try {
                // getOutputStream has already opened the connection, and HttpURLConnection ignores
                // connect on an open connection.
                conn.connect();
            } catch (IOException e) {
                e.printStackTrace();
                throw new ShtrihCashException("Не удалось подключиться к серверу УТМ");
            }

            // получаение результата
            int rezHTTP;
            try {
                rezHTTP = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
                throw new ShtrihCashException("Ответ от сервера УТМ не получен");
            }
            String rezHTTPBody = null;
            // A 500 reply carries its body on the error stream, and reading it lets an <error>
            // text from the server become the exception message.
            if (rezHTTP == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                try {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so the body reaches processResponse as one
                    // string.
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }
                    rd.close();
                    rezHTTPBody = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // For codes of 400 and above other than 500, getInputStream throws, the body stays
                // null and processResponse reports the generic not-sent message.
                try {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }
                    rd.close();
                    rezHTTPBody = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            processResponse(rezHTTP, rezHTTPBody);
        }

        /**
         * Fixed to false, so getSlip builds the 11-line layout without demo banners.
         */
        private boolean isDemo() {
            return false;
        }

        private void saveResponseToFile() {
            // File name is the cheque number, a dot, then the ECR number: cheque 57 on ECR 3 gives
            // 57.3, and restore finds it by the .3 suffix.
            File f = new File(getUtmDir(), String.valueOf(chequeNumber) + "." + ecrNumber);
            // A new random separator line opens the file and also divides the slip lines, the
            // key=value lines and the query. restoreFromStream treats the first line as the
            // separator.
            String separator = UUID.randomUUID().toString() + "\n";
            String content = separator;

            // The slip is rebuilt from current state and cached in storedSlip. getSlip gives null
            // until the server has started and its query has succeeded, and then no slip lines are
            // written.
            storedSlip = getSlip();
            if (storedSlip != null) {
                for (AlignedString a : storedSlip)
                    content += a.getLayout() + "\n";
            }

            content += "\n" + separator; // separator

            content += "sale=" + (isSale ? "1" : "0") + "\n";
            content += "finished=" + (finished ? "1" : "0") + "\n";
            content += "session=" + String.valueOf(session) + "\n";
            content += "chequeNumber=" + String.valueOf(chequeNumber) + "\n";
            content += "date=" + StrUtils.DateToString(date) + "\n";
            content += "session=" + String.valueOf(session) + "\n";
            content += "url=" + url + "\n";
            content += "sign=" + sign + "\n";
            content += "printed=" + (printed ? "1" : "0") + "\n";

            content += separator; // separator

            // The query comes last with no closing separator, so restoreFromStream reads it up to
            // the end of the file.
            content += query;

            mApplicationService.rewriteFile(new ByteArrayInputStream(content.getBytes()), f, false);
        }

        /**
         * Reads back what saveResponseToFile writes, splitting on \n. The first line is the
         * separator, lines up to the next separator become the slip, key=value lines then set
         * fields, and the rest rebuild the query. An empty reader changes nothing. started and
         * querySuccess are not read back.
         */
        void restoreFromStream(Reader r) {
            Scanner s = new Scanner(r).useDelimiter("\n");
            if (!s.hasNext()) return;
            String separator = s.next();

            List<String> printout = new ArrayList<>();
            while (s.hasNext()) {
                String ln = s.next();
                if (ln.equals(separator))
                    break;
                printout.add(ln);
            }
            // With no slip lines storedSlip is null, and printSlip then prints nothing.
            if (printout.size() == 0) {
                storedSlip = null;
            } else {
                storedSlip = new AlignedString[printout.size()];
                int i = 0;
                for (String a : printout) {
                    storedSlip[i++] = new AlignedString(a);
                }
            }

            while (s.hasNext()) {
                String ln = s.next();
                if (ln.equals(separator))
                    break;
                // Lines without '=' are skipped and unknown keys are ignored. The split is at the
                // first '=', so url=a?b=c restores url as a?b=c.
                int indexOfEquals = ln.indexOf('=');
                if (indexOfEquals < 0) continue;
                String key = ln.substring(0, indexOfEquals);
                String val = ln.substring(indexOfEquals + 1);
                // A non-numeric session or cheque number makes Integer.valueOf throw
                // NumberFormatException, and a repeated key keeps its last value.
                if (key.equals("session"))
                    session = Integer.valueOf(val);
                else if (key.equals("chequeNumber"))
                    chequeNumber = Integer.valueOf(val);
                else if (key.equals("date"))
                    date = StrUtils.DateFromString(val);
                else if (key.equals("url"))
                    url = val;
                else if (key.equals("sign"))
                    sign = val;
                else if (key.equals("printed"))
                    printed = "1".equals(val);
                else if (key.equals("finished"))
                    finished = "1".equals(val);
                else if (key.equals("sale"))
                    isSale = "1".equals(val);
            }

            // Each query line is joined back with \n after it, so the restored query always ends
            // with a newline.
            query = "";
            while (s.hasNext()) {
                String ln = s.next();
                if (ln.equals(separator))
                    break;
                query += ln;
                query += "\n";
            }
        }

        /**
         * Returns null unless the server took part in the cheque and its query succeeded. The
         * array size must equal the number of lines filled below: 11 normally, 13 with the two
         * demo banners.
         */
        private AlignedString[] getSlip() {
            if (!started) return null;
            if (!querySuccess) return null;

            AlignedString[] res = new AlignedString[isDemo() ? 13 : 11];
            int curLine = 0;

            if (isDemo())
                res[curLine++] = new AlignedString("<CENTER><b>ДЕМО РЕЖИМ</b>");

            String kppString;
            if (!StrUtils.isNullOrEmpty(taxRegistrationReasonCode))
                kppString = "КПП: " + taxRegistrationReasonCode;
            else
                kppString = "";

            // A missing or empty KPP prints nothing in that spot rather than an empty label.
            res[curLine++] = new AlignedString("<LEFT>ИНН: " + tin + "<HR> </HR>" + kppString);
            res[curLine++] = new AlignedString("<LEFT>КАССА: " + ecrNumber + "<HR> </HR>СМЕНА: " + String.valueOf(session));
            // date is set by processResponse when a reply arrives, so the slip shows the response
            // time, not the builder's date.
            res[curLine++] = new AlignedString("<LEFT>ЧЕК: " + chequeNumber + "<HR> </HR>ДАТА: " + new SimpleDateFormat("dd.MM.yy HH:mm").format(date));
            res[curLine++] = new AlignedString("<LEFT> ");
            // The URL appears twice: hex-encoded by hexBarcodeFormat inside the s2d tag here, and
            // as plain text below.
            res[curLine++] = new AlignedString("<LEFT><s2d>" + hexBarcodeFormat(url) + "</s2d>");
            res[curLine++] = new AlignedString("<LEFT> ");
            res[curLine++] = new AlignedString("<LEFT>" + url);
            res[curLine++] = new AlignedString("<LEFT> ");
            res[curLine++] = new AlignedString("<LEFT>" + sign);

            if (isDemo())
                res[curLine++] = new AlignedString("<CENTER><b>ДЕМО РЕЖИМ</b>");

            res[curLine++] = new AlignedString("<LEFT> ");
            res[curLine++] = new AlignedString("<LEFT> ");

            return res;
        }

        /**
         * Encodes the URL in Cp1251 and writes each byte as two lowercase hex digits. & 0xFF maps
         * a negative byte into 0–255, and the "00" prefix cut to its last two characters pads:
         * byte 5 gives "005", then "05", and byte -1 gives "ff". Returns empty if Cp1251 is
         * unavailable.
         */
        private String hexBarcodeFormat(String url) {
            byte[] buff;
            try {
                buff = url.getBytes("Cp1251");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
            String res = "";
            for (byte b : buff) {
                String t = "00" + Integer.toHexString(b & 0xFF);
                res += t.substring(t.length() - 2);
            }
            return res;
        }

        /**
         * For a non-empty body, date becomes now, and url and sign come from the first pair of
         * their tags, or are empty if a tag is missing. A non-empty <error> text is thrown as the
         * message; "<error></error>" puts the close tag exactly 7 past the open, so it does not
         * throw. Success needs status 200. Any other status, or an empty body, throws the generic
         * message. Example: 200 with <url>u</url><sign>s</sign> sets url u, sign s and
         * querySuccess true.
         */
        private void processResponse(int rezHTTP, String rezHTTPBody) throws ShtrihCashException {
            if (!StrUtils.isNullOrEmpty(rezHTTPBody)) {
                date = new Date();
                int openTagPos = rezHTTPBody.indexOf("<url>");
                int closeTagPos = rezHTTPBody.indexOf("</url>");
                if (openTagPos >= 0 && closeTagPos >= 0) {
                    url = rezHTTPBody.substring(openTagPos + 5, closeTagPos /* len("<url>") */);
                } else
                    url = "";
                openTagPos = rezHTTPBody.indexOf("<sign>");
                closeTagPos = rezHTTPBody.indexOf("</sign>");
                if (openTagPos >= 0 && closeTagPos >= 0) {
                    sign = rezHTTPBody.substring(openTagPos + 6, closeTagPos /* len("<sign>") */);
                } else
                    sign = "";

                openTagPos = rezHTTPBody.indexOf("<error>");
                closeTagPos = rezHTTPBody.indexOf("</error>");
                if (openTagPos >= 0 && closeTagPos > openTagPos + 7) {
                    throw new ShtrihCashException(rezHTTPBody.substring(openTagPos + 7, closeTagPos /* len("<error>") */));
                }

                querySuccess = rezHTTP == HttpURLConnection.HTTP_OK;

                if (querySuccess)
                    return;
            }
            throw new ShtrihCashException("Не отправлены данные в УТМ");
        }

        public AlignedString[] getStoredSlip() {
            return storedSlip;
        }
    }

    /**
     * Without an egais.xml page the servers list stays empty. Otherwise each row's Settings group
     * first gets the defaults from egaisUTM.xml, then its stored values under egais.UTM.ECRDevices
     * plus the row UUID, and only then is its server built from it.
     */
    @Inject
    public DefaultUtmService(IDeviceManager deviceManager, SettingsManager settings,
                             IAppSettingsCacheService appSettingsCacheService,
                             IApplicationService applicationService) {
        this.mDeviceManager = deviceManager;
        mAppSettingsCacheService = appSettingsCacheService;
        mApplicationService = applicationService;
        PageStore.Page page = settings.getSettings().getPage("egais.xml");
        if (page != null) {
            final PageStore.TableSection devices =
                    (PageStore.TableSection) page.findNested("ECRDevices");
            PageStore.TableSection onSaveTs = (PageStore.TableSection) settings.getSettings().getIndexPage().
                    findNested("ActiveDevices");
            // Every later save of the ActiveDevices table re-runs the device sync, so adding or
            // removing a device adds or removes a UTM row and server.
            onSaveTs.addSaveHandler(new PageStore.TableSection.SaveHandler() {
                @Override protected Completable onSave(PageStore.TableSection v) {
                    // after the device manager's reload of the same save, queued first on the device thread
                    return syncDataWithDevices(devices).subscribeOn(mDeviceManager.getECRPrinter().getDevShed());
                }
            });
            for (PageStore.TableSection.TableRow row : devices.getRows()) {
                PageStore.FieldGroup fg = (PageStore.FieldGroup) row.findChild("Settings");
                fg.copyChildrenFrom(getPropertiesFromXLM(App.openAssetFileAsString("egaisUTM.xml")));
                String name = "egais.UTM.ECRDevices." + row.findNested("UUID").getValue();
                // Subscribing on the trampoline scheduler runs the subscription on this thread, so
                // values it loads synchronously are in fg before fg.toMap() is read below. Load
                // errors are dropped.
                settings.getSettingValue(fg, name).subscribeOn(io.reactivex.schedulers.Schedulers.trampoline()).subscribe(() -> {
                }, e -> {
                });
                servers.add(new ServerUTM(fg.toMap(), mAppSettingsCacheService, mApplicationService));
                // Each row gets its own handler, so saving that row's page rebuilds only its
                // server.
                rebuildOnSave(devices, row, fg);
            }

            // One sync at startup, on the same device scheduler as later syncs, makes the rows
            // match the devices present; its result and errors are ignored.
            syncDataWithDevices(devices).subscribeOn(mDeviceManager.getECRPrinter().getDevShed()).subscribe(() -> {
            }, e -> {
            });
        }
    }

    /** A saved UTM page replaces the server of its row, as a saved device page reaches its device. */
    private void rebuildOnSave(PageStore.TableSection devices, PageStore.TableSection.TableRow row, PageStore.FieldGroup fg) {
        fg.setSaveHandler(new PageStore.FieldGroup.GroupSaveHandler() {
            @Override protected void onSave(PageStore.FieldGroup group) {
                // The index is looked up at save time because syncDataWithDevices may have removed
                // rows since the handler was set. A row no longer in the table gives -1 and is
                // ignored.
                int index = devices.getRows().indexOf(row);
                if (index >= 0 && index < servers.size())
                    servers.set(index, new ServerUTM(group.toMap(), mAppSettingsCacheService, mApplicationService));
            }
        });
    }

    /**
     * Folder UTM under the app files folder, created on first use, where every saved cheque state
     * is kept.
     */
    File getUtmDir() {
        File utmDir = new File(mApplicationService.getFilesFolder(), "UTM");
        if (!utmDir.exists())
            utmDir.mkdir();
        return utmDir;
    }

    /**
     * Returns null for a null or empty string. Otherwise it parses the string as a settings
     * document and returns its index page, which supplies the default UTM fields.
     */
    private PageStore.FieldGroup getPropertiesFromXLM(String xml) {
        if (StrUtils.isNullOrEmpty(xml))
            return null;
        ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
        return XmlSerializer.<PageStore>fromStream(new SettingsXmlParser(), is).getIndexPage();
    }

    /**
     * First groups marks by IndexOfEcr into one builder per server, each stamped with the
     * printer's current session and document number. An index with no configured server throws
     * before anything is sent. Servers are then sent in index order: marks for ECR 0 and 2 give
     * two requests, and ECR 1 is skipped.
     */
    @Override public void sendExciseMarks(List<IUtmService.SendData> marks, boolean isSale)
            throws ShtrihCashException {
        ECRPrinter ecrPrinter = mDeviceManager.getECRPrinter();

        Map<Integer, UtmQueryBuilder> builders = new HashMap<>();

        for (IUtmService.SendData mark : marks) {
            if (servers.size() <= mark.IndexOfEcr)
                throw new ShtrihCashException("Не настроены параметры УТМ для данной секции");
            ServerUTM server = servers.get(mark.IndexOfEcr);
            UtmQueryBuilder builder = builders.get(mark.IndexOfEcr);
            if (builder == null) {
                builder = server.createBuilder(ecrPrinter.getSession(),
                        ecrPrinter.getDocumentNumber());
                builders.put(mark.IndexOfEcr, builder);
            }
            builder.addItem(mark.Price, mark.Barcode, mark.Ean, mark.Volume);
        }

        // A server already marked finished is skipped, so a repeat call after a failure on a later
        // server does not resend earlier ones. A send failure leaves that server unfinished and
        // ends the loop by propagating.
        for (int i = 0; i < servers.size(); i++) {
            UtmQueryBuilder builder = builders.get(i);
            if (builder == null) continue;
            ServerUTM server = servers.get(i);
            if (server.finished) continue;
            // started is set before sending, so getSlip can build a slip once the query succeeds.
            server.started = true;
            server.isSale = isSale;
            // A sale fills %SIG% with nothing and a return with '-'. %REVERSAL% stays empty for a
            // normal send.
            String query = builder.getQuery()
                    .replace("%SIG%", isSale ? "" : "-")
                    .replace("%REVERSAL%", "");
            server.sendQuery(query);
            server.finished = true;
            // The stored query keeps both markers unfilled for a later reversal.
            server.query = builder.getQuery();
            server.saveResponseToFile();
        }
    }

    /**
     * Uses only the first server's stored slip, and an empty servers list makes get throw
     * IndexOutOfBoundsException. printed is saved after printing, so a restored state with
     * printed=1 does not print again.
     */
    @Override public void printSlip() {
        int[] curUtmDev = {0};
        ServerUTM server = servers.get(curUtmDev[0]++);
        if (server.printed) return;
        AlignedString[] slip = server.getStoredSlip();
        if (slip == null) return;
        ECRPrinter ecrPrinter = mDeviceManager.getECRPrinter();
        ecrPrinter.printUnfiscal(slip);
        server.printed = true;
        server.saveResponseToFile();
    }

    /**
     * Each server that finished a send gets its query again with the sign flipped and %REVERSAL%
     * set to 0000, so a sale is re-sent with '-'. A failed reversal is ignored. Every server is
     * then cleared and all saved files are deleted, whatever the outcome.
     */
    @Override public void emergencyCancel() {
        for (ServerUTM server : servers) {
            try {
                if (server.finished)
                    server.sendQuery(server.query
                            .replace("%SIG%", server.isSale ? "-" : "")
                            .replace("%REVERSAL%", "0000"));
            } catch (ShtrihCashException ignored) {
            }
            server.clear();
        }

        File demoUtmDir = getUtmDir();
        File[] files = demoUtmDir.listFiles();
        for (File c : files)
            c.delete();
    }

    /**
     * Ends a cheque normally: saved states are deleted first, then every server is cleared, and
     * nothing is sent.
     */
    @Override public void confirm() {
        File demoUtmDir = getUtmDir();
        File[] files = demoUtmDir.listFiles();
        for (File c : files)
            c.delete();

        for (ServerUTM server : servers)
            server.clear();
    }

    /**
     * Loads each server's saved state from the first file whose name ends in its ECR number. With
     * several matches, the one chosen follows listFiles order, which the platform does not fix. An
     * IOException from opening or closing the file is only printed.
     */
    @Override public void restore() {
        for (ServerUTM server : servers) {
            File[] files = getUtmDir().listFiles((d, name) -> name.endsWith("." + server.ecrNumber));
            if (files.length > 0) {
                try (Reader r = IoUtils.createBufReader(files[0])) {
                    server.restoreFromStream(r);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returned as a Completable so callers choose the thread. While there are more servers than
     * devices, the last row and server are removed; while there are fewer, rows with default
     * settings are added. Example: 3 servers and 2 devices remove row and server 2, and 1 server
     * with 3 devices adds two. Row i's Name title then becomes device i's name.
     */
    private Completable syncDataWithDevices(final PageStore.TableSection
            devices) {
        return Completable.fromAction(() -> {
            final List<String> devs = new ArrayList<>();
            mDeviceManager.forEachDevice(new IDeviceManager.DeviceProcessor() {
                @Override protected void process(IPluggableDevice dev) {
                    devs.add(dev.getDeviceName());
                }
            });
            while (devs.size() < servers.size()) {
                // Row and server are removed at the same index, keeping row i and server i paired.
                devices.getRows().remove(servers.size() - 1);
                servers.remove(servers.size() - 1);
            }
            while (devs.size() > servers.size()) {
                PageStore.TableSection.TableRow row = devices.addNewRow();
                PageStore.FieldGroup fg = (PageStore.FieldGroup) row.findChild("Settings");
                fg.copyChildrenFrom(getPropertiesFromXLM(App.openAssetFileAsString("egaisUTM.xml")));
                servers.add(new ServerUTM(row.toMap(), mAppSettingsCacheService, mApplicationService));
                rebuildOnSave(devices, row, fg);
            }
            for (int i = 0; i < servers.size(); i++)
                devices.getRow(i).findNested("Name").setTitle(devs.get(i));
        });
    }

    @Override public void checkConnection() throws ShtrihCashException {
    }
}
