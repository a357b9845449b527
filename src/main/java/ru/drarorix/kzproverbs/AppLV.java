/*
 * Value holder bundling one entry's icon resource id, name, description and link string;
 * AppsAdapter reads one per row by position.
 */
package ru.drarorix.kzproverbs;

public class AppLV {
    public Integer itemImage;
    public String itemName;
    public String itemDesc;
    public String itemLink;

    public AppLV(Integer itemImage, String itemName, String itemDesc, String itemLink){
        super();
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
        this.itemLink = itemLink;
    }
}
