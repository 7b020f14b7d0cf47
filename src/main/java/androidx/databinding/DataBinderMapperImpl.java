package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the app's mapper with the mappers it
 * names as dependencies (applibrary and the base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renvira.learnstudent.DataBinderMapperImpl());
  }
}
