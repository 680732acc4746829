/*
 * Turns a record whose first field starts with this handler's prefix into a stored
 * ExtraProperty_dao. parseRecord finds each key, then builds one ascending list of key positions
 * with insertOffset and passes it to extractField. The value of a key ends where the next key in
 * the line begins. The values are then written to the DAO fetched by code, and storeOnLoad is
 * called. Only the first field of the record is read.
 */
package com.valrilix.kkt.app.b;

import com.valrilix.kkt.model.dao.ExtraProperty_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;

import java.util.List;

public class ExtraPropertyHandler extends RecordHandler {

    public ExtraPropertyHandler(String prefix, IDAOFactory daoFactory) {
        super(prefix, daoFactory);
    }

    @Override
    public boolean parseRecord(List<String> record) {
        try {
            // A record whose first field lacks the prefix is skipped but still counts as handled,
            // because true is returned. The loader has already matched the prefix, so this check
            // normally passes.
            if (accept(record.get(0)) != null) {
                // replace removes every occurrence of the prefix, not just the leading one, before
                // the keys are searched.
                String dataLine = record.get(0).replace(prefix, "");
                int codeOffset = dataLine.indexOf("code=");
                int nameOffset = dataLine.indexOf("name=");
                int typeOffset = dataLine.indexOf("fields_type=");
                int subtypeOffset = dataLine.indexOf("subtype=");
                int useforgoodOffset = dataLine.indexOf("use_for_good=");

                // Six slots hold up to five key positions plus the end bound. -1 marks a free
                // slot, so no position is ever dropped.
                int[] offsets = new int[]{-1, -1, -1, -1, -1, -1};
                insertOffset(offsets, codeOffset);
                insertOffset(offsets, typeOffset);
                insertOffset(offsets, subtypeOffset);
                insertOffset(offsets, nameOffset);
                insertOffset(offsets, useforgoodOffset);
                // The end bound stops the last value two characters before the end of the line.
                // For example, in "code=7 name=A/>" (length 15) the offsets become
                // [0,7,13,-1,-1,-1], so code gives substring(5,7) trimmed to "7", and name gives
                // substring(12,13), which is "A".
                insertOffset(offsets, dataLine.length() - 2);

                String codeLine = extractField(dataLine, offsets, codeOffset, "code=".length());
                String typeLine = extractField(dataLine, offsets, typeOffset, "fields_type=".length());
                String subtypeLine = extractField(dataLine, offsets, subtypeOffset, "subtype=".length());
                String useforgoodLine = extractField(dataLine, offsets, useforgoodOffset, "use_for_good=".length());
                String nameLine = extractField(dataLine, offsets, nameOffset, "name=".length());

                ExtraProperty_dao dao = daoFactory.getDAO(ExtraProperty_dao.class, codeLine);
                dao.setName(nameLine);
                // A missing fields_type key passes null to toInt. Any exception it throws makes
                // the record fail through the catch below.
                dao.setType(NUMBER_FORMAT.toInt(typeLine));
                dao.setSubtype(subtypeLine);
                // Only the exact text "1" sets the flag. A missing key (null), "true" or " 1"
                // untrimmed all give false.
                dao.setUseForGood("1".equals(useforgoodLine));
                dao.storeOnLoad();
            }

            return true;

        } catch (Exception ex) {
            // Any failure, such as a missing code or a DAO error, is reported as false. The loader
            // then logs the record and counts it as an error.
            return false;
        }
    }

    /**
     * Keeps offsets in ascending order with the free -1 slots at the end. A smaller value shifts
     * the later entries right. An equal value goes after its twin, because only a strictly greater
     * entry triggers the shift. Inserting 7 into [0,13,-1,...] gives [0,7,13,-1,...].
     */
    private static void insertOffset(int[] offsets, int newOffset) {
        if (newOffset < 0) return;
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] < 0) {
                offsets[i] = newOffset;
                break;
            }
            if (offsets[i] > newOffset) {
                for (int j = offsets.length - 1; j > i; j--) {
                    offsets[j] = offsets[j - 1];
                }
                offsets[i] = newOffset;
                break;
            }
        }
    }

    /**
     * The value runs from just after the key (start + shift) to the first offset strictly greater
     * than start, and is trimmed. An absent key (start -1), or a key at or past the end bound,
     * gives null.
     */
    private static String extractField(String source, int[] offsets, int start, int shift) {
        if (start < 0) return null;

        // Extract string
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] > start) {
                return source.substring(start + shift, offsets[i]).trim();
            }
        }
        return null;
    }
}
