package com.norvavel.course_xiti.bean;

/**
 * One option row of a question screen: its text, the chosen letters, the right letters and an image.
 */
public class AnswerListBean {

    private String answer;
    /**
     * result holds the chosen letters and trueAnswer the right ones; both are text, so "A,C" and
     * "C,A" differ unless sorted first.
     */
    private String result;
    private String trueAnswer;
    private String answerImg;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTrueAnswer() {
        return trueAnswer;
    }

    public void setTrueAnswer(String trueAnswer) {
        this.trueAnswer = trueAnswer;
    }

    public String getAnswerImg() {
        return answerImg;
    }

    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }
}
