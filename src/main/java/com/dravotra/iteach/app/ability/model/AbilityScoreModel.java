/*
 * Holds one score-forecast result as plain mutable state: a forecast total, forecast and average
 * scores for math, reading and essay, a question count with a correct count, a list of strings and
 * one message string. Every setter overwrites a single field and every getter returns it as
 * stored, with no checks or derived values. Nothing here ties the total to the part scores or
 * keeps correctQuestionCount at or below questionCount, so callers may fill the fields in any
 * order.
 */
package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预测分数分析
 */

public class AbilityScoreModel implements Serializable {

    /**
     * The float fields start at 0.0f, so a score that was never set reads the same as a real zero
     * score.
     */
    private float forecastTotalScore;
    private float forecastMathScore;
    private float aveMathScore;
    private float forecastReadingScore;
    private float aveReadingScore;
    private float forecastEssayScore;
    private float aveEssayScore;

    /**
     * No ratio is computed here; an accuracy such as 18 correct of 24 giving 0.75 has to be worked
     * out by the caller, which must also handle questionCount of 0.
     */
    private int questionCount;
    private int correctQuestionCount;
    /**
     * The setter keeps the list reference it is given and the getter hands back that same
     * reference, so changes made through either side show up in the other; the field is null until
     * set.
     */
    private List<String> worstKonwledge;
    private String wordMessage;

    public float getForecastTotalScore() {
        return forecastTotalScore;
    }

    public void setForecastTotalScore(float forecaseScore) {
        this.forecastTotalScore = forecaseScore;
    }

    public float getForecastMathScore() {
        return forecastMathScore;
    }

    public void setForecastMathScore(float forecastMathScore) {
        this.forecastMathScore = forecastMathScore;
    }

    public float getAveMathScore() {
        return aveMathScore;
    }

    public void setAveMathScore(float aveMathScore) {
        this.aveMathScore = aveMathScore;
    }

    public float getForecastReadingScore() {
        return forecastReadingScore;
    }

    public void setForecastReadingScore(float forecastReadingScore) {
        this.forecastReadingScore = forecastReadingScore;
    }

    public float getAveReadingScore() {
        return aveReadingScore;
    }

    public void setAveReadingScore(float aveReadingScore) {
        this.aveReadingScore = aveReadingScore;
    }

    public float getForecastEssayScore() {
        return forecastEssayScore;
    }

    public void setForecastEssayScore(float forecastEssayScore) {
        this.forecastEssayScore = forecastEssayScore;
    }

    public float getAveEssayScore() {
        return aveEssayScore;
    }

    public void setAveEssayScore(float aveEssayScore) {
        this.aveEssayScore = aveEssayScore;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getCorrectQuestionCount() {
        return correctQuestionCount;
    }

    public void setCorrectQuestionCount(int correctQuestionCount) {
        this.correctQuestionCount = correctQuestionCount;
    }

    public List<String> getWorstKonwledge() {
        return worstKonwledge;
    }

    public void setWorstKonwledge(List<String> worstKonwledge) {
        this.worstKonwledge = worstKonwledge;
    }

    public String getWordMessage() {
        return wordMessage;
    }

    public void setWordMessage(String wordMessage) {
        this.wordMessage = wordMessage;
    }

}
