/*
 * Turns receipt templates into printable text. replace() swaps angle-bracket tags in a template
 * for values taken from an IDocumentCheque, the cashier name and the current time. Tags whose data
 * the code doesn't compute are filled with "?". align() splits text into its non-blank lines, each
 * wrapped as an AlignedString. Both methods are static and keep no state.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.valrilix.kkt.model.domainobjects.Assistant;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReceiptCreator {
    /**
     * A null key or value yields an empty pair, so replace() leaves that tag in the text rather
     * than failing on null.
     */
    private static AbstractMap.SimpleEntry<String, String> entry(String a, String b){
        return (a == null || b == null) ? new AbstractMap.SimpleEntry<String, String>("", "") : new AbstractMap.SimpleEntry<>(a, b);
    }

    /**
     * Splits on '\n' only, so a '\r' before it stays in the line; lines that are empty or
     * whitespace-only are dropped, e.g. "a\n\n b" gives two entries, "a" and " b".
     */
    public static List<AlignedString> align(String s)
    {
        List<AlignedString> output = new ArrayList<>();
        int ind;
        while ((ind = s.indexOf('\n')) >= 0)
        {
            String str = s.substring(0, ind);
            if (!str.trim().isEmpty())
                output.add(new AlignedString(str));
            s = s.substring(ind + 1);
        }
        // Handles the text after the last newline, or the whole input if it has none.
        if (!s.trim().isEmpty())
            output.add(new AlignedString(s));
        return output;
    }

    public static String replace(String input, IDocumentCheque variables, String Cashier)
    {
        String output;

        //replacing
        Money sumWithoutDiscount = variables.getTotal().getAbs();
        Money discount = variables.getDiscountAmount();
        Money payed = variables.getClientSum();
        // printDate is the moment of formatting, while checkDate comes from the document, so the
        // PC date tags and the receipt date tags can differ.
        Date printDate = new Date();
        Date checkDate = variables.getDate();

        // A list rather than a map keeps this insertion order, which is the order the tags are
        // replaced in.
        List<Map.Entry<String, String>> trans = new ArrayList<>();
        trans.add(entry("<НомерЧека>", String.valueOf(variables.getNumber())));
        trans.add(entry("<СкидкаСЧекаВПроцентах>", "?"));
        // The subtotal is the absolute total minus the discount, and change is the paid amount
        // minus that subtotal; e.g. total 100, discount 10, paid 120 gives 90 and 30.
        trans.add(entry("<ПромежуточныйИтог>", sumWithoutDiscount.subtract(discount).toString()));
        trans.add(entry("<ИтогПрописью>", sumWithoutDiscount.subtract(discount).toText()));
        trans.add(entry("<Сдача>", payed.subtract(sumWithoutDiscount).add(discount).toString()));
        trans.add(entry("<СкидкаСЧекаВДеньгах>", discount.toString()));
        trans.add(entry("<СуммаБезСкидки>", sumWithoutDiscount.toString()));
        trans.add(entry("<СуммаСкидкиПокупок>", "?"));
        trans.add(entry("<СуммаВсехСкидок>", "?"));
        trans.add(entry("<Кассир>", Cashier));
        trans.add(entry("<ДисконтнаяКарта>", "?")); // dummy implementation TO DO
        trans.add(entry("<Режим>", "?")); // dummy implementation TO DO
        trans.add(entry("<ДатаПК>", StrUtils.SprDateFormat(printDate)));
        trans.add(entry("<ВремяПК>", StrUtils.SprTimeFormat(printDate)));
        trans.add(entry("<ДатаЧека>", StrUtils.SprDateFormat(checkDate)));
        trans.add(entry("<ВремяЧека>", StrUtils.SprTimeFormat(checkDate)));
        trans.add(entry("<ТипЧека>", variables.getType()));
        trans.add(entry("<ШтрихкодОтложенногоЧека>", variables.getBarcodePostpone()));
        trans.add(entry("<ШтрихкодЧека>", variables.getBarcode()));
        trans.add(entry("<НомерОригЧекаПродажи>", String.valueOf(variables.getOriginalNumber())));
        Assistant assistant = variables.getAssistant();
        trans.add(entry("<ПродавецЧека>", assistant != null ? assistant.getName() : ""));
        trans.add(entry("<ЭтоКопияЧека>", "Ложь"));
        trans.add(entry("<ЭтоВозврат>", variables.isRefund() ? "Истина" : "Ложь"));
        trans.add(entry("<КредитнаяКарта.Код>", "?"));
        trans.add(entry("<КредитнаяКарта.Наименование>", "?"));
        trans.add(entry("<КредитнаяКарта.Кредит>", "?"));
        trans.add(entry("<ДисконтнаяКарта.Код>", "?"));
        trans.add(entry("<ДисконтнаяКарта.Наименование>", "?"));
        trans.add(entry("<ДисконтнаяКарта.ТекстДляЧека>", "?"));
        trans.add(entry("<ДисконтнаяКарта.Накопление>", "?"));
        trans.add(entry("<ДисконтнаяКарта.Бонусы>", "?"));
        trans.add(entry("<ДисконтнаяКарта.КоличествоЧеков>", "?"));
        trans.add(entry("<СкидкаДопЦенойСумма>", "?"));
        trans.add(entry("<СкидкаДопЦенойПроцент>", "?"));
        trans.add(entry("<СуммаВсехСкидокСУчетомДЦ>", "?"));
        trans.add(entry("<СуммаБезСкидкиСУчетомДЦ>", "?"));
        trans.add(entry("<DC>", "?"));
        trans.add(entry("<BON->", "?"));
        trans.add(entry("<BON+>", "?"));
        trans.add(entry("<TAX>", "?"));
        trans.add(entry("<SERT>", "?"));
        trans.add(entry("<СуммаБонусаПокупок>", "?"));
        trans.add(entry("<СуммаОкругленияИтогаЧека>", "?"));

        // Each pass rescans the whole string, so a substituted value that itself contains a later
        // tag gets replaced too.
        for (int i = 0; i < trans.size(); i++)
        {
            Map.Entry<String, String> entry = trans.get(i);
            input = input.replace(entry.getKey(), entry.getValue());
        }
        output = input;
        return output;
    }
}
