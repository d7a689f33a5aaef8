package app.callbacks;

import model.Registrar;

import java.util.List;

/**
 * Callback used when returning a list of Registrar objects
 */
public abstract class RegistrarListCallback extends FailureCallback {

    /** Method that can be used when invoking a callback call which contains a list of Registrar objects */
    public abstract void onRegistrarList(List<Registrar> registrarList);
}
