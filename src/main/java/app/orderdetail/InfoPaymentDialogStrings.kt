package app.orderdetail

/**
 * Title and return button are required; all six step titles and descriptions may be null.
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
)
