// Stand-in for the EGAIS transport module (UTM): takes the register's cheque XML at POST /xml, checks it, answers <url>/<sign> or <error>.
package stubs.utm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Listens on 127.0.0.1 ({@link #start(int)}, port 0 = free). The app reaches it when a UTM page of the EGAIS
 * settings has Host 127.0.0.1 and Port {@link #getPort()}. A cheque is accepted when the shop's TIN (10 digits with
 * a 9-digit KPP, or 12 digits), register, shift, number and date are given and every bottle has a mark of 68 or 150
 * letters/digits, an EAN and a price; a sale (positive prices) takes marks not sold yet, a return or reversal
 * (negative prices) gives back sold ones. The answer's sign is the SHA-256 of the received cheque.
 */
public class UtmStandIn {
    private final HttpServer server;
    private final List<String> received = new ArrayList<>();
    private final Set<String> sold = new HashSet<>();

    private UtmStandIn(HttpServer server) {
        this.server = server;
    }

    public static UtmStandIn start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        UtmStandIn utm = new UtmStandIn(http);
        http.createContext("/xml", utm::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "utm");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return utm;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The cheque documents posted so far, accepted or not, in arrival order. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** The marks sold and not given back. */
    public synchronized Set<String> sold() {
        return new HashSet<>(sold);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("Ожидается POST");
            }
            String xml = xmlPart(exchange.getRequestHeaders().getFirst("Content-type"), readAll(exchange.getRequestBody()));
            synchronized (this) {
                received.add(xml);
                answer = accept(xml);
            }
        } catch (Exception e) {
            status = 500;
            answer = "<error>" + escape(e.getMessage() == null ? e.toString() : e.getMessage()) + "</error>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<A>" + answer + "</A>\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The part named xml_file of a multipart/form-data body. */
    private static String xmlPart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("Ожидается multipart/form-data");
        }
        String boundary = "--" + contentType.substring(at + 9).trim();
        for (String part : new String(body, StandardCharsets.UTF_8).replace("\r\n", "\n").split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\n\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"xml_file\"")) {
                return part.substring(headersEnd + 2).trim();
            }
        }
        throw new IllegalArgumentException("Нет файла xml_file");
    }

    private String accept(String xml) throws Exception {
        Element cheque = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        if (!"Cheque".equals(cheque.getTagName())) {
            throw new IllegalArgumentException("Ожидается элемент Cheque");
        }
        String inn = cheque.getAttribute("inn");
        String kpp = cheque.getAttribute("kpp");
        if (!inn.matches("\\d{10}|\\d{12}")) {
            throw new IllegalArgumentException("Неверный ИНН: " + inn);
        }
        if (inn.length() == 10 && !kpp.matches("\\d{9}")) {
            throw new IllegalArgumentException("Неверный КПП: " + kpp);
        }
        for (String name : new String[]{"kassa", "address", "name"}) {
            String value = cheque.getAttribute(name);
            if (value.isEmpty() || "null".equals(value)) {
                throw new IllegalArgumentException("Не задан атрибут " + name);
            }
        }
        String shift = cheque.getAttribute("shift");
        String number = cheque.getAttribute("number");
        String datetime = cheque.getAttribute("datetime");
        if (!shift.matches("\\d+") || !number.matches("\\d+") || !datetime.matches("\\d{10}")) {
            throw new IllegalArgumentException("Неверные смена, номер или дата чека");
        }
        NodeList bottles = cheque.getElementsByTagName("Bottle");
        if (bottles.getLength() == 0) {
            throw new IllegalArgumentException("В чеке нет бутылок");
        }
        Map<String, Boolean> marks = new LinkedHashMap<>();
        for (int i = 0; i < bottles.getLength(); i++) {
            Element bottle = (Element) bottles.item(i);
            String mark = bottle.getAttribute("barcode");
            String price = bottle.getAttribute("price");
            if (!mark.matches("[0-9A-Z]{68}|[0-9A-Z]{150}")) {
                throw new IllegalArgumentException("Неверный формат марки: " + mark);
            }
            if (!bottle.getAttribute("ean").matches("\\d{8,14}")) {
                throw new IllegalArgumentException("Неверный EAN у марки " + mark);
            }
            if (!price.matches("-?\\d+([.,]\\d{1,2})?")) {
                throw new IllegalArgumentException("Неверная цена у марки " + mark);
            }
            boolean sale = !price.startsWith("-");
            if (marks.put(mark, sale) != null) {
                throw new IllegalArgumentException("Марка повторяется в чеке: " + mark);
            }
            if (sale == sold.contains(mark)) {
                throw new IllegalArgumentException((sale ? "Марка уже продана: " : "Марка не продавалась: ") + mark);
            }
        }
        for (Map.Entry<String, Boolean> mark : marks.entrySet()) {
            if (mark.getValue()) {
                sold.add(mark.getKey());
            } else {
                sold.remove(mark.getKey());
            }
        }
        String url = "http://127.0.0.1:" + getPort() + "/cheque/" + inn + "/" + cheque.getAttribute("kassa").replaceAll("[^0-9A-Za-z]", "")
                + "/" + shift + "/" + number + "/" + datetime;
        StringBuilder sign = new StringBuilder();
        // The sign here is only an uppercase hex SHA-256 hash of the posted cheque and needs no
        // key. The real transport module instead returns an electronic signature made with the
        // shop's key on its crypto token.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(xml.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b & 0xFF));
        }
        return "<url>" + url + "</url><sign>" + sign + "</sign>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
