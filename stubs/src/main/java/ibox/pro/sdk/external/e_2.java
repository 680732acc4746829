// Stand-in for the card payment SDK's payment exception (vendor SDK not available).
package ibox.pro.sdk.external;

public class e_2 extends Exception {
    public e_2(String message) {
        super(message);
    }
}
