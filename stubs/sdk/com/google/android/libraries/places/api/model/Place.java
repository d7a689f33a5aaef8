// Stand-in for the Google Places SDK (no registry serves it here): a place with the fields that the address form reads.
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field { ID, NAME, ADDRESS_COMPONENTS }

    private final String id;
    private final String name;
    private final AddressComponents addressComponents;

    public Place(String id, String name, AddressComponents addressComponents) {
        this.id = id;
        this.name = name;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
