/*
 * Carries the text the profile screen shows, all given through the constructor; the read-only
 * properties below return the same strings under the screen's names, so both names give one value.
 */
package app.account3

/**
 * No field has a default, so callers must supply all nineteen strings.
 */
data class ProfileStrings(
    val title: String,
    val returnButtonDescription: String,
    val myInformationTitle: String,
    val civilityMan: String,
    val civilityWoman: String,
    val bornMan: String,
    val bornWoman: String,
    val selteTixTitle: String,
    val myAddressesTitle: String,
    val defaultAddress: String,
    val defaultAddressChanged: String,
    val creditCardsTitle: String,
    val vouchersAndCreditsTitle: String,
    val giftCardTitle: String,
    val accountDeletionTitle: String,
    val update: String,
    val addButton: String,
    val logoutButton: String,
    val errorMessage: String,
) {
    // The names the profile screen reads.
    val manTitle: String get() = civilityMan
    val womanTitle: String get() = civilityWoman
    val manBirthDateLabel: String get() = bornMan
    val womanBirthDateLabel: String get() = bornWoman
    val addAddress: String get() = addButton
    val creditCards: String get() = creditCardsTitle
    val vouchersAndCredits: String get() = vouchersAndCreditsTitle
    val giftCard: String get() = giftCardTitle
    val accountDeletion: String get() = accountDeletionTitle
    val logout: String get() = logoutButton
    /**
     * The defaultAddressChanged text is exposed with a Message suffix, apart from the Boolean of
     * similar name in ProfileState.
     */
    val defaultAddressChangedMessage: String get() = defaultAddressChanged
}
