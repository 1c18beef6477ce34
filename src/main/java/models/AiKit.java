package models;

import java.io.Serializable;

/**
 * One AI tool of the catalogue. Kits that share a name form one filter.
 */
public class AiKit implements Serializable {

    private String id;
    private String name;
    private String title;
    private String description;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
