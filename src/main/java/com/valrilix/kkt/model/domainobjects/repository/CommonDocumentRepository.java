/*
 * Stores CommonDocument headers in CommonDocument_dao rows keyed by document number, and their
 * extra properties in CommonDocumentExtraProperty_dao rows keyed by property key and owning
 * document code. get loads one header through getSingle, selects the property rows whose owner
 * equals that header's code, and assembles the document in createDocument. add writes the header
 * first and assigns a number when the document has none. Only after that does it write the
 * properties, so they point at the final code.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.dao.CommonDocumentExtraProperty_dao;
import com.valrilix.kkt.model.dao.CommonDocument_dao;
import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.domainobjects.CommonDocument;
import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CommonDocumentRepository extends AbstractRepository<CommonDocument> {

    @Inject CommonDocumentRepository() {
    }

    @Override
    public CommonDocument get(ISpecification specification)  {
        CommonDocument_dao document = getSingle(CommonDocument_dao.class, specification);
        // Properties are matched on the header's code. On a miss, getSingle returns a newly
        // created DAO, and its code is used for this lookup.
        List<CommonDocumentExtraProperty_dao> properties = daoFactory.
                selectDAO(CommonDocumentExtraProperty_dao.class, new ConditionSQL("owner", document.getCode()));
        return createDocument(document, properties);
    }

    @Override
    public List<CommonDocument> query(ISpecification specification) {
        return null;
    }

    @Override
    public void add(CommonDocument document) {
        // The DAO is fetched under the document's current number, which may be empty. When it is
        // empty, the code set here is replaced below.
        CommonDocument_dao document_dao = daoFactory.getDAO(CommonDocument_dao.class, document.getNumber());
        document_dao.setCode(document.getNumber());
        document_dao.setDate(document.getDate());
        document_dao.setAssistant(document.getAssistant());
        document_dao.setStore(document.getStore());
        document_dao.setStoreTo(document.getStoreTo());
        document_dao.setExtNumber(document.getExtNumber());
        document_dao.setOwnerCode(document.getType());
        document_dao.setTransactionId(document.getTransactionId());
        // With no number, the new code is the stored maximum plus one. For example, a maximum of
        // 41 gives "42", and a negative result from getMaxFieldValue gives "1".
        if (StrUtils.isNullOrEmpty(document.getNumber())) {
            long lastNumber = daoFactory.getMaxFieldValue(CommonDocument_dao.class, "code");
            document_dao.setCode(String.valueOf(lastNumber >= 0 ? lastNumber + 1 : 1));
        }
        document_dao.store();
        // The stored code is copied back, so the caller's object carries the assigned number.
        document.setNumber(document_dao.getCode());
        for (Long key : document.getExtraKeys()) {
            // Each extra key gets its own row, addressed by the key as text and the header code.
            // This is why the header must be stored and numbered first.
            CommonDocumentExtraProperty_dao property_dao = daoFactory.getDAO(CommonDocumentExtraProperty_dao.class, key.toString(), document_dao.getCode());
            property_dao.setValue(document.getExtraProperty(key).toString());
            property_dao.store();
        }
    }

    @Override
    public void remove(CommonDocument document) {

    }
    private CommonDocument createDocument(CommonDocument_dao document_dao, List<CommonDocumentExtraProperty_dao> extraProperty_daos) {
        CommonDocument document = new CommonDocument();
        document.setNumber(document_dao.getCode());
        document.setDate(document_dao.getDate());
        document.setAssistant(document_dao.getAssistant());
        document.setStore(document_dao.getStore());
        document.setStoreTo(document_dao.getStoreTo());
        document.setExtNumber(document_dao.getExtNumber());
        document.setType(document_dao.getOwnerCode());
        for (CommonDocumentExtraProperty_dao property_dao : extraProperty_daos) {
            // A property code that is not a number makes Long.valueOf throw. The exception is
            // swallowed, so that property is left out and the rest still load.
            try {
                document.setExtraProperty(Long.valueOf(property_dao.getCode()), property_dao.getValue());
            } catch (Exception e) {}
        }
        return document;
    }
}
