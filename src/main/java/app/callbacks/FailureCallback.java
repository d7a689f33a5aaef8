package app.callbacks;

/**
 * Abstract class that allows us to handle failure callbacks
 */
public abstract class FailureCallback {

    /** Method that can be used when invoking a callback that contains a Failure Exception */
    public abstract void onFailure(Exception exp);
}
