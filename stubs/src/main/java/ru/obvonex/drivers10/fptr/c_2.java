// Stand-in for the fiscal driver's interface (vendor native driver, not available): only the members the app calls.
package ru.obvonex.drivers10.fptr;

import java.util.Date;

public interface c_2 {
    /** setSetting / getSetting */
    void a(String key, String value);

    String b(String key);

    /** setParam */
    void a(int id, long value);

    void a(int id, double value);

    void a(int id, String value);

    void a(int id, Date value);

    void a(int id, boolean value);

    void a(int id, byte[] value);

    /** getParamBool, getParamInt, getParamDouble, getParamString, getParamDateTime, getParamByteArray */
    boolean a(int id);

    long b(int id);

    double c(int id);

    String d(int id);

    Date e(int id);

    byte[] f(int id);

    /** isOpened, errorCode, errorDescription */
    boolean c();

    int e();

    String f();

    /** applySingleSettings, open, close */
    int g();

    int h();

    int i();

    /** queryData, cashIncome, cashOutcome, openReceipt, cancelReceipt, closeReceipt, checkDocumentClosed */
    int t();

    int u();

    int v();

    int w();

    int x();

    int y();

    int z();

    /** registration, payment, report, printText, beginNonfiscalDocument, endNonfiscalDocument */
    int C();

    int D();

    int E();

    int F();

    int H();

    int I();

    /** writeDateTime, fnQueryData, operatorLogin, processJson, writeDeviceSetting, continuePrint, utilFormTlv */
    int T();

    int W();

    int ac();

    int ad();

    int af();

    int ak();

    int am();
}
