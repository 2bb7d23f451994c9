package company

import app.company.ServiceInfo

/**
 * A company's public details and the services it offers.
 */
data class Company(
    val id: String,
    val name: String,
    val description: String?,
    val email: String?,
    val phone: String?,
    val website: String?,
    val services: List<ServiceInfo>
)
