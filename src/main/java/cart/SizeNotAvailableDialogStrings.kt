package cart

/** The size alert's confirmation texts, as the cart's view model and screen name them. */
typealias SizeNotAvailableDialogStrings = SizeNotAvailableSuccessDialogStrings
