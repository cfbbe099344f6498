/*
 * Holds an article's id, classify value and document text, with no constructor or setter that
 * assigns them.
 */
package com.renromex.tutuba.model;

public class Article {
    private String id;
    private String classify;
    private String document;

    public String getId() {
        return id;
    }

    public String getClassify() {
        return classify;
    }

    public String getDocument() {
        return document;
    }
}
