/*
 * Supplies a fresh empty MutableState<String> for the saveable order details field.
 */
package com.lanlevio.lbo.myaccount.contactus

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmptyDetailsStateInitializer : () -> MutableState<String> {
  override fun invoke() = mutableStateOf("")
}
