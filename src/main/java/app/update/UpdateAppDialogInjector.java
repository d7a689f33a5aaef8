package app.update;

public final class UpdateAppDialogInjector {

  /**
   * Writes UpdateAppDialog's package-private translator field for the dependency injector.
   */
  public static void injectTranslator(app.update.UpdateAppDialog target, app.translation.Translator translator) {
    target.translator = translator;
  }
}
