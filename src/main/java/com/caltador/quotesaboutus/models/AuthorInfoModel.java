/*
 * Holds the details of one author. The String fields start as the empty string rather than null,
 * and the int fields start at 0. Each getter and setter reads or writes its own field with no
 * validation. A setter can therefore replace an empty string with null, and the getter then
 * returns null. Nothing here links fields to each other, so authorQuotesCount is whatever was last
 * stored, not a count worked out from other data.
 */
package com.caltador.quotesaboutus.models;

public class AuthorInfoModel {
    /**
     * Starts at 0, so an instance that was never filled reports id 0.
     */
    int authorId = 0;
    /**
     * The empty-string defaults here and below keep a fresh instance's getters from returning
     * null.
     */
    String authorName = "";
    int authorGender = 0;
    String authorCountry = "";
    String authorNationality = "";
    String authorProfession = "";
    String authorDates = "";
    String authorAbout = "";
    String authorMoreInfo = "";
    /**
     * An int, stored and returned unchanged, with no lookup done in this class.
     */
    int authorImage = 0;
    /**
     * A stored number only; no method here recomputes it.
     */
    int authorQuotesCount = 0;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Stores the argument as given, so passing null undoes the empty-string default.
     */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getAuthorGender() {
        return authorGender;
    }

    public void setAuthorGender(int authorGender) {
        this.authorGender = authorGender;
    }

    public String getAuthorCountry() {
        return authorCountry;
    }

    public void setAuthorCountry(String authorCountry) {
        this.authorCountry = authorCountry;
    }

    public String getAuthorNationality() {
        return authorNationality;
    }

    public void setAuthorNationality(String authorNationality) {
        this.authorNationality = authorNationality;
    }

    public String getAuthorProfession() {
        return authorProfession;
    }

    public void setAuthorProfession(String authorProfession) {
        this.authorProfession = authorProfession;
    }

    public String getAuthorDates() {
        return authorDates;
    }

    public void setAuthorDates(String authorDates) {
        this.authorDates = authorDates;
    }

    public String getAuthorAbout() {
        return authorAbout;
    }

    public void setAuthorAbout(String authorAbout) {
        this.authorAbout = authorAbout;
    }

    public String getAuthorMoreInfo() {
        return authorMoreInfo;
    }

    public void setAuthorMoreInfo(String authorMoreInfo) {
        this.authorMoreInfo = authorMoreInfo;
    }

    public int getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage(int authorImage) {
        this.authorImage = authorImage;
    }

    public int getAuthorQuotesCount() {
        return authorQuotesCount;
    }

    public void setAuthorQuotesCount(int authorQuotesCount) {
        this.authorQuotesCount = authorQuotesCount;
    }
}
