/*
 * Registers exactly one child mapper when constructed, and binding look-ups are answered through
 * it.
 */
package androidx.databinding;

/**
 * The merged mapper DataBindingUtil instantiates by name; the app's mapper brings in the other
 * modules' mappers through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new lv.chi.spendo.business.DataBinderMapperImpl());
    }
}
