/*
 * Supplies the numeric tag TlvBuffer writes before each value.
 */
package emv.receipt;

interface TlvTag {
    int getValue();
}
