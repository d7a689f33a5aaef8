/*
 * Declares account deletion as a suspending call returning an RxJava Single.
 */
package app.account2

import io.reactivex.rxjava3.core.Single
import kotlin.Unit

interface DeleteAccountUseCase {
    suspend fun deleteAccount(): Single<Unit>
}
