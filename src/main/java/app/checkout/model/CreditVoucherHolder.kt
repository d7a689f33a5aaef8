/*
 * Groups credit notes and discount vouchers into one value, with equality, hashing and text
 * defined over both lists.
 */
package app.checkout.model

class CreditVoucherHolder(val creditNotes:List<CreditNote>,val discountVouchers:List<DiscountVoucher>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditVoucherHolder) return false

        // List equality compares elements in order, so the same items in a different order make
        // two holders unequal.
        if (creditNotes != other.creditNotes) return false
        if (discountVouchers != other.discountVouchers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = creditNotes.hashCode()
        result = 31 * result + discountVouchers.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreditVoucherHolder(creditNotes=$creditNotes, discountVouchers=$discountVouchers)"
    }

}
