package app.facets;

import java.util.ArrayList;

/**
 * Holds the facet filters and the items of a facet based search
 *
 */
public class FacetResult {

    private ArrayList<Object> items;
    private FacetFilter facets;


    /**
     * items starts empty and is returned as the live list. facets stays null until set.
     */
    public FacetResult(){
        items = new ArrayList<Object>();
    }


    public ArrayList<Object> getItems() {
        return items;
    }


    public FacetFilter getFacets() {
        return facets;
    }

    public void setFacets(FacetFilter facets) {
        this.facets = facets;
    }
}
