package app.filter;

import java.util.ArrayList;
import java.util.List;

import app.facets.FacetFilter;

/**
 * The option lists of the facets the user is filtering on. Once a size (gender, colour...) is
 * picked, the next search only offers the sizes of the products it found; the sheet keeps offering
 * the sizes it showed before the pick, until commit() drops the kept lists.
 */
public class FilterOptions {
    private static FilterOptions instance;

    private List<String> sizeList = new ArrayList<>();
    private List<String> genderList = new ArrayList<>();
    private List<String> colorList = new ArrayList<>();
    private List<String> materialList = new ArrayList<>();
    private List<String> rangeList = new ArrayList<>();

    public static synchronized FilterOptions instance() {
        if (instance == null) {
            instance = new FilterOptions();
        }
        return instance;
    }

    /**
     * For each facet flagged, keeps the options that facets offers, unless options are kept
     * already.
     */
    public void updateOptions(boolean color, boolean gender, boolean size, boolean material, boolean range,
                              FacetFilter facets) {
        if (facets == null) {
            return;
        }
        if (color && colorList.isEmpty()) colorList = new ArrayList<>(facets.getColor());
        if (gender && genderList.isEmpty()) genderList = new ArrayList<>(facets.getGender());
        if (size && sizeList.isEmpty()) sizeList = new ArrayList<>(facets.getSize());
        if (material && materialList.isEmpty()) materialList = new ArrayList<>(facets.getMaterial());
        if (range && rangeList.isEmpty()) rangeList = new ArrayList<>(facets.getRange());
    }

    /** Drops the kept lists: the options come from the next search again. */
    public void commit() {
        sizeList = new ArrayList<>();
        genderList = new ArrayList<>();
        colorList = new ArrayList<>();
        materialList = new ArrayList<>();
        rangeList = new ArrayList<>();
    }

    public List<String> getSizeList() {
        return sizeList;
    }

    public List<String> getGenderList() {
        return genderList;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public List<String> getMaterialList() {
        return materialList;
    }

    public List<String> getRangeList() {
        return rangeList;
    }
}
