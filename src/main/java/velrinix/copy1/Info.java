/*
 * Record value written with setValue, whose four public fields become child keys.
 */
package velrinix.copy1;

public class Info {
    public String catagory, date,link,title;

    /**
     * The arguments run category, link, date, title.
     */
    public Info(String cat,String link,String date,String t) {
        this.catagory=cat;
        this.link=link;
        this.date=date;
        this.title=t;

    }
    public Info(String c){
        this.catagory=c;
    }
}
