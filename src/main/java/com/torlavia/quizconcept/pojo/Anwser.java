/*
 * Serializable holder for one quiz answer, keeping its text and its correctness flag as raw
 * strings read from XML attributes.
 */
package com.torlavia.quizconcept.pojo;

import java.io.Serializable;

public class Anwser implements Serializable{
	
	public String 	anwserText;
	public String 	correct;
	
	public String getAnwserText() {
		return anwserText;
	}
	public void setAnwserText(String anwserText) {
		this.anwserText = anwserText;
	}
	public String getCorrect() {
		return correct;
	}
	public void setCorrect(String correct) {
		this.correct = correct;
	}
	
}
