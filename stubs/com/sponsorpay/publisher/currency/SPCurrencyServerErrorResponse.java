// Stand-in for the SponsorPay (Fyber) SDK: an error answer of the virtual currency server.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {

	private final String errorMessage;

	public SPCurrencyServerErrorResponse(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
