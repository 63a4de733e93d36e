package com.torlavia.quizconcept.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A quiz question with its answers. Serializable, so it can travel in Bundles with SendQuestions.
 */
public class Question implements Serializable {

    private String question = "";
    private ArrayList<Anwser> anwsers = new ArrayList<>();

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<Anwser> getAnwsers() {
        return anwsers;
    }

    public void setAnwsers(ArrayList<Anwser> anwsers) {
        this.anwsers = anwsers;
    }
}
