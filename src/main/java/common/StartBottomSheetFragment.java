package common;

import premium.PremiumSheetFragment;

/**
 * The premium offer that the start hub shows to users who are not ad-free.
 */
public class StartBottomSheetFragment extends PremiumSheetFragment {
}
