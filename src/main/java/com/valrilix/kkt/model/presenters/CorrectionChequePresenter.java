/*
 * Builds a correction cheque from entered values, submits it through the registration service and
 * shows fixed success or failure captions. setData must run before onOk, since onOk sends whatever
 * document setData last built. The correction type picked through setCorrectionType is stored
 * apart from the document.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.domainobjects.DocumentChequeCorrection;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.views.info.CorrectionTypeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CorrectionChequePresenter extends BasePresenter {

    /**
     * Expects a two-digit day, two-digit month and four-digit year separated by dots; this one
     * static instance is shared by all presenters.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    static final List<String> texts = Arrays.asList("Чек коррекции успешно\nсформирован", "ЗАКРЫТЬ");
    static final List<String> failTexts = Arrays.asList("Ошибка при выполнении\nоперации", "ЗАКРЫТЬ");
    Integer correctionType;
    DocumentChequeCorrection documentChequeCorrection;

    /**
     * Builds a new document on each call, replacing any earlier one. A date that fails to parse is
     * printed and replaced by the current time rather than aborting. A type of 0 becomes ORDER,
     * and any other value, such as 1, becomes INDEPEND.
     */
    public void setData(String cash, String hccard, String date, String docNumber, int type, String info){
        documentChequeCorrection = new DocumentChequeCorrection();
        documentChequeCorrection.setCashVal(new Money(cash));
        documentChequeCorrection.setCardVal(new Money(hccard));
        try {
            documentChequeCorrection.setReasonDate(formatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            documentChequeCorrection.setReasonDate(new Date());
        }
        documentChequeCorrection.setReasonDocNumber(docNumber);
        documentChequeCorrection.setDescription(info);
        documentChequeCorrection.setType(type == 0 ? DocumentChequeCorrection.CorrectionType.ORDER : DocumentChequeCorrection.CorrectionType.INDEPEND);
    }

    @Override
    public void onOk() {
       // On success, shows the success captions. On error, logs the exception, passes it to
       // mShowExceptionConsumer, then shows the failure captions.
       mRegistrationService.checueCorrection(documentChequeCorrection, mDataExchangeService)
               .subscribe(() -> {
           getViewService().showSuccessCloseCorrectionCheque(texts);
       }, e -> {
           log.e(e);
           mShowExceptionConsumer.accept(e);
           getViewService().showErrorCloseCorrectionCheque(failTexts);
       });
    }

  @Override
    public void back() {
        super.back();

    }

    public List<CorrectionTypeInfo> getTypes(){
        List<CorrectionTypeInfo> list = new ArrayList<>();
        list.add(new CorrectionTypeInfo(1, "По предписанию"));
        list.add(new CorrectionTypeInfo(0, "Самостоятельно"));
        return list;
    }

    public void setCorrectionType(int type){
        correctionType = type;

    }

    public Integer getCorrectionType(){
        return correctionType;
    }
}
