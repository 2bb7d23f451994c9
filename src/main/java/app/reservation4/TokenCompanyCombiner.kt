package app.reservation4

internal object TokenCompanyCombiner : kf.b_2<String, nm.b_2<String>, Pair<String, String?>> {
    /**
     * The company id may come out null; callers must handle that case.
     */
    override fun apply(token: String, companyId: nm.b_2<String>) = token to companyId.a()
}
