/*
 * Pairs a language id with its name; both are public and set in the constructor, but can still be
 * changed afterwards.
 */
package com.brimevel.aser.mmelearningcamps.model;

/**
 * Language row with public fields.
 */
public class DOLanguage {
    public String LanguageID;
    public String LanguageName;

    public DOLanguage(String LanguageID, String LanguageName) {
        this.LanguageID = LanguageID;
        this.LanguageName = LanguageName;
    }
}
