// Stand-in for the SponsorPay (Fyber) SDK: the virtual currency listener (the stand-in never calls it).
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerListener {

	void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);

	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response);
}
