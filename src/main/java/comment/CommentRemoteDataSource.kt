package comment

/**
 * The remote source over api.CommentApi that AppModule.provideCommentRemoteDataSource builds; no screen
 * reads it.
 */
interface CommentRemoteDataSource
