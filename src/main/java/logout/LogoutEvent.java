package logout;

/**
 * Posted when the signed-in customer is gone (the account was deleted): the main screen ends the
 * session.
 */
public class LogoutEvent {}
