package app.perf.di;

import androidx.annotation.NonNull;

import eg.e_2;

public interface PerfProvider {
  @NonNull
  e_2 getPerfComponent();
}
