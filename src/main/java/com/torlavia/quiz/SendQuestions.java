/*
 * Serializable carrier for three values that travel together as the "quizBundle" entry of a
 * Bundle: a map of questions keyed by string, a list of number strings, and a flag for whether the
 * quiz was opened from home.
 */
package com.torlavia.quiz;

import com.torlavia.quizconcept.pojo.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SendQuestions implements Serializable {

    private LinkedHashMap<String, Question> questionLinkedHashMap;
    private ArrayList<String> numbersList;
    private boolean fromHome;

    public SendQuestions(LinkedHashMap<String, Question> questionLinkedHashMap, ArrayList<String> numbersList, boolean fromHome) {
        this.questionLinkedHashMap = questionLinkedHashMap;
        this.numbersList = numbersList;
        this.fromHome = fromHome;
    }

    /**
     * The map and the list are returned as held, so a caller that changes them changes this
     * object's contents.
     */
    public LinkedHashMap<String, Question> getQuestionLinkedHashMap() {
        return questionLinkedHashMap;
    }

    public ArrayList<String> getNumbersList() {
        return numbersList;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }
}
