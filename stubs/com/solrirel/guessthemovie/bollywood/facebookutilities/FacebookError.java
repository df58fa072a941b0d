// Stand-in for the Facebook SDK: an error answered by Facebook (the stand-in never raises it).
package com.solrirel.guessthemovie.bollywood.facebookutilities;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
