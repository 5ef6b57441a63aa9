package app.db;

public class MarkupStripper {

    public String stripMarkup(String markup){
        String clean = markup.replace("<s>","")
                .replace("<S>", "")
                .replace("<m>", "")
                .replace("<c>", "")
                .replace("<C>", "");
        return clean;
    }
}
