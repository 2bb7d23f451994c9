/*
 * Maps this module's four schedule layouts to their binding classes. getDataBinder looks a layout
 * id up in layoutIds, checks that the inflated root view carries the matching "layout/..._0" tag,
 * and builds the binding. getLayoutId does the reverse lookup from that tag through
 * InnerLayoutIdLookup. Both tables must list the same four layouts with the same tag strings, or a
 * view would resolve in one direction only. collectDependencies adds the base-adapters mapper so
 * that its bindings are resolved along with these.
 */
package lv.chi.calendar;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ItemBindingImpl;
import app.databinding.ScrollBindingImpl;
import app.databinding.StatusBindingImpl;
import app.databinding.SummaryBindingImpl;

/**
 * Resolves the bindings of the schedule views; a layout id it does not know yields null so other
 * mappers can be asked.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps a layout resource id to its internal binding index; 0 means "not this module's layout".
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.view_schedule, 1);
        layoutIds.put(R.layout.view_schedule_event, 2);
        layoutIds.put(R.layout.view_schedule_header, 3);
        layoutIds.put(R.layout.view_schedule_task, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an id outside these four layouts
        // skips the switch and reaches the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag must be exactly the layout's name with a _0 suffix. A root from another
            // layout passed under a known id throws instead of falling through: a
            // view_schedule_event root sent with the view_schedule id fails in case 1.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/view_schedule_0".equals(tag)) {
                        return new ScrollBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_schedule is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/view_schedule_event_0".equals(tag)) {
                        return new SummaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_schedule_event is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/view_schedule_header_0".equals(tag)) {
                        return new ItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_schedule_header is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/view_schedule_task_0".equals(tag)) {
                        return new StatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_schedule_task is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag outside the four schedule layouts gives a null lookup, which is returned as 0
        // rather than unboxed, the same answer as a null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Variable ids are all in the app's BR, which the app's mapper names.
        return null;
    }

    /**
     * The nested holder class is initialized on first access, so the HashMap is filled on the
     * first getLayoutId call rather than when the mapper loads.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);
        static {
            sKeys.put("layout/view_schedule_0", R.layout.view_schedule);
            sKeys.put("layout/view_schedule_event_0", R.layout.view_schedule_event);
            sKeys.put("layout/view_schedule_header_0", R.layout.view_schedule_header);
            sKeys.put("layout/view_schedule_task_0", R.layout.view_schedule_task);
        }
    }
}
