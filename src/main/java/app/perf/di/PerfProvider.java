/*
 * Supplies the FirebasePerformance instance; PerfComponent implements it with a cached provider.
 */
package app.perf.di;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;

public interface PerfProvider {
  @NonNull
  FirebasePerformance getPerfComponent();
}
