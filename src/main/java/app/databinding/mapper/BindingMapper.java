/*
 * Data-binding mapper whose static tables start empty apart from one BR name, so lookups mostly
 * yield null or 0. collectDependencies supplies the base-adapters mapper, convertBrIdToString
 * reads BrIdMap, getLayoutId reads LayoutIdMap, and both getDataBinder overloads check bindingIds.
 */
package app.databinding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    public static final SparseIntArray bindingIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        // SparseArray.get returns null for an unknown id; only id 0 is put, mapping to "_all".
        return BrIdMap.brNames.get(i);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // SparseIntArray.get yields 0 for a missing key, so an unregistered id returns null; a
        // registered id whose view has a tag also returns null, and only an untagged view throws.
        if (bindingIds.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String str) {
        if (str == null) {
            return 0;
        }
        // Both a null name and a name missing from layoutIds give 0.
        Integer num = LayoutIdMap.layoutIds.get(str);
        return num != null ? num.intValue() : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // A null or empty array returns null before element 0 is read, so the index access cannot
        // fail.
        if (viewArr == null || viewArr.length == 0 || bindingIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public static class BrIdMap {
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        public BrIdMap() {
        }

        static {
            brNames.put(0, "_all");
        }
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        public LayoutIdMap() {
        }
    }
}
