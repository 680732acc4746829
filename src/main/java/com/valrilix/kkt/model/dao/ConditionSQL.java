/*
 * Builds the text of an SQL WHERE clause with "?" placeholders, together with the list of values
 * bound to them. Each add call wraps one term in parentheses and joins it to earlier terms with
 * AND or OR. Field names are put in backquotes. For each placeholder, the lowercased field name
 * goes into keys at the same index as its value in values, so getValue can find a bound value by
 * field. Nested conditions can be merged, bringing their placeholders and keys along. An empty
 * condition prints as TRUE.
 */
package com.valrilix.kkt.model.dao;

import java.util.ArrayList;
import java.util.List;

public final class ConditionSQL {
    private static final String VALUE_TRUE = "TRUE";

    /**
     * Holds the clause text without the WHERE keyword. It stays "" until the first term is added.
     */
    private String expr = "";
    private List<String> values = new ArrayList<>();
    /**
     * keys and values grow together and stay parallel by index. IS NULL terms add to neither.
     */
    private List<String> keys = new ArrayList<>();
    private boolean hasAnd = false;
    private boolean hasOr = false;
    private String order;

    public ConditionSQL() {
    }

    public ConditionSQL(String nameField, String value) {
        this();
        this.add(nameField, value, "=", true);
    }

    private String surroundFieldName(String fieldName) {
        // Only the part after the last dot is quoted, via recursion, e.g. "t.Code" becomes
        // "t.`Code`" and "a.b.c" becomes "a.b.`c`".
        int pos = fieldName.indexOf(".");
        if (pos < 0) {
            return "`" + fieldName + "`";
        } else {
            pos++;
            return fieldName.substring(0, pos) + surroundFieldName(fieldName.substring(pos));
        }
    }

    /**
     * добавить выражение expr(op)value
     *
     * @param expr   выражение
     * @param value  значеие
     * @param op     операция
     * @param andAdd добавить через AND или OR
     */
    private void add(String expr, String value, String op, boolean andAdd) {
        // The bare field name is taken from inside any parentheses, and every occurrence of it in
        // expr is quoted, e.g. "lower(t.Name)" becomes "lower(t.`Name`)".
        String key = getFieldName(expr);
        String fixedExpr = expr.replace(key, surroundFieldName(key));

        // The first term gets no connector. Later terms get " AND (" or " OR (", so terms join
        // left to right with no grouping beyond each term's own parentheses.
        if (this.expr.isEmpty()) {
            this.expr = "(";
        } else {
            this.expr += " " + (andAdd ? "AND" : "OR") + " (";
        }

        this.expr += fixedExpr + " ";

        // A null value, or the text "null" in any case, becomes IS NULL only when op is "=". With
        // "<>" or other operators, the value is bound as is. Example: addAnd("Store","5","=") then
        // addOr("Date",null,"=") gives "(`Store` = ?) OR (`Date` IS NULL)" with args ["5"].
        if (op.equals("=") && (value == null || value.equalsIgnoreCase("null"))) {
            this.expr += "IS NULL" + ")";
        } else {
            this.expr += op + " ?" + ")";

            values.add(value);
            keys.add(key.toLowerCase());
        }

        if (andAdd) {
            hasAnd = true;
        } else {
            hasOr = true;
        }
    }

    private String getFieldName(String expr) {
        // Strips the outermost pair of parentheses recursively, e.g. "max(abs(Price))" gives
        // "Price". Text without "(" or without ")" is returned unchanged.
        int p = expr.indexOf("(");
        if (p < 0) {
            return expr;
        }

        int last = expr.lastIndexOf(")");
        if (last < 0) {
            return expr;
        }
        p++;
        return getFieldName(expr.substring(p, last));
    }

    private void add(ConditionSQL cond, boolean andAdd) {
        // A null or empty condition adds nothing, so no stray "()" or connector appears.
        if (cond == null)
            return;
        if (cond.expr.isEmpty())
            return;

        if (this.expr.isEmpty()) {
            this.expr = "(";
        } else {
            this.expr += " " + (andAdd ? "AND" : "OR") + " (";
        }

        // The nested condition's text goes inside its own parentheses. Its args and keys are then
        // appended in the same order, so placeholder positions still match the values.
        this.expr += cond.toString() + ")";

        for (String s : cond.getSelArgs()) {
            values.add(s);
        }

        keys.addAll(cond.keys);

        if (andAdd) {
            hasAnd = true;
        } else {
            hasOr = true;
        }
    }

    /**
     * eq is the SQL operator text placed before "?", e.g. "=", ">" or "LIKE". It is inserted
     * without any checking.
     */
    public void addAnd(String nameField, String value, String eq) {
        this.add(nameField, value, eq, true);
    }

    public void addOr(String nameField, String value, String eq) {
        this.add(nameField, value, eq, false);
    }

    public void addAnd(ConditionSQL cond) {
        this.add(cond, true);
    }

    public void addOr(ConditionSQL cond) {
        this.add(cond, false);
    }

    @Override
    public String toString() {
        if (expr.isEmpty()) {
            // TRUE lets callers embed an empty condition in a WHERE clause so that it matches
            // every row.
            return VALUE_TRUE;
        }
        return expr;
    }

    /**
     * получить массив значений подставляемых вместо знаков "?"
     *
     * @return массив строк
     */
    public String[] getSelArgs() {
        // The values come back in placeholder order and may contain nulls for terms built with
        // operators other than "=".
        return values.toArray(new String[0]);
    }

    public String getValue(String nameField) {
        // Lookup ignores case and returns the value of the first term for that field. It gives
        // null for fields that were never added and for IS NULL terms.
        int i = keys.indexOf(nameField.toLowerCase());
        if (i < 0) {
            return null;
        }

        return values.get(i);
    }

    public String getOrder() {
        return order;
    }

    /**
     * The order text is only stored and returned here. It does not appear in toString.
     */
    public void setOrder(String order) {
        this.order = order;
    }
}
