package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

import eg.e_2;

import pb.i_2;

import app.core.f_2;

/**
 * Holds one provider per dependency, all taken from the same module, and chains them into the
 * provider behind getPerfComponent.
 */
public final class PerfComponent implements PerfProvider {
  private gr.a_2<f_2> configProvider;

  private gr.a_2<vf.b_2<c_2>>
      remoteConfigProvider;

  private gr.a_2<wf.e_2>
      sessionProvider;

  private gr.a_2<vf.b_2<i_2>> remoteConfigFetcher;

  private gr.a_2<RemoteConfigManager> remoteManager;

  private gr.a_2<com.google.firebase.perf.config.a_2>
      perfConfig;

  private gr.a_2<SessionManager> sessionManager;

  private gr.a_2<e_2> perfSystem;

  private void initialize(final gg.a_2 appComponentModule) {
    this.configProvider = gg.c_2.a(appComponentModule);
    this.remoteConfigProvider = gg.e_2.a(appComponentModule);
    this.sessionProvider = gg.d_2.a(appComponentModule);
    this.remoteConfigFetcher = gg.h_2.a(appComponentModule);
    this.remoteManager = gg.f_2.a(appComponentModule);
    this.perfConfig = gg.b_2.a(appComponentModule);
    this.sessionManager = gg.g_2.a(appComponentModule);
    // The seven providers are passed by position, so their order here must follow eg.g_2.a's
    // parameter order.
    this.perfSystem =
        ip.a_2.a(
            eg.g_2.a(
                configProvider,
                remoteConfigProvider,
                sessionProvider,
                remoteConfigFetcher,
                remoteManager,
                perfConfig,
                sessionManager));
  }

  @Override
  public e_2 getPerfComponent() {
    // Nothing is resolved when the component is built; the first resolution happens on this call.
    return perfSystem.get();
  }

  private PerfComponent(final gg.a_2 appComponentModule) {

    initialize(appComponentModule);
  }

  public static final class Builder {
    private gg.a_2 module;

    /**
     * A module must be set before build; setModule and build are the only ways to supply it.
     */
    public PerfProvider build() {
      ip.b_2.a(module, gg.a_2.class);
      return new PerfComponent(module);
    }

    public Builder setModule(final gg.a_2 appComponentModule) {
      this.module = ip.b_2.b(appComponentModule);
      return this;
    }

    /**
     * Private, so builder() is the only entry point.
     */
    private Builder() {}
  }

  public static PerfComponent.Builder builder() {
    return new PerfComponent.Builder();
  }
}
