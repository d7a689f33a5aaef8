/*
 * Declares typed put calls that take boxed values so a parameter can be absent, plus getBundle to
 * read the Bundle the values are collected in.
 */
package app.request;

import android.os.Bundle;

import java.net.URL;
import java.util.Date;
import java.util.Map;

public interface BundleSink {
     void putString(String key, String value);
     void putFloat2(String key, Float value);
     void putInt2(String key, Integer value);
     void putBoolean2(String key, Boolean value);
     void putUrl(String key, URL value);
     void putBundle2(String key, Bundle value);
     void putDate(String key, Date date);
     void putMap(String key, Map<String, String> map);

     Bundle getBundle();
}
