/*
 * Stripe API error whose other constructors both delegate to the first, which forwards its values
 * to StripeException with cause before message. The no-argument form passes message as null
 * explicitly.
 */
package com.stripe.android.exception

import com.stripe.android.StripeError

class APIException : StripeException {

    constructor(
        stripeError: StripeError? = null,
        requestId: String? = null,
        statusCode: Int = 0,
        message: String? = stripeError?.message,
        cause: Throwable? = null
    ) : super(
        stripeError,
        requestId,
        statusCode,
        cause,
        message
    )

    constructor(throwable: Throwable) : this(message = throwable.message, cause = throwable)

    constructor() : this(null, null, 0, null, null)
}
