package app.callbacks;

import model.Registrar;

/**
 * Receives a Registrar on success, or an Exception through onFailure.
 */
public abstract class RegistrarInfoCallback extends FailureCallback {

    /** Method that can be used when invoking a callback call which contains a RegistrarInfo object */
    public abstract void onRegistrarInfo(Registrar registrarInfo);
}
