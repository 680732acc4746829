// Stand-in for the card payment SDK's payment context (vendor SDK not available): what a payment request carries.
package ibox.pro.sdk.external;

public class b_2 {
    double amount;
    boolean singleStepAuth;
    byte[] image;
    c_2.f_2 currency;
    String description;

    public void a(double amount) {
        this.amount = amount;
    }

    public void a(boolean singleStepAuth) {
        this.singleStepAuth = singleStepAuth;
    }

    public void a(byte[] image) {
        this.image = image;
    }

    public void a(c_2.f_2 currency) {
        this.currency = currency;
    }

    public void a(String description) {
        this.description = description;
    }
}
