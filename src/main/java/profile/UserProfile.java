/*
 * Extends Address with phone, email, gender and a birth date split into day, month and year, and
 * extends each of Address's reader, formatter and serializer. UserProfileReader reads the address
 * part through AddressReader, copies it into a new UserProfile, then reads the profile keys.
 * UserProfileFormatter adds the profile keys to the same Bundle or map. Bundles keep the three
 * date parts under separate keys, while request parameters carry them merged into one birthdate
 * value.
 */
package profile;

import android.os.Bundle;

import giftcard.GiftCardState;

import query.QueryStringBuilder;

import app.request.RequestWrapper;

import sources.ProfileSource;

import java.util.Map;

/**
 * Wrapper around the object representing a user profile
 * Exposes functions to serialize/deserialize to and from an android bundle / URL params
 * Use it to initialize, read and set properties for the user profile
 */
public class UserProfile extends Address {
    protected String phone;
    protected String email;
    /**
     * Stored in Bundles as a single-character code; the reader maps that code back and falls back
     * to GenderUnknown when it matches no Gender.
     */
    protected GiftCardState.Gender gender;
    protected Integer birthDateDay;
    protected Integer birthDateMonth;
    protected Integer birthDateYear;

    public static class UserProfileReader extends AddressReader {
        public UserProfileReader(Object body) {
            super(body);
        }

        // Only profile sources can be read as a user profile
        @Override
        protected boolean canRead()
        {
            if (getSource() instanceof ProfileSource) {
                return true;
            }
            return false;
        }

        /**
         * Needed because AddressReader.read builds a plain Address, which cannot be cast to
         * UserProfile; any address field not copied here is lost from the profile.
         */
        private UserProfile copyFrom(Address address) {
            UserProfile profile = new UserProfile();
            profile.setFirstName(address.getFirstName());
            profile.setLastName(address.getLastName());
            profile.setStreetAddress(address.getStreetAddress());
            profile.setStreetAddress2(address.getStreetAddress2());
            profile.setRecipientInfo(address.getRecipientInfo());
            profile.setCity(address.getCity());
            profile.setState(address.getState());
            profile.setZipCode(address.getZipCode());
            profile.setCountry(address.getCountry());
            return  profile;
        }

        @Override
        protected UserProfile read() {
            Address address = super.read();
            UserProfile profile = copyFrom(address);
            profile.setEmail(readString("email"));
            profile.setPhone(readString("phone"));
            profile.setBirthDateDay(readInteger("birthDateDay"));
            profile.setBirthDateMonth(readInteger("birthDateMonth"));
            profile.setBirthDateYear(readInteger("birthDateYear"));
            // A null from fromValue, for an unknown or absent code, becomes GenderUnknown, so a
            // profile built by this reader never has a null gender.
            GiftCardState.Gender gender = GiftCardState.Gender.fromValue(readCharacter("gender"));
            profile.setGender(gender == null ? GiftCardState.Gender.GenderUnknown : gender);

            return profile;
        }
    }

    public static class UserProfileFormatter extends AddressFormatter {
        public UserProfileFormatter(UserProfile profile) {
            super(profile);
        }

        @Override
        public Bundle buildBundle() {
            // The base writes the address keys first; the profile keys are added to that same
            // Bundle.
            super.buildBundle();
            UserProfile profile = (UserProfile)getModel();
            putString("email", profile.getEmail());
            putString("phone", profile.getPhone());
            putInteger("birthDateDay", profile.getBirthDateDay());
            putInteger("birthDateMonth", profile.getBirthDateMonth());
            putInteger("birthDateYear", profile.getBirthDateYear());
            GiftCardState.Gender gender = profile.getGender();
            // Written as a one-character string so the reader's readCharacter can map it back
            // through fromValue; a null gender writes no key.
            if (gender != null)
                putString("gender", Character.toString(gender.getCode()));
            return getBundle();
        }

        @Override
        public Map<String, String> buildParams() {
            UserProfile profile = (UserProfile)getModel();
            // Starts from the map AddressFormatter returns and adds to it, so the result holds
            // both the address and the profile keys.
            Map<String, String> params = super.buildParams();
            params.put("email", profile.getEmail());
            params.put("phone", profile.getPhone());
            params.put("birthdate", formatBirthDate(profile.getBirthDateDay(), profile.getBirthDateMonth(), profile.getBirthDateYear()));
            GiftCardState.Gender gender = profile.getGender();
            // Gender is left out only when null or GenderUndefined; GenderUnknown is still sent
            // with its code.
            if (gender != null && gender != GiftCardState.Gender.GenderUndefined)
                params.put("gender", String.valueOf(gender.getCode()));
            return  params;
        }

        private String formatBirthDate(Integer day, Integer month, Integer year) {
            // Each part is checked against its own range; any null or out-of-range part makes the
            // result null, which is then stored under birthdate.
            if (day == null || day < 1 || day > 31 ||
                month == null || month < 1 || month > 12 ||
                year == null || year < 1 || year > 3000)
                    return null;

            // Parts are joined without padding or separators: day 15, month 11, year 1990 gives
            // "19901115", while day 5, month 3, year 1990 gives "199035".
            return new StringBuilder(year.toString()).append(month.toString()).append(day.toString()).toString();
        }

        @Override
        public String buildQueryString() {
            return QueryStringBuilder.build(buildParams());
        }
    }

    public static class UserProfileSerializer extends RequestWrapper {
        protected UserProfileSerializer(UserProfile profile) {
            super(profile);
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

    /**
     * Hides Address.fromBundle, so the class named at the call site decides which reader runs and
     * which type comes back.
     */
    public static UserProfile fromBundle(Bundle srcBundle) {
        UserProfileReader reader = new UserProfileReader(srcBundle);
        UserProfile profile = reader.read();
        return profile;
    }

    public String getEmail() {
        return email;
    }

    public GiftCardState.Gender getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setBirthDateDay(Integer birthDateDay) {
        this.birthDateDay = birthDateDay;
    }

    public void setBirthDateMonth(Integer birthDateMonth) {
        this.birthDateMonth = birthDateMonth;
    }

    public void setBirthDateYear(Integer birthDateYear) {
        this.birthDateYear = birthDateYear;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(GiftCardState.Gender gender) {
        this.gender = gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Map<String, String> toMap() {
        // Wraps this as a UserProfile so the profile fields can be included; toBundle below does
        // the same.
        return (new UserProfileSerializer(this)).getParams();
    }

    @Override
    public Bundle toBundle() { return (new UserProfileSerializer(this)).getBundle(); }

    public Integer getBirthDateDay() {
        return birthDateDay;
    }

    public Integer getBirthDateMonth() {
        return birthDateMonth;
    }

    public Integer getBirthDateYear() {
        return birthDateYear;
    }
}
