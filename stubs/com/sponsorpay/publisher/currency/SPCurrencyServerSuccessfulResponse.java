// Stand-in for the SponsorPay (Fyber) SDK: a successful answer of the virtual currency server.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerSuccessfulResponse {

	private final double deltaOfCoins;

	public SPCurrencyServerSuccessfulResponse(double deltaOfCoins) {
		this.deltaOfCoins = deltaOfCoins;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
