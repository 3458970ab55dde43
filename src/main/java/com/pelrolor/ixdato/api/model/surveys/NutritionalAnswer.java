/*
 * Models one answer option of a survey question, filled by Gson from the snake_case JSON keys,
 * with camelCase accessors over those fields. An answer may nest a follow-up NutritionalQuestion,
 * which in turn holds its own answers, so options and questions form a tree. Two fields carry no
 * Gson annotations and hold client state: the free text typed for the answer and whether it is
 * selected. toString prints every field and descends into the nested question.
 */
package com.pelrolor.ixdato.api.model.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NutritionalAnswer {

    @SerializedName("answer_key")
    @Expose
    private String answer_key;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("text_more_info")
    @Expose
    private String text_more_info;
    @SerializedName("category_key")
    @Expose
    private String category_key;
    @SerializedName("image_url")
    @Expose
    private String image_url;
    @SerializedName("free_text_type")
    @Expose
    private String free_text_type;
    @SerializedName("free_text_place_holder")
    @Expose
    private String free_text_place_holder;
    @SerializedName("extra_question")
    @Expose
    private NutritionalQuestion extra_question;
    /**
     * Filled only by setFreeText; toString prints it unquoted as free_text, unlike the quoted
     * JSON-backed strings.
     */
    private String freeText;
    /**
     * Begins false when the implicit no-arg constructor runs; as a boxed Boolean it can still be
     * set to null, and unboxing a null from getSelected throws NullPointerException.
     */
    private Boolean selected = false;

    public String getAnswerKey() {
        return this.answer_key;
    }

    public String getCategoryKey() {
        return this.category_key;
    }

    /**
     * Null when the JSON sent no extra_question, so callers test it before descending into the
     * follow-up.
     */
    public NutritionalQuestion getExtraQuestion() {
        return this.extra_question;
    }

    public String getFreeText() {
        return this.freeText;
    }

    public String getFreeTextPlaceHolder() {
        return this.free_text_place_holder;
    }

    public String getFreeTextType() {
        return this.free_text_type;
    }

    public String getImageUrl() {
        return this.image_url;
    }

    public Boolean getSelected() {
        return this.selected;
    }

    public String getText() {
        return this.text;
    }

    public String getTextMoreInfo() {
        return this.text_more_info;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAnswerKey(String str) {
        this.answer_key = str;
    }

    public void setCategoryKey(String str) {
        this.category_key = str;
    }

    public void setExtraQuestion(NutritionalQuestion nutritionalQuestion) {
        this.extra_question = nutritionalQuestion;
    }

    public void setFreeText(String str) {
        this.freeText = str;
    }

    public void setFreeTextPlaceHolder(String str) {
        this.free_text_place_holder = str;
    }

    public void setFreeTextType(String str) {
        this.free_text_type = str;
    }

    public void setImageUrl(String str) {
        this.image_url = str;
    }

    public void setSelected(Boolean bool) {
        this.selected = bool;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setTextMoreInfo(String str) {
        this.text_more_info = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    @Override
    public String toString() {
        // A nested question prints its answers list too, so the output grows with the depth of the
        // tree.
        return "NutritionalAnswer{answer_key='" + this.answer_key + "', title='" + this.title + "', text='" + this.text + "', text_more_info='" + this.text_more_info + "', category_key='" + this.category_key + "', image_url='" + this.image_url + "', free_text_type='" + this.free_text_type + "', free_text_place_holder='" + this.free_text_place_holder + "', free_text=" + this.freeText + ", extra_question=" + this.extra_question + ", selected=" + this.selected + '}';
    }
}
