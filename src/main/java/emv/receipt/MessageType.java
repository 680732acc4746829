/*
 * Lists request message types; toString yields the text written into a request's message-id field.
 */
package emv.receipt;

enum MessageType {
    Pur("PUR");

    private String text;

    MessageType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
