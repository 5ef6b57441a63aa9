package app.db;

public class MarkupStripper {

    public String stripMarkup(String markup){
        String clean = markup.replace("<s>","")
                .replace("<m>", "")
                .replace("<c>", "");
        return clean;
    }
}
