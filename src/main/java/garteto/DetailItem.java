/*
 * A plain holder with one setter per field and no checks. The fields line up in order with
 * getOwnAds' columns, with packageName taking the package column, and image keeps the Base64 text
 * as stored.
 */
package garteto;

/**
 * A promo app row, as SubCategoryActivity fills it and its adapter shows it.
 */
public class DetailItem {
    public String id, type, title, link, image, packageName, description, rating;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
