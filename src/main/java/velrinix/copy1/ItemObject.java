/*
 * Immutable pair that RecyclerViewAdapter reads for a card's title and for the thumbnail URL it
 * builds from the id.
 */
package velrinix.copy1;

/**
 * One Home row: a YouTube video id and its title.
 */
public class ItemObject {
    private String link;
    private String name;

    public ItemObject(String link, String name) {
        this.link = link;
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
