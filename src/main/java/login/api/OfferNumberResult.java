/*
 * Outcome of a number request: resultCode defaults to -1 and desc to empty until a provider fills
 * them; securityPhone is set only on success.
 */
package login.api;

public class OfferNumberResult {

    public boolean success;
    public String resultCode = "-1";
    public String desc = "";
    public String securityPhone;

    @Override
    public String toString() {
        return "OffNumberResult{" +
                "success=" + success +
                ", resultCode='" + resultCode + '\'' +
                ", desc='" + desc + '\'' +
                ", securityphone='" + securityPhone + '\'' +
                '}';
    }

}
