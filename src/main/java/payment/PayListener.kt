package payment

/**
 * Extra listener slot of PurchaseApi.payInActivity; every caller passes null.
 */
interface PayListener
