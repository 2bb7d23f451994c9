/*
 * Resolves inflated layout views to their generated binding classes for the sixteen layouts of
 * this module. A layout resource id goes through layoutIds to a case number. The switch in
 * getDataBinder then checks the root view's tag against the one tag string that case accepts and
 * builds the binding. InnerLayoutIdLookup runs the other way, from a tag string back to the
 * resource id. The three tables must agree: adding or renaming a layout needs a layoutIds entry, a
 * switch case and an sKeys entry.
 */
package lv.chi.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding3.AvatarInfoBinding;
import app.databinding3.ButtonBindingImpl;
import app.databinding3.ClientInfoBinding;
import app.databinding3.ContainerBindingImpl;
import app.databinding3.CropActivityBindingImpl;
import app.databinding3.EditFormBindingImpl;
import app.databinding3.GalleryImageBindingImpl;
import app.databinding3.MediaTextBindingImpl;
import app.databinding3.PagerScreenBindingImpl;
import app.databinding3.ProfileBindingImpl;
import app.databinding3.AvatarPickerBindingImpl;
import app.databinding3.SelectSpotCountBinding;
import app.databinding3.SwipeItemBindingImpl;
import app.databinding3.TextPairBindingImpl;
import app.databinding3.ThreeTextBinding;
import app.databinding3.ToolbarBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps a layout resource id to its internal binding index
    private static final SparseIntArray layoutIds = new SparseIntArray(16);

    static {
        // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
        // marks a layout this mapper does not know. Tag strings and resource names can differ:
        // R.layout.fragment_terms maps to 10, whose case expects the tag
        // "layout/terms_and_conditions_fragment_0".
        layoutIds.put(R.layout.view_avatar, 1);
        layoutIds.put(R.layout.configuration_activity, 2);
        layoutIds.put(R.layout.image_crop_activity, 3);
        layoutIds.put(R.layout.image_picker_dialog, 4);
        layoutIds.put(R.layout.language_select_dialog_title, 5);
        layoutIds.put(R.layout.view_loading_button, 6);
        layoutIds.put(R.layout.review_photos_activity, 7);
        layoutIds.put(R.layout.select_spot_count_fragment, 8);
        layoutIds.put(R.layout.service_timeslot_chip, 9);
        layoutIds.put(R.layout.fragment_terms, 10);
        layoutIds.put(R.layout.view_appointment_comment, 11);
        layoutIds.put(R.layout.view_calendar_page, 12);
        layoutIds.put(R.layout.view_review, 13);
        layoutIds.put(R.layout.view_review_image, 14);
        layoutIds.put(R.layout.gallery_item, 15);
        layoutIds.put(R.layout.view_review_list_item, 16);
    }


    /**
     * Declares one dependency, a new instance of the baseAdapters library mapper, created on each
     * call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId reads as 0 here and falls through to the final null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag fails here, before the switch, with a RuntimeException. A tag that is
            // present but does not match the case fails inside the switch with an
            // IllegalArgumentException that names the layout and shows the tag received.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Case values from layoutIds lie in 1 to 16 and each case either returns a binding or
            // throws, so once here the method never reaches the null below. Example: a view
            // inflated from R.layout.view_review with the tag "layout/view_review_0" gives case 13
            // and a new ProfileBindingImpl.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/avatar_view_0".equals(tag)) {
                        return new MediaTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for avatar_view is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/configuration_activity_0".equals(tag)) {
                        return new EditFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for configuration_activity is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/image_crop_activity_0".equals(tag)) {
                        return new CropActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_crop_activity is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/image_picker_dialog_0".equals(tag)) {
                        return new TextPairBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_picker_dialog is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/language_select_dialog_title_0".equals(tag)) {
                        return new ContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for language_select_dialog_title is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/loading_button_view_0".equals(tag)) {
                        return new ButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for loading_button_view is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/review_photos_activity_0".equals(tag)) {
                        return new PagerScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for review_photos_activity is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/select_spot_count_fragment_0".equals(tag)) {
                        return new SelectSpotCountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_spot_count_fragment is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/service_timeslot_chip_0".equals(tag)) {
                        return new ClientInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_timeslot_chip is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/terms_and_conditions_fragment_0".equals(tag)) {
                        return new ToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for terms_and_conditions_fragment is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/view_appointment_comment_0".equals(tag)) {
                        return new AvatarInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_appointment_comment is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/view_calendar_page_0".equals(tag)) {
                        return new ThreeTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_calendar_page is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/view_review_0".equals(tag)) {
                        return new ProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_review is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/view_review_image_0".equals(tag)) {
                        return new AvatarPickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_review_image is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/view_review_image_full_0".equals(tag)) {
                        return new GalleryImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_review_image_full is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/view_review_list_item_0".equals(tag)) {
                        return new SwipeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_review_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layoutId absent from layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // For every input that does not throw, this overload returns null; no binding is built
        // from a view array here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an absent key, and unboxing that null straight into an int
        // would throw NullPointerException, so the ternary maps it to 0. Example:
        // "layout/view_review_image_full_0" gives R.layout.gallery_item, while an unlisted tag
        // gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Variable ids are all in the app's BR, which the app's mapper names.
        return null;
    }

    /**
     * Holds the tag-to-resource table in its own nested class. By Java class initialisation rules,
     * the map is built only when getLayoutId first reads sKeys, not when the outer mapper loads.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);
        static {
            // Each key must match the tag string checked in the switch case for the same resource,
            // or getLayoutId and getDataBinder will disagree about a layout.
            sKeys.put("layout/avatar_view_0", R.layout.view_avatar);
            sKeys.put("layout/configuration_activity_0", R.layout.configuration_activity);
            sKeys.put("layout/image_crop_activity_0", R.layout.image_crop_activity);
            sKeys.put("layout/image_picker_dialog_0", R.layout.image_picker_dialog);
            sKeys.put("layout/language_select_dialog_title_0", R.layout.language_select_dialog_title);
            sKeys.put("layout/loading_button_view_0", R.layout.view_loading_button);
            sKeys.put("layout/review_photos_activity_0", R.layout.review_photos_activity);
            sKeys.put("layout/select_spot_count_fragment_0", R.layout.select_spot_count_fragment);
            sKeys.put("layout/service_timeslot_chip_0", R.layout.service_timeslot_chip);
            sKeys.put("layout/terms_and_conditions_fragment_0", R.layout.fragment_terms);
            sKeys.put("layout/view_appointment_comment_0", R.layout.view_appointment_comment);
            sKeys.put("layout/view_calendar_page_0", R.layout.view_calendar_page);
            sKeys.put("layout/view_review_0", R.layout.view_review);
            sKeys.put("layout/view_review_image_0", R.layout.view_review_image);
            sKeys.put("layout/view_review_image_full_0", R.layout.gallery_item);
            sKeys.put("layout/view_review_list_item_0", R.layout.view_review_list_item);
        }
    }
}
