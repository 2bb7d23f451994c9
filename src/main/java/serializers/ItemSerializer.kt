/*
 * Singleton object extending wj.b_2 parameterised with pj.b_2.
 */
package serializers

object ItemSerializer : wj.b_2<pj.b_2>()
