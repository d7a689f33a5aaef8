package app.checkout.di

/**
 * Posted on the EventBus when the confirmation screen closes: the checkout is over, so the home
 * screen refreshes what it shows.
 */
class RefreshEvent
