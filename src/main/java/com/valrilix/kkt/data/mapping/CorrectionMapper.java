/*
 * Converts a DocumentChequeCorrection into the CorrectionChequeTransport for the server, with no
 * injected dependencies. The reason document number is parsed to a long, the money totals are
 * gathered into a MoneyTransport by toMoneyTransport, and the numeric type is mapped to a
 * CorrectionKind.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.CorrectionChequeTransport;
import com.valrilix.kkt.data.network.models.CorrectionKind;
import com.valrilix.kkt.data.network.models.MoneyTransport;
import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CorrectionMapper extends AbstractMapper<DocumentChequeCorrection, CorrectionChequeTransport> {

    @Inject
    CorrectionMapper() {
    }


    @Override
    public CorrectionChequeTransport toRemote(DocumentChequeCorrection obj) {

        long reasonDocNumber;
        // Any failure while parsing falls back to 0. For example, "1042" becomes 1042, while null
        // or "12a" raises an exception that is caught here, so the correction is still sent with
        // reason number 0.
        try {
            reasonDocNumber = Long.parseLong(obj.getReasonDocNumber());
        } catch (Exception e) {
            reasonDocNumber = 0L;
        }

        // Type 1 maps to MANDATORY, and every other value, such as 0 or 2, maps to VOLUNTARY.
        CorrectionChequeTransport transport = new CorrectionChequeTransport(
                false,
                obj.getNumber(),
                obj.getSessionNumber(),
                obj.getDate(),
                obj.getDescription(),
                toMoneyTransport(obj),
                obj.getReasonDate(),
                reasonDocNumber,
                obj.getType() == 1 ? CorrectionKind.MANDATORY : CorrectionKind.VOLUNTARY,
                "");

        return transport;
    }

    /**
     * Every amount is read through getCoins with the same argument, so a null amount getter result
     * throws NullPointerException here.
     */
    private MoneyTransport toMoneyTransport(DocumentChequeCorrection obj) {
        return new MoneyTransport(obj.getTotal().getCoins(100),
                obj.getTaxSystem(),
                obj.getVat18().getCoins(100),
                obj.getNoVat().getCoins(100),
                obj.getCardVal().getCoins(100),
                obj.getCashVal().getCoins(100));
    }

    @Override
    public DocumentChequeCorrection fromRemote(CorrectionChequeTransport obj) {
        return null;
    }

}
