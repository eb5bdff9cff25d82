/*
 * Holds one quote together with a copy of its author's details, which sit in the quoteInfo fields.
 * Every field is public and also has a getter and setter, so direct writes skip the setters
 * entirely. The constructor fills all thirteen fields in one call. The increment and decrement
 * methods change only this object's counts, and decrementQuoteFavorites stops at 0.
 */
package com.caltador.quotesaboutus.models;

public class QuoteModel {
    /**
     * Has no initializer, so it defaults to 0 like the other ints.
     */
    public int quoteId;
    /**
     * The Strings start empty, so a no-argument instance returns "" rather than null for content,
     * meaning and the author text.
     */
    public String quoteContent = "";
    public int quoteLikes = 0;
    public int quoteHates = 0;
    public int quoteFavorite = 0;
    public int quoteType = 0;
    public String quoteMeaning = "";
    public int quoteInfoId = 0;
    public String quoteInfoName = "";
    public int quoteInfoImage = 0;
    public int quoteInfoGender = 0;
    public String quoteInfoNationality = "";
    public String quoteInfoProfession = "";

    /**
     * Leaves every field at its default: quoteId 0, all other ints 0, and all Strings "".
     */
    public QuoteModel() {

    }

    /**
     * Takes the quote's values first, then the author's. Each author parameter goes into the
     * matching quoteInfo field, for example authorId into quoteInfoId and authorName into
     * quoteInfoName. Strings are stored as passed, so null arguments override the empty defaults.
     */
    public QuoteModel(int id, String content, int likes, int hates, int favorite, int type, String meaning, int authorId, String authorName, int authorImage, int authorGender, String authorNationality, String authorProfession) {
        this.quoteId = id;
        this.quoteContent = content;
        this.quoteLikes = likes;
        this.quoteHates = hates;
        this.quoteFavorite = favorite;
        this.quoteType = type;
        this.quoteMeaning = meaning;
        this.quoteInfoId = authorId;
        this.quoteInfoName = authorName;
        this.quoteInfoImage = authorImage;
        this.quoteInfoGender = authorGender;
        this.quoteInfoNationality = authorNationality;
        this.quoteInfoProfession = authorProfession;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public int getQuoteLikes() {
        return quoteLikes;
    }

    public void setQuoteLikes(int quoteLikes) {
        this.quoteLikes = quoteLikes;
    }

    public int getQuoteHates() {
        return quoteHates;
    }

    public void setQuoteHates(int quoteHates) {
        this.quoteHates = quoteHates;
    }

    public int getQuoteFavorite() {
        return quoteFavorite;
    }

    public void setQuoteFavorite(int quoteFavorite) {
        this.quoteFavorite = quoteFavorite;
    }

    public String getQuoteMeaning() {
        return quoteMeaning;
    }

    public void setQuoteMeaning(String quoteMeaning) {
        this.quoteMeaning = quoteMeaning;
    }

    public String getQuoteInfoName() {
        return quoteInfoName;
    }

    public void setQuoteInfoName(String quoteInfoName) {
        this.quoteInfoName = quoteInfoName;
    }

    public int getQuoteInfoImage() {
        return quoteInfoImage;
    }

    public void setQuoteInfoImage(int quoteInfoImage) {
        this.quoteInfoImage = quoteInfoImage;
    }

    public int getQuoteInfoGender() {
        return quoteInfoGender;
    }

    public void setQuoteInfoGender(int quoteInfoGender) {
        this.quoteInfoGender = quoteInfoGender;
    }

    public String getQuoteInfoNationality() {
        return quoteInfoNationality;
    }

    public void setQuoteInfoNationality(String quoteInfoNationality) {
        this.quoteInfoNationality = quoteInfoNationality;
    }

    public String getQuoteInfoProfession() {
        return quoteInfoProfession;
    }

    public void setQuoteInfoProfession(String quoteInfoProfession) {
        this.quoteInfoProfession = quoteInfoProfession;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }

    public int getQuoteInfoId() {
        return quoteInfoId;
    }

    public void setQuoteInfoId(int quoteInfoId) {
        this.quoteInfoId = quoteInfoId;
    }

    /**
     * Adds one with no upper bound. Java int arithmetic wraps past Integer.MAX_VALUE to
     * Integer.MIN_VALUE.
     */
    public void incrementQuoteLikes() {
        quoteLikes++;
    }

    /**
     * Adds one to quoteHates, the same way quoteLikes is counted.
     */
    public void incrementQuoteHates() {
        quoteHates++;
    }

    /**
     * Adds one with no upper bound, the opposite of decrementQuoteFavorites.
     */
    public void incrementQuoteFavorites() {
        quoteFavorite++;
    }

    /**
     * Subtracts one only while the count is not 0. Starting at 2, two calls reach 0, and further
     * calls leave it at 0.
     */
    public void decrementQuoteFavorites() {
        if(quoteFavorite != 0)
            quoteFavorite--;
    }
}
