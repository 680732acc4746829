/*
 * Turns domain documents and raw transaction rows into one ReportsTransport for upload. A Builder
 * from newBuilder collects them: addDocument wraps each supported document in its own
 * ReportTransport, with one kind-specific slot filled by the matching mapper. addReport and
 * addReportsTransport append rows and the contents of an earlier transport, and build hands back
 * the collected transport. The four mappers are injected once and shared by every builder.
 */
package com.valrilix.kkt.data.network;

import com.valrilix.kkt.data.mapping.ChequeMapper;
import com.valrilix.kkt.data.mapping.CorrectionMapper;
import com.valrilix.kkt.data.mapping.DocumentCashMapper;
import com.valrilix.kkt.data.mapping.ZReportMapper;
import com.valrilix.kkt.data.network.models.ReportTransport;
import com.valrilix.kkt.data.network.models.ReportsTransport;
import com.valrilix.kkt.model.domainobjects.DocumentCashFlow;
import com.valrilix.kkt.model.domainobjects.DocumentCashIncome;
import com.valrilix.kkt.model.domainobjects.DocumentCheque;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCopy;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;
import com.valrilix.kkt.model.domainobjects.DocumentChequePurchase;
import com.valrilix.kkt.model.domainobjects.DocumentChequeRefundPurchase;
import com.valrilix.kkt.model.domainobjects.DocumentChequeRefundSale;
import com.valrilix.kkt.model.domainobjects.IDocument;
import com.valrilix.kkt.model.domainobjects.ReportZ;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the uploads of documents: each document becomes one report, in the slot of its kind,
 * through the mapper of its kind.
 */
@Singleton
public class ReportsTransportFactory {
    /**
     * One cheque mapper serves all five cheque kinds: copy, refund of sale, purchase, refund of
     * purchase and sale.
     */
    private final ChequeMapper chequeMapper;
    private final ZReportMapper zReportMapper;
    private final DocumentCashMapper documentCashMapper;
    private final CorrectionMapper correctionMapper;

    @Inject
    public ReportsTransportFactory(ChequeMapper chequeMapper, ZReportMapper zReportMapper,
                                   DocumentCashMapper documentCashMapper, CorrectionMapper correctionMapper) {
        this.chequeMapper = chequeMapper;
        this.zReportMapper = zReportMapper;
        this.documentCashMapper = documentCashMapper;
        this.correctionMapper = correctionMapper;
    }

    public Builder newBuilder() {
        return new Builder();
    }

    /**
     * An inner class, so each builder uses the mappers of the factory that made it; each builder
     * holds its own transport, and build returns that same instance, so adding after build changes
     * what was already returned.
     */
    public class Builder {
        private final ReportsTransport transport = new ReportsTransport();

        /**
         * Documents of other kinds (e.g. X reports) are not uploaded and are skipped.
         */
        public Builder addDocument(IDocument document) {
            // A new report for each document, so every report carries exactly one filled slot.
            ReportTransport report = new ReportTransport();
            // The specific cheque kinds are tested before DocumentCheque, so a document that is an
            // instance of one of them and of DocumentCheque goes to its own slot instead of the
            // sale slot.
            if (document instanceof DocumentChequeCopy) {
                report.setDocumentChequeCopy(chequeMapper.toRemote((DocumentCheque) document));
            } else if (document instanceof DocumentChequeRefundSale) {
                report.setDocumentChequeRefundSale(chequeMapper.toRemote((DocumentCheque) document));
            } else if (document instanceof DocumentChequePurchase) {
                report.setDocumentChequePurchase(chequeMapper.toRemote((DocumentCheque) document));
            } else if (document instanceof DocumentChequeRefundPurchase) {
                report.setDocumentChequeRefundPurchase(chequeMapper.toRemote((DocumentCheque) document));
            } else if (document instanceof DocumentCheque) {
                report.setDocumentChequeSale(chequeMapper.toRemote((DocumentCheque) document));
            } else if (document instanceof DocumentChequeCorrection) {
                report.setDocumentChequeCorrection(correctionMapper.toRemote((DocumentChequeCorrection) document));
            } else if (document instanceof ReportZ) {
                report.setReportZ(zReportMapper.toRemote((ReportZ) document));
            } else if (document instanceof DocumentCashFlow) {
                report.setDocumentCashFlow(documentCashMapper.toRemote((DocumentCashIncome) document));
            } else if (document instanceof DocumentCashIncome) {
                report.setDocumentCashIncome(documentCashMapper.toRemote((DocumentCashIncome) document));
            } else {
                // A skipped document leaves the transport unchanged, and the chain of calls goes
                // on.
                return this;
            }
            transport.getReports().add(report);
            return this;
        }

        /**
         * One transaction of the period, as its flat row.
         */
        public Builder addReport(Map<String, Object> transaction) {
            // The map itself is added, not a copy, so later changes to it show in the transport.
            transport.getTransactions().add(transaction);
            return this;
        }

        /**
         * Takes over the reports and transactions of an earlier transport, e.g. a queued file.
         */
        public Builder addReportsTransport(ReportsTransport other) {
            // Null lists in other are skipped, but other itself must not be null or the call
            // throws NullPointerException; the elements are added by reference, not copied.
            if (other.getReports() != null) {
                transport.getReports().addAll(other.getReports());
            }
            if (other.getTransactions() != null) {
                transport.getTransactions().addAll(other.getTransactions());
            }
            return this;
        }

        public Builder setVersion(int version) {
            transport.setVersion(version);
            return this;
        }

        /**
         * Returns the builder's own transport; its version stays at the one a new ReportsTransport
         * starts with unless setVersion was called.
         */
        public ReportsTransport build() {
            return transport;
        }
    }
}
