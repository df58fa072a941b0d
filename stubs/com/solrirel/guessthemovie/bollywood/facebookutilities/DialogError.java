// Stand-in for the Facebook SDK: an error of the share dialog (the stand-in never raises it).
package com.solrirel.guessthemovie.bollywood.facebookutilities;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
