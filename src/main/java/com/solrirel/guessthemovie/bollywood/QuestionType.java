/*
 * Kinds of question a MovieLogo can carry in its questionType field.
 */
package com.solrirel.guessthemovie.bollywood;

public enum QuestionType {
	QuestionType1Pic1Movie, QuestionType4Pics1Movie, Characters,DailyChallenge;

}
