/*
 * Removes the five stanza, chorus and other-text markers from song markup, leaving the text
 * between them.
 */
package app.db;

public class MarkupStripper {

    public String stripMarkup(String markup){
        return markup.replace("<s>","")
                .replace("<S>", "")
                .replace("<m>", "")
                .replace("<c>", "")
                .replace("<C>", "");
    }
}
