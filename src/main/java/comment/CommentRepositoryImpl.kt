/*
 * Implements CommentRepository, holding the remote source, session manager and a dispatcher; it
 * declares no members.
 */
package comment

import app.di2.SessionManager2
import kotlinx.coroutines.CoroutineDispatcher

class CommentRepositoryImpl(
    private val commentRemoteDataSource: CommentRemoteDataSource,
    private val authenticationManager: SessionManager2,
    private val dispatcher: CoroutineDispatcher
) : CommentRepository
