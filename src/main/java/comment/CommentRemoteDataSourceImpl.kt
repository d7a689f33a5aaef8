/*
 * Implements CommentRemoteDataSource by holding CommentApi; it declares no members.
 */
package comment

import api.CommentApi

class CommentRemoteDataSourceImpl(
    private val commentApi: CommentApi
) : CommentRemoteDataSource
