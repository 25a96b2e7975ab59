/*
 * The three constructors chain: the 14-argument one adds mainTitle to the 13-argument one, which
 * adds the final_data-only fields to the sub_category constructor. Any field a constructor does
 * not take stays null, so a sub-category item has no finalId, favorite or mainTitle.
 */
package garteto;

/**
 * A row as SubCategoryActivity (a sub-category), SingleContentDisplayActivity and SearchAllActivity2 (a
 * final_data row, with its main title) read it. Fields follow the columns in order.
 */
public class ContentItem {
    /**
     * Not every name matches its column: finalId is final_id, author is final_header, subtitle is
     * final_demo, extra is final_extra, data is final_data and status is final_status.
     * FavoriteHelper.addFavorite copies them back in that order.
     */
    public String finalId, manualId, mainId, subId, title, author, image, description, subtitle, extra, data, status, favorite, mainTitle;

    /**
     * A sub_category row: sub_id, sub_manual_id, main_id, sub_title, sub_header, sub_image, sub_description.
     */
    public ContentItem(String subId, String manualId, String mainId, String title, String author, String image, String description) {
        this.subId = subId;
        this.manualId = manualId;
        this.mainId = mainId;
        this.title = title;
        this.author = author;
        this.image = image;
        this.description = description;
    }

    /**
     * final_data's columns 0 to 12; author is final_header and subtitle final_demo.
     */
    public ContentItem(String finalId, String manualId, String mainId, String subId, String title, String author, String image,
                       String description, String subtitle, String extra, String data, String status, String favorite) {
        this(subId, manualId, mainId, title, author, image, description);
        this.finalId = finalId;
        this.subtitle = subtitle;
        this.extra = extra;
        this.data = data;
        this.status = status;
        this.favorite = favorite;
    }

    /**
     * mainTitle takes column 13 of DatabaseHelper.ROWS, which is the joined
     * main_category.main_title.
     */
    public ContentItem(String finalId, String manualId, String mainId, String subId, String title, String author, String image,
                       String description, String subtitle, String extra, String data, String status, String favorite, String mainTitle) {
        this(finalId, manualId, mainId, subId, title, author, image, description, subtitle, extra, data, status, favorite);
        this.mainTitle = mainTitle;
    }
}
