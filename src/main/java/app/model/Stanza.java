/*
 * Holds one parsed block of a song body: its text, its display number and a type code that the
 * adapter uses to pick the block's label.
 */
package app.model;

public class Stanza {
    private int stanza_num = 1;

    private String stanza_text = "";

    /**
     * 0 unless set; the parser sets 1, 2 or 3.
     */
    private int stanza_type = 0;

    public int getStanza_num() {
        return stanza_num;
    }

    public String getStanza_text() {
        return stanza_text.trim();
    }

    public int getStanza_type() {
        return stanza_type;
    }

    public void setStanza_num(int stanza_num) {
        this.stanza_num = stanza_num;
    }

    public void setStanza_text(String stanza_text) {
        this.stanza_text = stanza_text;
    }

    public void setStanza_type(int stanza_type) {
        this.stanza_type = stanza_type;
    }
}
