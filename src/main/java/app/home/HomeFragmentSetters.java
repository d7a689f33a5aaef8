/*
 * Assigns the package-private HomeFragment dependency fields from outside the class, with one
 * static setter per dependency. Each setter only stores its argument in the given instance,
 * without any null check. HomeFragment reads these fields from onCreateView on, mostly in
 * onViewCreated and when fetching content, so they must be set before its view is set up.
 */
package app.home;

import app.analytics.AnalyticsTracker;
import app.di2.PreferenceStore;
import app.push.PushNotificationManager;
import app.translation.Translator;

import account.AccountManager;

import checkout2.BasketService;

import home.HomeRepository;

public final class HomeFragmentSetters {
  public static void setAnalytics(HomeFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setConfig(HomeFragment instance, AccountManager config) {
    instance.config = config;
  }

  public static void setBasketService(HomeFragment instance, BasketService basketService) {
    instance.basketService = basketService;
  }

  public static void setCmsRepository(HomeFragment instance, HomeRepository cmsRepository) {
    instance.cmsRepository = cmsRepository;
  }

  public static void setPreferences(HomeFragment instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }

  public static void setDialogs(HomeFragment instance, PushNotificationManager dialogs) {
    instance.dialogs = dialogs;
  }

  public static void setTranslator(HomeFragment instance, Translator translator) {
    instance.translator = translator;
  }
}
