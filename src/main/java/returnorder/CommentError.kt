/*
 * Closed set of validation outcomes for a return comment: empty or too short.
 */
package returnorder

sealed class CommentError {
    data object CommentEmptyError : CommentError()
    data object CommentTooShortError : CommentError()
}
