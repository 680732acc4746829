/*
 * Builds, in one growing string, a multipart form-data body whose single part is an XML Cheque
 * document. The constructor writes the part header and the Cheque attributes, addItem appends one
 * Bottle element per call, and getQuery appends the closing tag and final boundary. The
 * %BOUNDARY%, %REVERSAL% and %SIG% markers stay in the text as literals; this class never replaces
 * them. Items belong before the first getQuery call, since that call closes the document.
 */
package com.valrilix.kkt.model.utils;

import static com.valrilix.kkt.model.utils.StrUtils.escapeXml;

import com.valrilix.kkt.model.domainobjects.Money;

import java.text.SimpleDateFormat;
import java.util.Date;

// формирование запроса к УТМ
public class UtmQueryBuilder {

    private String boundary = "%BOUNDARY%";
    private String data = null;
    /**
     * Set by the first getQuery, so repeated calls return the same text without closing the
     * document twice.
     */
    private boolean finished = false;

    public UtmQueryBuilder(String myInn, String myKpp, String shopAddress, String shopName, String reg, int shift, int check, Date date) {
        data = "--" + boundary + "\nContent-Disposition: form-data; name=\"xml_file\"\n"
                + "Content-Type: application/xml\n\n"
                + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

        // Text attributes go through escapeXml. A null argument becomes the literal text null in
        // the XML, because string concatenation prints null that way.
        data += "<Cheque inn=\"" + escapeXml(myInn) + "\" ";
        data += "kpp=\"" + escapeXml(myKpp) + "\" ";
        data += "address=\"" + escapeXml(shopAddress) + "\" ";
        data += "name=\"" + escapeXml(shopName) + "\" ";
        data += "kassa=\"" + escapeXml(reg) + "\" ";
        data += "shift=\"" + String.valueOf(shift) + "\" ";
        data += "number=\"" + String.valueOf(check) + "%REVERSAL%\" ";
        // Ten digits, in day, month, year, hour, minute order, using the default time zone.
        data += "datetime=\"" + new SimpleDateFormat("ddMMyyHHmm").format(date) + "\">\n";
    }

    public String getQuery() {
        if (data == null)
            return null;

        if (!finished) {
            data += "</Cheque>\n--" + boundary + "--\n";
            finished = true;
        }

        return data;
    }

    public void addItem(Money price, String code, String additionalCodes, long volume) {
        data += "\t<Bottle price=\"%SIG%" + price.toString() + "\" ";
        data += "barcode=\"" + code + "\" ";
        data += "ean=\"" + additionalCodes + "\" ";

        // volume is divided by 10000, so 5000 is written as volume="0.5"; zero or a negative value
        // leaves the attribute out.
        if (volume > 0)
            data += "volume=\"" + String.valueOf((double) volume / 10000) + "\"";

        data += "/>\n";
    }
}
