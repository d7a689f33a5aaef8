/*
 * Repository holding the remote source, session manager and dispatcher; it adds no members.
 */
package client

import app.di2.SessionManager2
import kotlinx.coroutines.CoroutineDispatcher

class ClientRepositoryImpl(
    private val clientRemoteDataSource: ClientRemoteDataSource,
    private val authenticationManager: SessionManager2,
    private val dispatcher: CoroutineDispatcher
) : ClientRepository
