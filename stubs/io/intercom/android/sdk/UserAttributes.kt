// Stand-in for the Intercom SDK's UserAttributes (io.intercom.android:intercom-sdk is not served
// here).
package io.intercom.android.sdk

class UserAttributes private constructor(
    val name: String?,
    val phone: String?,
    val companies: List<Company>
) {
    class Builder {
        private var name: String? = null
        private var phone: String? = null
        private val companies = mutableListOf<Company>()

        fun withName(name: String?) = apply { this.name = name }

        fun withPhone(phone: String?) = apply { this.phone = phone }

        fun withCompany(company: Company) = apply { companies.add(company) }

        fun build() = UserAttributes(name, phone, companies.toList())
    }
}
