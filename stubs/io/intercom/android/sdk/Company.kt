// Stand-in for the Intercom SDK's Company (io.intercom.android:intercom-sdk is not served here).
package io.intercom.android.sdk

class Company private constructor(val companyId: String?, val name: String?) {

    class Builder {
        private var companyId: String? = null
        private var name: String? = null

        fun withCompanyId(companyId: String?) = apply { this.companyId = companyId }

        fun withName(name: String?) = apply { this.name = name }

        fun build() = Company(companyId, name)
    }
}
