package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data-binding compiler generates it in the app; it hands
 * every lookup to the app's mapper, which adds the mappers of the modules and libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renromex.tutuba.DataBinderMapperImpl());
    }
}
