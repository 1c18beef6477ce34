/*
 * Dialog that creates a billing processor together with its view, starts a purchase of one fixed
 * product from the buy button, and dismisses itself when a purchase completes. The store's result
 * reaches the processor only through onActivityResult. The processor is released in onDestroy, and
 * the remaining billing callbacks do nothing.
 */
package premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.torvato.chatgpt.R;

import common.AppConstants;

/**
 * Offers premium. Buying goes through the billing library; SplashActivity's purchase check turns
 * an owned product into the ad-free flag.
 */
public class PremiumSheetFragment extends DialogFragment implements BillingProcessor.IBillingHandler {

    private BillingProcessor billingProcessor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.premium_sheet, container, false);
        // A new processor is made each time the view is created, using this fragment as the
        // handler for the callbacks below.
        billingProcessor = new BillingProcessor(requireContext(), "YOUR_PLAY_LICENSE_KEY", AppConstants.MERCHANT_ID, this);
        view.findViewById(R.id.buyPremium).setOnClickListener(v -> {
            // purchase returns false when the flow cannot be started, and in that case a toast
            // tells the user.
            if (!billingProcessor.purchase(requireActivity(), "com.test")) {
                Toast.makeText(requireContext(), R.string.purchase_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.closePremium).setOnClickListener(v -> dismiss());
        return view;
    }

    /** The hosting activity hands the store's purchase result on to here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that the processor does not handle go on to the default fragment handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment that is destroyed before onCreateView has run.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // A completed purchase only closes the sheet. No flag is stored here.
        dismiss();
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }
}
