package com.torlavia.util;

import com.torlavia.quizconcept.pojo.Question;
import com.torlavia.settings.BundleKeys;
import com.torlavia.settings.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class QuizUtil {

    /**
     * A quiz asks this many questions.
     */
    public static final int QUESTIONS_PER_QUIZ = 10;

    /**
     * Picks the questions of a new quiz at random from the downloaded ones. The result holds
     * "mapOfQuestions" (the chosen questions under their own keys) and "questionNumbersList" (their
     * keys in the order to ask them, QUESTIONS_PER_QUIZ of them). With fewer questions than that,
     * every question is asked before one is asked again. Null when no questions are downloaded.
     */
    public static LinkedHashMap<String, Object> prepareAnwsers() {
        LinkedHashMap<String, Question> questions = MyApplication.getInstance().getQuestions();
        if (questions == null || questions.isEmpty()) {
            return null;
        }

        ArrayList<String> questionNumbers = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>(questions.keySet());
        while (questionNumbers.size() < QUESTIONS_PER_QUIZ) {
            Collections.shuffle(keys);
            for (int i = 0; i < keys.size() && questionNumbers.size() < QUESTIONS_PER_QUIZ; i++) {
                questionNumbers.add(keys.get(i));
            }
        }

        LinkedHashMap<String, Question> mapOfQuestions = new LinkedHashMap<>();
        for (String number : questionNumbers) {
            mapOfQuestions.put(number, questions.get(number));
        }

        LinkedHashMap<String, Object> quizData = new LinkedHashMap<>();
        quizData.put(BundleKeys.mapOfQuestions, mapOfQuestions);
        quizData.put(BundleKeys.questionNumbersList, questionNumbers);
        return quizData;
    }
}
