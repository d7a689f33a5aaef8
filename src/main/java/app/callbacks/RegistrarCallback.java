package app.callbacks;

import model.Registrar;

/**
 * Receives a Registrar on success, or an Exception through onFailure.
 */
public abstract class RegistrarCallback extends FailureCallback {

    /** Method that can be used when invoking a callback for the Registrar  */
    public abstract void onRegistrar(Registrar registrar);
}
