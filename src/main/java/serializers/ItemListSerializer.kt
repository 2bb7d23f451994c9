/*
 * Class extending wj.b_2 parameterised with pj.b_2.b_3.
 */
package serializers

class ItemListSerializer : wj.b_2<pj.b_2.b_3>()
