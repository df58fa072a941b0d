/*
 * Data holder for one quiz question: ids, nYear, the answer, a hint, a single image URL or a list
 * of them, trivia, the QuestionType, two alternative options, a home-screen line and a category.
 * It is Serializable, so Java serialization can write it whole. getRandomTriviaToShow holds the
 * only logic; the rest are plain accessors, and getAnswer and setAnswer are backed by answer1.
 */
package com.solrirel.guessthemovie.bollywood;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class MovieLogo implements Serializable {

	private int logoId;
	private int nLevelId;
	private int nYear;
	private String answer1;
	private String hint;
	private String imageUrl;
	private String trivia;
	
	private List<String> imageList = null; 
	
	private QuestionType questionType = null;
	
	private String optionTwo = null;
	private String optionThree = null;
	
	private String homeScreenLine = null;
	private String category;
		

	public String getOptionTwo() {
		return optionTwo;
	}

	public void setOptionTwo(String optionTwo) {
		this.optionTwo = optionTwo;
	}

	public String getOptionThree() {
		return optionThree;
	}

	public void setOptionThree(String optionThree) {
		this.optionThree = optionThree;
	}

	public String getHomeScreenLine() {
		return homeScreenLine;
	}

	public void setHomeScreenLine(String homeScreenLine) {
		this.homeScreenLine = homeScreenLine;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getLogoId() {
		return logoId;
	}

	public void setLogoId(int logoId) {
		this.logoId = logoId;
	}

	public int getnLevelId() {
		return nLevelId;
	}

	public void setnLevelId(int nLevelId) {
		this.nLevelId = nLevelId;
	}

	public int getnYear() {
		return nYear;
	}

	public void setnYear(int nYear) {
		this.nYear = nYear;
	}

	public String getAnswer() {
		return answer1;
	}

	public void setAnswer(String answer1) {
		this.answer1 = answer1;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}	
	
	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public QuestionType getQuestionType() {
		return questionType;
	}

	public void setQuestionType(QuestionType questionType) {
		this.questionType = questionType;
	}

	public String getTrivia() {
		return trivia;
	}

	/**
	 * Trivia may hold several entries joined by the separator literal, and one is picked at
	 * random. Example: three entries split into 3, nextInt(1000) gives 0 to 999, and 500 % 3 = 2
	 * picks the third. Text without the separator is returned whole. trivia must be set, because
	 * contains is called on it directly.
	 */
	public String getRandomTriviaToShow(){
		
		String sepearor = "<~EO_WL~>";
		
		String trivia = getTrivia();
		
		String[] opts = null;
		int index = 0;
		
		if(trivia.contains(sepearor)){
			
			opts = trivia.split(sepearor);			
			
			// split drops trailing empty strings, so one entry followed by the separator yields a
			// single element, and that entry is returned.
			if(opts.length == 1)
				return opts[0];
			else
				index = (new Random().nextInt(1000))%opts.length;
		   
		}else{
			
			opts = new String[]{trivia};	
		}
		
		return opts[index];
	}

	public void setTrivia(String trivia) {
		this.trivia = trivia;
	}

	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return "MovieLogo [logoId=" + logoId + ", nLevelId=" + nLevelId
				+ ", nYear=" + nYear + ", answer1=" + answer1 + ", hint="
				+ hint + ", imageUrl=" + imageUrl + ", trivia=" + trivia
				+ ", imageList=" + imageList + ", questionType=" + questionType
				+ ", optionTwo=" + optionTwo + ", optionThree=" + optionThree
				+ ", homeScreenLine=" + homeScreenLine + "]";
	}	
	
	
}
