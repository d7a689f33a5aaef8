/*
 * Holds a name and postal address fields, and converts them to and from an Android Bundle and a
 * string map of request parameters. AddressReader reads the nine lower-case keys, such as
 * firstname, city and zipcode, from a source object into a new Address. AddressFormatter writes
 * the same keys into a Bundle or a HashMap, and buildQueryString encodes that map. toBundle and
 * toMap go through AddressSerializer, and fromBundle goes through AddressReader. UserProfile
 * extends all three nested classes to add profile fields.
 */
package profile;

import android.os.Bundle;

import formatters.ModelFormatter;

import model.BaseModel;

import query.QueryStringBuilder;

import readers.ModelReader;

import app.request.RequestWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper around the object representing an address
 * Exposes functions to serialize/deserialize to and from an android bundle / URL params
 * Use it to initialize, read and set properties for the address
 */
public class Address extends BaseModel {
    /**
     * Every field may be null; nothing here requires a value, and getFullName handles missing
     * names.
     */
    protected String firstName;
    protected String lastName;
    protected String streetAddress;
    protected String streetAddress2;
    protected String recipientInfo;
    protected String city;
    protected String state;
    protected String zipCode;
    protected String country;

    public Address() {
        // Do nothing
    }

    public static class AddressReader extends ModelReader {
        public AddressReader(Object body) {
            super(body);
        }

        /**
         * Each key is read on its own with readString, so one absent key affects only its own
         * field; these key names must stay in step with the ones AddressFormatter writes.
         */
        protected Address read() {
            Address address = new Address();
            address.setFirstName(readString("firstname"));
            address.setLastName(readString("lastname"));
            address.setStreetAddress(readString("streetaddress"));
            address.setStreetAddress2(readString("streetaddress2"));
            address.setRecipientInfo(readString("recipientinfo"));
            address.setCity(readString("city"));
            address.setState(readString("state"));
            address.setZipCode(readString("zipcode"));
            address.setCountry(readString("country"));
            return address;
        }

        @Override
        protected boolean canRead()
        {
            // Unlike UserProfileReader, which accepts only a ProfileSource, this reader accepts
            // any source.
            return true;
        }
    }

    public static class AddressFormatter extends ModelFormatter {
        public AddressFormatter(Address address) {
            super(address);
        }

        @Override
        public Bundle buildBundle() {
            // The base implementation runs before these puts, and the Bundle returned is whatever
            // getBundle holds afterwards; a subclass calling this gets the address keys already in
            // place.
            super.buildBundle();
            Address address = (Address)getModel();

            putString("firstname", address.getFirstName());
            putString("lastname", address.getLastName());
            putString("streetaddress", address.getStreetAddress());
            putString("streetaddress2", address.getStreetAddress2());
            putString("recipientinfo", address.getRecipientInfo());
            putString("city", address.getCity());
            putString("state", address.getState());
            putString("zipcode", address.getZipCode());
            putString("country", address.getCountry());
            return getBundle();
        }

        @Override
        public Map<String, String> buildParams() {
            Address address = (Address)getModel();
            // A new HashMap on each call, so callers such as UserProfileFormatter can add to it; a
            // null field is stored as null under its key.
            Map<String, String> params = new HashMap<>();

            params.put("firstname", address.getFirstName());
            params.put("lastname", address.getLastName());
            params.put("streetaddress", address.getStreetAddress());
            params.put("streetaddress2", address.getStreetAddress2());
            params.put("recipientinfo", address.getRecipientInfo());
            params.put("city", address.getCity());
            params.put("state", address.getState());
            params.put("zipcode", address.getZipCode());
            params.put("country", address.getCountry());

            return  params;
        }

        @Override
        public String buildQueryString() {
            // Calls buildParams virtually, so when a subclass overrides buildParams, its extra
            // keys end up in the query string too.
            return QueryStringBuilder.build(buildParams());
        }
    }

    /**
     * Both overrides only delegate to RequestWrapper, whose handling of the wrapped Address
     * decides what toBundle and toMap produce.
     */
    public static class AddressSerializer extends RequestWrapper {
        protected AddressSerializer(Address p) {
            super(p);
        }

        @Override
        protected Bundle getBundle() {
            return super.getBundle();
        }

        @Override
        protected Map<String, String> getParams() {
            return super.getParams();
        }
    }

    public static Address fromBundle(Bundle srcBundle) {
        // Any Bundle is accepted, because this reader's canRead always returns true.
        AddressReader reader = new AddressReader(srcBundle);
        Address address = reader.read();
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getFullName() {
        String firstName = getFirstName();
        String lastName = getLastName();
        // Example: first name "A" and last name "B" give "A B"; if only one is non-null it is
        // returned alone, and if both are null the result is null. An empty string counts as
        // present, so "" and "B" give " B".
        if (firstName != null && lastName != null)
            return new StringBuilder(firstName).append(" ").append(lastName).toString();
        else if (firstName != null) {
            return firstName;
        }
        else if (lastName != null) {
            return lastName;
        }
        return null;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRecipientInfo() {
        return recipientInfo;
    }

    public Map<String, String> toMap() {
        return (new AddressSerializer(this)).getParams();
    }

    public String getState() {
        return state;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getStreetAddress2() {
        return streetAddress2;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setRecipientInfo(String recipientInfo) {
        this.recipientInfo = recipientInfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setStreetAddress2(String streetAddress2) {
        this.streetAddress2 = streetAddress2;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Bundle toBundle() { return (new AddressSerializer(this)).getBundle(); }
}
