package comment

/**
 * The repository over CommentRemoteDataSource that AppModule.provideCommentRepository builds; no screen
 * reads it.
 */
interface CommentRepository
