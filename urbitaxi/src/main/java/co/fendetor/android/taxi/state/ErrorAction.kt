/*
 * Wraps a Throwable as an action.
 */
package co.fendetor.android.taxi.state

class ErrorAction(val error: Throwable) : Action() {

    override fun toString(): String = this::class.java.simpleName + " error=" + error.message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorAction) return false

        // Throwable does not override equals, so two ErrorActions are equal only when they hold
        // the very same exception instance.
        if (this.error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return this.error.hashCode()
    }


}
