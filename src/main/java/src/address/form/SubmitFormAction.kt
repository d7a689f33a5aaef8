/*
 * Builds the submit action for the address form: on invoke it calls i_2.a on focusRequester, then
 * reads each field state through AddressFormStateUtils and passes the values to submit. The states
 * are read at call time, so submit gets what the fields hold when the action fires, not what they
 * held at construction.
 */
package address.form

import a1.u1_2
import app.checkout.model.Gender
import kotlin.Unit
import s1.i_2
import s1.j_2

internal class SubmitFormAction(
    private val focusRequester: j_2,
    private val submit: (Gender, String, String, String, String, String, String, String, Boolean, Boolean) -> Unit,
    private val title: String,
    private val strings: AddressFormStrings,
    private val firstNameState: u1_2<String>,
    private val lastNameState: u1_2<String>,
    private val streetState: u1_2<String>,
    private val zipCodeState: u1_2<String>,
    private val cityState: u1_2<String>,
    private val countryState: u1_2<String>,
    private val phoneState: u1_2<String>,
    private val defaultState: u1_2<Boolean>,
    private val subscribeState: u1_2<Boolean>,
) : () -> Unit {

    override fun invoke() {
        i_2.a(focusRequester, false, 1, null)
        // Arguments are positional: gender, first name, last name, street, zip code, city,
        // country, phone, then defaultState read via getRemember and subscribeState read via
        // getAutoLogin.
        submit.invoke(
            when {
                // Man is tested first, so it wins if both labels are equal; a title matching
                // neither label maps to Gender.Unknown.
                title == strings.civilityMan -> Gender.Man
                title == strings.civilityWoman -> Gender.Woman
                else -> Gender.Unknown
            },
            AddressFormStateUtils.getFirstName(firstNameState),
            AddressFormStateUtils.getLastName(lastNameState),
            AddressFormStateUtils.getStreet(streetState),
            AddressFormStateUtils.getZipCode(zipCodeState),
            AddressFormStateUtils.getCity(cityState),
            AddressFormStateUtils.getCountry(countryState),
            AddressFormStateUtils.getPhone(phoneState),
            AddressFormStateUtils.getRemember(defaultState),
            AddressFormStateUtils.getAutoLogin(subscribeState),
        )
    }
}
