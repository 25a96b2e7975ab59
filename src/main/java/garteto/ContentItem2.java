/*
 * A plain holder whose constructor copies its 13 arguments in order, with nothing derived or
 * checked.
 */
package garteto;

/**
 * A final_data row as ContentAdapter and ContentDisplayActivity read it, its 13 columns in order.
 */
public class ContentItem2 {
    /**
     * FavoriteHelper.addFavorite maps these fields to columns: category is main_id, section is
     * sub_id, descriptionId is final_description, components is final_demo, genericName is
     * final_extra, company is final_data and price is final_status.
     */
    public String id, manualId, category, section, title, header, image, descriptionId, components, genericName, company, price, favorite;

    public ContentItem2(String id, String manualId, String category, String section, String title, String header, String image,
                        String descriptionId, String components, String genericName, String company, String price, String favorite) {
        this.id = id;
        this.manualId = manualId;
        this.category = category;
        this.section = section;
        this.title = title;
        this.header = header;
        this.image = image;
        this.descriptionId = descriptionId;
        this.components = components;
        this.genericName = genericName;
        this.company = company;
        this.price = price;
        this.favorite = favorite;
    }
}
