/*
 * A review entry created only through its three-argument constructor, since there is no
 * no-argument constructor; no annotations or validation apply, and setters can replace any value
 * later.
 */
package com.pelrolor.ixdato.api.model.plans;

public class Review {
    /**
     * Plain int passed in by the creator and printed unquoted by toString; nothing here checks its
     * value.
     */
    private int userDrawable;
    private String userName;
    private String userText;

    public Review(int userDrawable, String userName, String userText) {
        this.userDrawable = userDrawable;
        this.userName = userName;
        this.userText = userText;
    }

    public int getUserDrawable() {
        return userDrawable;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserDrawable(int userDrawable) {
        this.userDrawable = userDrawable;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    @Override
    public String toString() {
        return "Review{" +
                "userDrawable=" + userDrawable +
                ", userName='" + userName + '\'' +
                ", userText='" + userText + '\'' +
                '}';
    }
}
