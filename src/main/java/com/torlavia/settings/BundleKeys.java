/*
 * String constants whose values match their own names, giving one shared spelling for each key. A
 * value written under one constant can be read back with that same constant, and a misspelled
 * literal elsewhere would miss it. The class holds only these constants and no behaviour.
 */
package com.torlavia.settings;

public class BundleKeys {
    public static final String mapOfQuestions           = "mapOfQuestions";
    public static final String newsKey                  = "newsKey";
    public static final String quizBundle               = "quizBundle";
    public static final String questionNumbersList      = "questionNumbersList";
    public static final String ClubID                   = "ClubID";
    public static final String flag                     = "flag";
    public static final String playerObj                = "playerObj";
    public static final String managersObj              = "managersObj";
    public static final String toolbarAdapter           = "toolbarAdapter";
    public static final String newsDetailsType          = "newsDetailsType";
    public static final String playersList              = "playersList";
    public static final String playerRvPosition         = "playerRvPosition";
    public static final String link                     = "link";
}
