/*
 * Resolves data-binding lookups for the app module. Both getDataBinder overloads go through
 * findBoundViewByTag, which checks for a missing view tag only on layouts listed in
 * tagRequiredLayouts; that table is empty, so neither overload throws and both return null.
 * getLayoutId and convertBrIdToString read the static tables in the two nested lookup classes, and
 * collectDependencies adds the base-adapters mapper so its bindings are resolved as well.
 */
package cn.cyroza.staff;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty table, so get returns its default 0 for every layout id and the tag checks below never
   * fire.
   */
  private static final SparseIntArray tagRequiredLayouts;
  static {
    tagRequiredLayouts = new SparseIntArray(0);
  }
  private static final  ViewDataBinding findBoundViewByTag(View[] views, int layoutId) {
    // A null or empty array returns null here, before views[0] is read.
    if (views == null || views.length == 0) return null;
    if(tagRequiredLayouts.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        // no tag provided. cannot map it.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  private static final  ViewDataBinding findBoundViewByTag(View view, int layoutId) {
    if(tagRequiredLayouts.get(layoutId) > 0) {
      if(view.getTag() == null) {
        // no tag provided. cannot map it.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return findBoundViewByTag(view, layoutId);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return findBoundViewByTag(views, layoutId);
  }
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // The map holds no entries, so any non-null tag yields 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids without an entry, e.g. 26 or -1; the mapped ids run from 0 through 25.
    return InnerBrLookup.sKeys.get(localId);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Data binding walks these dependencies, so bindings generated in the base-adapters library
    // are found through this mapper too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "viewmodel");
      sKeys.put(3, "hanlders");
      sKeys.put(4, "handlers");
      sKeys.put(5, "vm");
      sKeys.put(6, "model");
      sKeys.put(7, "groupQR");
      sKeys.put(8, "handler");
      sKeys.put(9, "frontViewModel");
      sKeys.put(10, "bindingVM");
      sKeys.put(11, "module");
      sKeys.put(12, "groupVM");
      sKeys.put(13, "toDoVM");
      sKeys.put(14, "groupChildVM");
      sKeys.put(15, "searchBarAlpha");
      sKeys.put(16, "circleViewModel");
      sKeys.put(17, "viewModel");
      sKeys.put(18, "items");
      sKeys.put(19, "headerImageUrl");
      sKeys.put(20, "faceUrl");
      sKeys.put(21, "showDefault");
      sKeys.put(22, "locateViewModel");
      sKeys.put(23, "searchViewModel");
      sKeys.put(24, "nickName");
      sKeys.put(25, "msgFaceUrl");
    }
  }
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
