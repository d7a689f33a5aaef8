package rating;

import app.analytics.AnalyticsTracker;
import app.di2.SessionManager2;
import app.score.ScoreService;
import app.translation.Translator;

/**
 * Sets the injected fields of {@link RateProductFragment}.
 */
public final class RateProductInjector {

  /** Sets field value for {@link RateProductFragment#userSession}. */
  public static void setUserSession(RateProductFragment instance, SessionManager2 userSession) {
    // The fragment's fields are package-private, so these setters in the same package can assign
    // them directly.
    instance.userSession = userSession;
  }

  /** Sets field value for {@link RateProductFragment#scoreRepository}. */
  public static void setScoreRepository(
          RateProductFragment instance, ScoreService scoreRepository) {
    // All four setters must run before onViewCreated, which uses these fields immediately.
    instance.scoreRepository = scoreRepository;
  }

  /** Sets field value for {@link RateProductFragment#analyticsTracker}. */
  public static void setAnalyticsTracker(
          RateProductFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /** Sets field value for {@link RateProductFragment#strings}. */
  public static void setStrings(RateProductFragment instance, Translator strings) {
    instance.strings = strings;
  }
}
