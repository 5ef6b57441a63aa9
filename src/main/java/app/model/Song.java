/*
 * Holds one song's fields as read by SongDatabase.getSong and derives display forms from them:
 * parsed stanzas, the header notes and a plain-text share string. The body is kept as the raw
 * marked-up string, and getListStanzas splits it again on every call, so callers such as the
 * adapter parse it once and keep the list. The title getters trim their fields, while the setters
 * store values as given.
 */
package app.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Song {
    private  int song_number=0;
    private  String song_title="";
    private  String en_title="";
    private  String key="";
    private  String references="";
    /**
     * Raw body with markers; null until setStanzas is called.
     */
    private  String stanzas_string;

    public  String getEn_title() {
        return en_title.trim();
    }

    // Splits the body at its markers: <s>/<S> stanza, <c>/<C> chorus, <m> other text
    public  List<Stanza> getListStanzas(){
        String s=stanzas_string;

        // Shared counter for numbered stanzas. Only <s> and <S> advance it, so a chorus or <m>
        // block takes the number of the next stanza: "<s>A<c>B<s>C" numbers A as 1, B as 2 and C
        // as 2.
        int snum=1;

        List<Stanza> stanzaList=new ArrayList<>();
        // Each pass consumes one marker and the text up to the next '<'. A body with no '<'
        // returns an empty list. Text before the first marker, or a '<' that starts no known
        // marker, ends the parse through the final else.
        while (s.contains("<")){
            if(s.startsWith("<s>")){
                s=s.substring(3);

                Stanza stanza=new Stanza();
                stanza.setStanza_type(1);
                stanza.setStanza_num(snum);

                snum=snum+1;

                // Last block: take everything left and empty s to end the loop.
                if(!s.contains("<")){
                    s=s.trim();
                    stanza.setStanza_text(s);
                    s="";
                }else{
                    // Split at the next '<' and keep that marker in rest for the next pass; for
                    // example, " Hi <c>Yo" gives the text "Hi" and leaves "<c>Yo".
                    String rest=s.substring(s.indexOf("<"));

                    s=s.substring(0,s.indexOf("<"));

                    s=s.trim();

                    stanza.setStanza_text(s);

                    s=rest;
                }
                stanzaList.add(stanza);


            }else if(s.startsWith("<S>")){
                // <S> is handled exactly as <s>.
                s=s.substring(3);

                Stanza stanza=new Stanza();
                stanza.setStanza_type(1);
                stanza.setStanza_num(snum);

                snum=snum+1;

                if(!s.contains("<")){
                    s=s.trim();
                    stanza.setStanza_text(s);
                    s="";
                }else{
                    String rest=s.substring(s.indexOf("<"));

                    s=s.substring(0,s.indexOf("<"));

                    s=s.trim();

                    stanza.setStanza_text(s);

                    s=rest;
                }
                stanzaList.add(stanza);


            }else if(s.startsWith("<c>")){
                // Chorus: type 2, and the stanza count is not advanced.
                s=s.substring(3);

                Stanza stanza=new Stanza();
                stanza.setStanza_type(2);
                stanza.setStanza_num(snum);

                if(!s.contains("<")){
                    s=s.trim();
                    stanza.setStanza_text(s);
                    s="";
                }else{
                    String rest=s.substring(s.indexOf("<"));

                    s=s.substring(0,s.indexOf("<"));

                    s=s.trim();

                    stanza.setStanza_text(s);

                    s=rest;
                }
                stanzaList.add(stanza);


            }else if(s.startsWith("<m>")){
                // Type 3 block, numbered like a chorus and not advancing the count.
                s=s.substring(3);

                Stanza stanza=new Stanza();
                stanza.setStanza_type(3);
                stanza.setStanza_num(snum);

                if(!s.contains("<")){
                    s=s.trim();
                    stanza.setStanza_text(s);
                    s="";
                }else{
                    String rest=s.substring(s.indexOf("<"));

                    s=s.substring(0,s.indexOf("<"));

                    s=s.trim();

                    stanza.setStanza_text(s);

                    s=rest;
                }
                stanzaList.add(stanza);


            }else if(s.startsWith("<C>")){
                s=s.substring(3);

                Stanza stanza=new Stanza();
                stanza.setStanza_type(2);
                stanza.setStanza_num(snum);

                if(!s.contains("<")){
                    s=s.trim();
                    stanza.setStanza_text(s);
                    s="";
                }else{
                    String rest=s.substring(s.indexOf("<"));

                    s=s.substring(0,s.indexOf("<"));

                    s=s.trim();

                    stanza.setStanza_text(s);

                    s=rest;
                }
                stanzaList.add(stanza);


            }else{
                // Any other start discards every block parsed so far and returns an empty list.
                Log.e("Er",song_number+">"+"  errror occured");
                return  new ArrayList<>();
            }
        }

        return stanzaList;
    }

    /**
     * Uses the raw body with its markers intact and the untrimmed titles.
     */
    public  String getSharableSong(){
        return "HYMN NO "+song_number +"\n"+
                song_title+"\n"+
                en_title+"\n"+
                stanzas_string;
    }

    public  int getSong_number() {
        return song_number;
    }

    public  String getSong_title() {
        return song_title.trim();
    }

    /**
     * References then key, each trimmed, on two lines; if either is empty, its line is blank.
     */
    public  String getTopNotes(){
        return this.references.trim() +"\n"+this.key.trim();
    }

    public  void setEn_title(String en_title) {
        this.en_title = en_title;
    }


    public  void setKey(String key) {
        this.key = key;
    }

    public  void setReferences(String references) {
        this.references = references;
    }

    public  void setSong_number(int song_number) {
        this.song_number = song_number;
    }

    public  void setSong_title(String song_title) {
        this.song_title = song_title;
    }

    public  void setStanzas(String stanzas) {
        this.stanzas_string = stanzas;
    }
}
