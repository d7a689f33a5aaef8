/*
 * Holds the texts of a payment information dialog: a required title, up to six optional step title
 * and description pairs, and the return button text. The companion's invoke accepts these under
 * the numbered names, defaults every step it is not given to null, and copies each argument into
 * its matching property.
 */
package app.orderdetail

/**
 * Only title and returnButton are required; a null step field means that step was not given.
 * Equality and copy cover all fourteen fields.
 */
data class InfoPaymentDialogStrings(
    val title: String,
    val step1Title: String?,
    val step1Description: String?,
    val step2Title: String?,
    val step2Description: String?,
    val step3Title: String?,
    val step3Description: String?,
    val step4Title: String?,
    val step4Description: String?,
    val step5Title: String?,
    val step5Description: String?,
    val step6Title: String?,
    val step6Description: String?,
    val returnButton: String
) {
    /**
     * A call using the numbered parameter names resolves to this invoke rather than the
     * constructor. For example, title = "T", title_1 = "A", action = "OK" gives step1Title "A",
     * step1Description null and steps two to six all null.
     */
    companion object {
        /**
         * The same texts under the names the order detail activity gives them; the steps a payment method does not have are left out.
         */
        operator fun invoke(
            title: String,
            title_1: String? = null,
            description_1: String? = null,
            title_2: String? = null,
            description_2: String? = null,
            title_3: String? = null,
            description_3: String? = null,
            title_4: String? = null,
            description_4: String? = null,
            title_5: String? = null,
            description_5: String? = null,
            title_6: String? = null,
            description_6: String? = null,
            action: String,
        ) = InfoPaymentDialogStrings(
            title = title,
            step1Title = title_1,
            step1Description = description_1,
            step2Title = title_2,
            step2Description = description_2,
            step3Title = title_3,
            step3Description = description_3,
            step4Title = title_4,
            step4Description = description_4,
            step5Title = title_5,
            step5Description = description_5,
            step6Title = title_6,
            step6Description = description_6,
            returnButton = action,
        )
    }
}
