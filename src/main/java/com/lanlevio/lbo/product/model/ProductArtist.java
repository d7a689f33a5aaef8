/*
 * Read-only artist id and name, exposed only through getters.
 */
package com.lanlevio.lbo.product.model;

public class ProductArtist {
    private int artistId;
    private String name;

    public int getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }
}
