/*
 * Carries the result of a checkout confirmation: whether it completed, an optional Order, a state
 * string, threeDUrl and an optional transaction id. Equality and hashing cover all five fields.
 * The class can pass through an Android Parcel, and for that writeToParcel and
 * CheckoutConfirmationCreator must keep the same field order.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable

class CheckoutConfirmation (
    val isComplete: Boolean,
    val order: Order?,
    val state: String?,
    val threeDUrl: String?,
    val transactionId:Long?) :Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutConfirmation> = CheckoutConfirmationCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutConfirmation) return false

        if (isComplete != other.isComplete) return false
        if (order != other.order) return false
        if (state != other.state) return false
        if (threeDUrl != other.threeDUrl) return false
        if (transactionId != other.transactionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isComplete.hashCode()
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (threeDUrl?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CheckoutConfirmation(isComplete=$isComplete, order=$order, state=$state, threeDUrl=$threeDUrl, transactionId=$transactionId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable fields that are not strings get an int presence flag first, 0 for null and 1
     * otherwise; strings carry their own null marker.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if(this.isComplete) 1 else 0)
        if (this.order == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Order writes its own fields inline here, so Order.CREATOR must read exactly what
            // Order.writeToParcel writes.
            this.order.writeToParcel(out, flags)
        }
        out.writeString(this.state)
        out.writeString(this.threeDUrl)
        if (this.transactionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.transactionId)
        }
    }

     class CheckoutConfirmationCreator : Parcelable.Creator<CheckoutConfirmation> {
        override fun createFromParcel(parcel: Parcel): CheckoutConfirmation {
            // Arguments are evaluated left to right, which matches the write order; for a null
            // transactionId the flag 0 is read and readLong is skipped.
            return CheckoutConfirmation(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Order.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CheckoutConfirmation?> {
            return arrayOfNulls(size)
        }
    }
}
