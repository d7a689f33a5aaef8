package app.callbacks;

import model.ComponentDetails;

/**
 * Receives ComponentDetails on success, or an Exception through onFailure.
 */
public abstract class ComponentCallback extends FailureCallback {

    /** Method that can be used when invoking a callback for the Component */
    public abstract void onComponent(ComponentDetails componentDetails);
}
