/*
 * Holds an API failure's message and optional code as an ApiResult with no value, and equality,
 * hashing and printing all use just these two fields.
 */
package app.core.platform

internal class ErrorResult(val message: String, val code: Int?) : ApiResult<Nothing>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        else{
            if (other !is ErrorResult) {
                return false
            }
            else{
                if (message != other.message) {
                    return false
                }
                else{
                    // A null code equals only another null code.
                    if (code != other.code) {
                        return false
                    }
                    else{
                        return true

                    }
                }
            }
        }
    }

    override fun hashCode(): Int {
        // The hash is message.hashCode() * 31 plus the code's hash, with 0 for a null code; e.g.
        // code 404 adds 404, since an Int hashes to itself.
        var i = message.hashCode() * 31
        val other = code
        var i2 = i
        if (other == null) {
            i = 0
        } else {
            i = other.hashCode()
        }
        return i2 + i
    }

    override fun toString(): String {
        return "Error(message=" + this.message + ", code=" + this.code + ')'
    }
}
