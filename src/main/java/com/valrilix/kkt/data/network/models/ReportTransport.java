/*
 * Mutable bean, unlike the other transport models: it has the implicit no-arg constructor and a
 * getter and setter per field, so Jackson or the caller fills it property by property. The
 * property names become the JSON keys. The kind of a document is given by which slot holds it, not
 * by the document's own type, since five slots share ChequeTransport and two share
 * DocumentCashTransport.
 */
package com.valrilix.kkt.data.network.models;

/**
 * One document of an upload. Exactly one slot is set, chosen by the kind of the document.
 */
public class ReportTransport {
    /**
     * Sale, copy, refund of sale, purchase and refund of purchase cheques all use one type, and
     * only the slot tells them apart.
     */
    private ChequeTransport documentChequeSale;
    private ChequeTransport documentChequeCopy;
    private ChequeTransport documentChequeRefundSale;
    private ChequeTransport documentChequePurchase;
    private ChequeTransport documentChequeRefundPurchase;
    /**
     * The correction slot takes CorrectionChequeTransport, whose amounts are a MoneyTransport
     * block.
     */
    private CorrectionChequeTransport documentChequeCorrection;
    /**
     * A new instance starts with every slot null.
     */
    private ZReportTransport reportZ;
    private DocumentCashTransport documentCashIncome;
    /**
     * Getters return the stored reference, or null for any slot never set.
     */
    private DocumentCashTransport documentCashFlow;

    public ChequeTransport getDocumentChequeSale() {
        return documentChequeSale;
    }

    /**
     * Each setter assigns only its own field and leaves the other slots as they are.
     */
    public void setDocumentChequeSale(ChequeTransport documentChequeSale) {
        this.documentChequeSale = documentChequeSale;
    }

    public ChequeTransport getDocumentChequeCopy() {
        return documentChequeCopy;
    }

    public void setDocumentChequeCopy(ChequeTransport documentChequeCopy) {
        this.documentChequeCopy = documentChequeCopy;
    }

    public ChequeTransport getDocumentChequeRefundSale() {
        return documentChequeRefundSale;
    }

    public void setDocumentChequeRefundSale(ChequeTransport documentChequeRefundSale) {
        this.documentChequeRefundSale = documentChequeRefundSale;
    }

    public ChequeTransport getDocumentChequePurchase() {
        return documentChequePurchase;
    }

    public void setDocumentChequePurchase(ChequeTransport documentChequePurchase) {
        this.documentChequePurchase = documentChequePurchase;
    }

    public ChequeTransport getDocumentChequeRefundPurchase() {
        return documentChequeRefundPurchase;
    }

    public void setDocumentChequeRefundPurchase(ChequeTransport documentChequeRefundPurchase) {
        this.documentChequeRefundPurchase = documentChequeRefundPurchase;
    }

    public CorrectionChequeTransport getDocumentChequeCorrection() {
        return documentChequeCorrection;
    }

    public void setDocumentChequeCorrection(CorrectionChequeTransport documentChequeCorrection) {
        this.documentChequeCorrection = documentChequeCorrection;
    }

    public ZReportTransport getReportZ() {
        return reportZ;
    }

    public void setReportZ(ZReportTransport reportZ) {
        this.reportZ = reportZ;
    }

    public DocumentCashTransport getDocumentCashIncome() {
        return documentCashIncome;
    }

    public void setDocumentCashIncome(DocumentCashTransport documentCashIncome) {
        this.documentCashIncome = documentCashIncome;
    }

    public DocumentCashTransport getDocumentCashFlow() {
        return documentCashFlow;
    }

    public void setDocumentCashFlow(DocumentCashTransport documentCashFlow) {
        this.documentCashFlow = documentCashFlow;
    }
}
