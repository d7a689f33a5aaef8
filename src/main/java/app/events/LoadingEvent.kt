package app.events

/**
 * Posted when a step that can leave the cart waiting ends (a login or registration from the cart,
 * a saved default address): the cart screen takes isLoading as its loading state.
 */
class LoadingEvent(val isLoading: Boolean, val updateAccount: Boolean)
