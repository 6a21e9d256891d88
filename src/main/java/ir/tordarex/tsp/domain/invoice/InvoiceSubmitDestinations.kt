/*
 * Just two constants, one for the primary-info step and one for the cart step.
 */
package ir.tordarex.tsp.domain.invoice

/** The steps of the invoice form that answer the form's Next. */
enum class InvoiceSubmitDestinations {
    PRIMARY_INFO,
    CART,
}
