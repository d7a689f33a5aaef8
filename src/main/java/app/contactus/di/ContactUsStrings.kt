/*
 * Holds the display text for the contact-us screens: FAQ questions and answers, email form hints
 * and validation errors, and phone details. As a data class, instances compare by value and
 * support copy.
 */
package app.contactus.di

/**
 * All fields are non-null Strings without defaults, so each must be passed at construction; the
 * order number has separate errors for empty and too-long input.
 */
data class ContactUsStrings(
    val title: String,
    val returnButtonDescription: String,
    // FAQ :
    val faqTitle: String,
    val trackMyOrderQuestion: String,
    val trackMyOrderAnswer: String,
    val makeReturnQuestion: String,
    val makeReturnAnswer: String,
    val editMyOrderQuestion: String,
    val editMyOrderAnswer: String,
    // Email form :
    val emailTitle: String,
    val lastNameHint: String,
    val lastNameError: String,
    val firstNameHint: String,
    val firstNameError: String,
    val emailHint: String,
    val emailError: String,
    val orderQuestion: String,
    val orderPositive: String,
    val orderNegative: String,
    val orderNumberHint: String,
    val orderNumberEmptyError: String,
    val orderNumberTooLongError: String,
    val orderSelectorHint: String,
    val contactReasonHint: String,
    val contactReasonError: String,
    val messageHint: String,
    val messageError: String,
    val sendButton: String,
    // Phone info :
    val phoneTitle: String,
    val phoneOpeningHour: String,
    val phoneMainDescription: String,
    val callButton: String,
    val phoneNumberCost: String
)
