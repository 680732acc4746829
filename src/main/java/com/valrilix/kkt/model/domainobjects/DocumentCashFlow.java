/*
 * No members of its own; all state and behaviour come from DocumentCashIncome.
 */
package com.valrilix.kkt.model.domainobjects;

public class DocumentCashFlow extends DocumentCashIncome {
}
