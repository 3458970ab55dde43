/*
 * Models one survey question filled by Gson from snake_case JSON keys: its key, texts, answer
 * type, the limit on how many answers may be chosen, whether it may be skipped, and its answer
 * options. The flags and the limit are boxed, so each is null when its key is absent and must be
 * checked before unboxing. getAnswers is the only accessor that substitutes a value, turning a
 * missing list into an empty one.
 */
package com.pelrolor.ixdato.api.model.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NutritionalQuestion {

    @SerializedName("question_key")
    @Expose
    private String question_key;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("title_more_info")
    @Expose
    private String title_more_info;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("answer_type")
    @Expose
    private String answer_type;
    @SerializedName("multi_answer")
    @Expose
    private Boolean multi_answer;
    @SerializedName("max_answers")
    @Expose
    private Integer max_answers;
    @SerializedName("can_pass")
    @Expose
    private Boolean can_pass;
    @SerializedName("answers")
    @Expose
    private List<NutritionalAnswer> answers;

    public String getAnswerType() {
        return this.answer_type;
    }

    /**
     * With no answers key this returns a new empty ArrayList on each call, so items added to it
     * are not stored; with a list present the same stored list comes back and changes to it
     * persist.
     */
    public List<NutritionalAnswer> getAnswers() {
        List<NutritionalAnswer> list = this.answers;
        return list == null ? new ArrayList<>() : list;
    }

    public Boolean getCanPass() {
        return this.can_pass;
    }

    /**
     * Null when max_answers is absent; unboxing it into an int then throws.
     */
    public Integer getMaxAnswers() {
        return this.max_answers;
    }

    public Boolean getMultiAnswer() {
        return this.multi_answer;
    }

    public String getQuestionKey() {
        return this.question_key;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleMoreInfo() {
        return this.title_more_info;
    }

    public void setAnswerType(String str) {
        this.answer_type = str;
    }

    public void setAnswers(List<NutritionalAnswer> list) {
        this.answers = list;
    }

    public void setCanPass(Boolean bool) {
        this.can_pass = bool;
    }

    public void setMaxAnswers(Integer num) {
        this.max_answers = num;
    }

    public void setMultiAnswer(Boolean bool) {
        this.multi_answer = bool;
    }

    public void setQuestionKey(String str) {
        this.question_key = str;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setTitleMoreInfo(String str) {
        this.title_more_info = str;
    }

    @Override
    public String toString() {
        // Prints the raw answers field, so a missing list shows as null here even though
        // getAnswers yields an empty list.
        return "NutritionalQuestion{question_key='" + this.question_key + "', title='" + this.title + "', title_more_info='" + this.title_more_info + "', subtitle='" + this.subtitle + "', answerType='" + this.answer_type + "', multi_answer=" + this.multi_answer + ", max_answers=" + this.max_answers + ", can_pass=" + this.can_pass + ", answers=" + this.answers + '}';
    }
}
