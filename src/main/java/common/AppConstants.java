package common;

/**
 * Holds the merchant id that PremiumSheetFragment passes to its BillingProcessor. The private
 * constructor prevents instances.
 */
public final class AppConstants {

    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";

    private AppConstants() {
    }
}
