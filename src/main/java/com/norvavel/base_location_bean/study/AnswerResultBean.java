/*
 * Pairs a question id with the answer given for it, both as strings, and makes the pair Parcelable
 * so it can pass through a Parcel and be rebuilt by CREATOR.
 */
package com.norvavel.base_location_bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerResultBean implements Parcelable {
    /**
     * These fields have package access, so other classes in this package can change them without
     * going through the setters.
     */
    String questionId;
    String yourAnswer;

    public AnswerResultBean(String questionId,String youAnswer) {
        this.questionId=questionId;
        this.yourAnswer=youAnswer;

    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getYourAnswer() {
        return yourAnswer;
    }

    public void setYourAnswer(String youAnswer) {
        this.yourAnswer = youAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // questionId is written first and read first in the Parcel constructor. Both sides must
        // keep the same order, since a Parcel stores values without names.
        dest.writeString(this.questionId);
        dest.writeString(this.yourAnswer);
    }

    protected AnswerResultBean(Parcel in) {
        this.questionId = in.readString();
        this.yourAnswer = in.readString();
    }

    public static final Parcelable.Creator<AnswerResultBean> CREATOR = new Parcelable.Creator<AnswerResultBean>() {
        @Override
        public AnswerResultBean createFromParcel(Parcel source) {
            return new AnswerResultBean(source);
        }

        @Override
        public AnswerResultBean[] newArray(int size) {
            return new AnswerResultBean[size];
        }
    };
}
